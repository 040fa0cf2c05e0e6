/*
 * Encodes a bitmap as PNG bytes and stores them through BrowserDataManager.setFavicon under the
 * given file name. It runs as a Runnable, so the work can be done off the caller's thread.
 */
package app.browser.webclient;

import app.browser.data.BrowserDataManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayOutputStream;

public class BitmapSaver implements Runnable
{
	public Bitmap bitmap;
	public Context context;
	public String fileName;
	
	public BitmapSaver(Context context, String fileName, Bitmap bitmap)
	{
		this.context = context;
		this.fileName = fileName;
		this.bitmap = bitmap;
	}
	
	@Override
	public void run()
	{
		try
		{
			// A null bitmap stores nothing, and any exception is printed rather than passed to
			// whoever runs the task.
			if (bitmap != null)
			{
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				Bitmap bitmap_ = (new BitmapDrawable(context.getResources(), bitmap)).getBitmap();
				bitmap_.compress(Bitmap.CompressFormat.PNG, 80, bos);

				byte[] data = bos.toByteArray();

				BrowserDataManager.getInstance().setFavicon(fileName, data);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
