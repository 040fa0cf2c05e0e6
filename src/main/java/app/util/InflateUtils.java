/*
 * Decompresses a raw-DEFLATE stream, such as a raw resource, into a UTF-8 string, returning an
 * empty string on any failure.
 */
package app.util;

import android.content.Context;

import java.io.StringWriter;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public class InflateUtils {
	
	public static String inflateToString(InputStream data) {
		InflaterInputStream inputStream = null;
		InputStreamReader streamReader = null;
		String result = "";
		try {
			// Inflater(true) expects raw DEFLATE data with no zlib header or checksum, so zlib- or
			// gzip-wrapped input fails here.
			inputStream = new InflaterInputStream(data, new Inflater(true)); 
			streamReader = new InputStreamReader(inputStream, Charset.forName("utf-8"));
			StringWriter writer = new StringWriter();
			char buffer[] = new char[4096];
			int n;
			while ((n = streamReader.read(buffer)) != -1) {
				writer.write(buffer, 0, n);
			}
			result = writer.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// Any partial text already read is discarded.
			result = "";
		}  finally {
			IoUtils.closeQuietly(inputStream);
			IoUtils.closeQuietly(streamReader);
			// The caller's stream is also closed here, so it cannot be reused after this call.
			IoUtils.closeQuietly(data);
		}
		return result;	
	}

	public static String readRawResource(Context context, int resId) {
		try {
			// A missing resource throws, and the result is then an empty string.
			return inflateToString(context.getResources().openRawResource(resId));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
