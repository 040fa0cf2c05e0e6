/*
 * Declares the browser settings that can be read and changed: scripting, cookies, ad blocking,
 * user agent, zoom and text size, night mode, image blocking, home page, link opening and cache.
 * Implementations hold the values behind these accessors.
 */
package com.vs.browser.core.impl.settings;

/**
 * Most settings come in setX/isX or setX/getX pairs. getDefaultUserAgent, getDesktopUserAgent and
 * getUserAgentString have no setter here.
 */
public interface IWebSettings {

	void setJavaScriptEnabled(boolean b);

	String getWebPageColor();

	void setSaveFormData(boolean b);

	void setDoNotTrack(boolean b);

	void setAcceptCookies(boolean b);

	void setPowerAdblockEnabled(boolean b);

	boolean isSaveFormData();

	void setAdBlockEnabled(boolean b);

	void setPullRefreshEnabled(boolean b);

	void setAdBlockHint(boolean b);

	int getOpenLink();

	void setWebPageColor(String userAgent);

	void setSslWarning(int index);

	boolean isForceZoom();

	boolean isThirdAppEnabled();

	String getDefaultUserAgent();

	/**
	 * The user agent chosen in the settings, the one each WebView is given.
	 */
	String getUserAgentString();

	boolean isOpenLinkInNewTab();

	boolean isNightMode();

	void setThirdPartyCookies(boolean b);

	boolean isPullRefreshEnabled();

	/**
	 * Takes one of the three BlockImageMode values declared at the end of this interface;
	 * getBlockImageMode returns the current one.
	 */
	void setBlockImageMode(BlockImageMode mode);

	String getDesktopUserAgent();

	void setTextZoom(int size);

	void setFontSizeIndex(int size);

	int getUserAgentIndex();

	void setUserAgentIndex(int index);

	void setWebViewCacheEnabled(boolean b);

	void setNightMode(boolean b);

	void setOpenLink(int threads);

	/**
	 * An action rather than a setting: it has no getter, unlike the setWebViewCacheEnabled and
	 * isWebViewCacheEnabled pair.
	 */
	void clearCache();

	void setAdBlockCount(long time);

	long getAdBlockCount();

	void setForceZoom(boolean b);

	String getHomePage();

	void setHomePage(String url);

	boolean isIncognitoMode();

	void setRememberPasswords(boolean b);

	boolean isTextForceZoom();

	BlockImageMode getBlockImageMode();

	boolean isRememberPasswords();

	void setIncognitoMode(boolean b);

	boolean isDoNotTrack();

	boolean isWebViewCacheEnabled();

	int getSslWarning();

	boolean isAdBlockHint();

	boolean isPowerAdblockEnabled();

	boolean isAcceptCookies();

	int getAccessLocation();

	boolean isAdBlockEnabled();

	void setTextForceZoom(boolean b);

	int getFontSizeIndex();

	int getTextZoom();

	void setAccessLocation(int count);

	boolean isJavaScriptEnabled();

	void setThirdAppEnabled(boolean b);

	boolean isThirdPartyCookies();

	/**
	 * Nested in the interface, so callers refer to it as IWebSettings.BlockImageMode. Default is
	 * declared first, giving it ordinal 0.
	 */
	public static enum BlockImageMode {
		Default, BlockImage, BlockImageMobileNet
	}
}
