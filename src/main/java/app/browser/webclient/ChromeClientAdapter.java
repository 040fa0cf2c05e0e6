/*
 * Gives subclasses no-op defaults for three WebClient callbacks, so they override only the ones
 * they need.
 */
package app.browser.webclient;

import app.webview.callbacks.WebClient;

import android.view.KeyEvent;
import android.webkit.WebResourceResponse;

/**
 * Adapter class with empty default implementations of the WebClient callbacks
 *
 */
public abstract class ChromeClientAdapter implements WebClient
{
	
	@Override
	public void onScaleChanged(float oldScale, float newScale) { }

	@Override
	public boolean shouldOverrideKeyEvent(KeyEvent event)
	{
		// False leaves every key event unhandled here.
		return false;
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(String url)
	{
		// Null supplies no replacement response.
		return null;
	}
}
