/*
 * Takes a URL and returns a String in its place, plus a reset method.
 */
package app.webview.callbacks;

public interface ContentFilter {
    String filterUrl(String url);
    void reset();
}
