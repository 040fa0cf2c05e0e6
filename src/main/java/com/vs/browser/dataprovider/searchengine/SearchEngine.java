/*
 * Holds one search engine's settings as strings plus a default flag, reached only through its
 * getters and setters; SearchEngineBean keeps a list of these.
 */
package com.vs.browser.dataprovider.searchengine;

import androidx.annotation.Keep;

@Keep
public class SearchEngine
{
	private String name;
	
	private String domain;
	
	private String searchLogo;
	
	private String searchIcon;
	
	private String faviconUri;
	
	private String searchUri;
	
	private String suggestUri;
	
	/**
	 * A primitive boolean, so an engine whose flag is never set reads as not the default.
	 */
	private boolean defaultEngine;
	
	private String encoding;

	public String getDomain()
	{
		return domain;
	}

	public String getEncoding()
	{
		return encoding;
	}

	public String getFaviconUri()
	{
		return faviconUri;
	}

	public String getName()
	{
		return name;
	}

	public String getSearchIcon()
	{
		return searchIcon;
	}

	public String getSearchLogo()
	{
		return searchLogo;
	}

	public String getSearchUri()
	{
		return searchUri;
	}

	public String getSuggestUri()
	{
		return suggestUri;
	}

	public boolean isDefaultEngine()
	{
		return defaultEngine;
	}

	public void setDefaultEngine(boolean defaultEngine)
	{
		this.defaultEngine = defaultEngine;
	}

	public void setDomain(String domain)
	{
		this.domain = domain;
	}

	public void setEncoding(String encoding)
	{
		this.encoding = encoding;
	}

	public void setFaviconUri(String faviconUri)
	{
		this.faviconUri = faviconUri;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setSearchIcon(String searchIcon)
	{
		this.searchIcon = searchIcon;
	}

	public void setSearchLogo(String searchLogo)
	{
		this.searchLogo = searchLogo;
	}

	public void setSearchUri(String searchUri)
	{
		this.searchUri = searchUri;
	}

	public void setSuggestUri(String suggestUri)
	{
		this.suggestUri = suggestUri;
	}

}
