package com.vs.browser.core.impl.settings;

/**
 * Most settings come in setX/isX or setX/getX pairs. getUaTitle, getTextEncoding, getFontSizeIndex
 * and getSearchEngine have no setter here, and setTextZoom and setMinFontSize have no getter.
 */
public interface IWebSettings {

	void setJavaScriptEnabled(boolean b);

	String getUserAgent();

	void setAcceptCookies(boolean b);

	void setPasswordSaved(boolean b);

	void setCookiesEnabled(boolean b);

	void setLoadImages(boolean b);

	boolean isPopupBlocked();

	void setPopupBlocked(boolean b);

	void setZoomEnabled(boolean b);

	void setDomStorageEnabled(boolean b);

	int getUserAgentIndex();

	void setUserAgent(String userAgent);

	void setUserAgentIndex(int index);

	boolean isSaveFormData();

	boolean isLoadImages();

	String getUaTitle();

	/**
	 * The user agent chosen in the settings, the one each WebView is given.
	 */
	String getUserAgentString();

	boolean isOpenLinkInNewTab();

	boolean isBlockImage();

	void setBlockThirdApp(boolean b);

	boolean isJavaScriptEnabled();

	void setBlockImageMode(BlockImageMode mode);

	String getTextEncoding();

	void setTextZoom(int size);

	void setMinFontSize(int size);

	int getFontSizeIndex();

	void setFontScale(int index);

	void setShowImages(boolean b);

	void setNightMode(boolean b);

	void setDownloadThreads(int threads);

	void clearCache();

	void setCacheTime(long time);

	long getCacheTime();

	void setIncognitoMode(boolean b);

	String getHomePage();

	void setHomePage(String url);

	boolean isDomStorageEnabled();

	void setAdblockEnabled(boolean b);

	boolean isAdblockEnabled();

	BlockImageMode getBlockImageMode();

	boolean isDesktopMode();

	void setDesktopMode(boolean b);

	boolean isCookiesEnabled();

	boolean isZoomEnabled();

	int getFontScale();

	boolean isShowImages();

	boolean isPasswordSaved();

	boolean isSmartPreload();

	int getDownloadThreads();

	boolean isRememberTabs();

	void setRememberTabs(boolean b);

	int getSearchEngine();

	int getTabCount();

	void setTabCount(int count);

	boolean isNightMode();

	void setFullscreen(boolean b);

	boolean isFullscreen();

	/**
	 * Constant order fixes the ordinal() values, with Default at 0. Reordering changes any value
	 * kept by ordinal.
	 */
	public static enum BlockImageMode {
		Default, BlockImage, BlockImageMobileNet
	}
}
