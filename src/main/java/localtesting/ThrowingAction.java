/*
 * Runnable-like action whose run may throw IOException or XmlPullParserException, which callers
 * must catch or declare.
 */
package localtesting;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public interface ThrowingAction {
    void run() throws IOException, XmlPullParserException;
}
