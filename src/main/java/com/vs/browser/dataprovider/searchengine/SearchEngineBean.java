/*
 * Groups a list of SearchEngine entries with an integer version and a forceRecover string; it has
 * no logic beyond its getters and setters, and engines stays null until setEngines is called.
 */
package com.vs.browser.dataprovider.searchengine;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SearchEngineBean
{
	private int version;
	
	private String  forceRecover;

	private List<SearchEngine> engines;

	public List<SearchEngine> getEngines()
	{
		return engines;
	}

	public String getForceRecover() {
		return forceRecover;
	}

	public int getVersion()
	{
		return version;
	}

	public void setEngines(List<SearchEngine> engines)
	{
		this.engines = engines;
	}

	public void setForceRecover(String forceRecover) {
		this.forceRecover = forceRecover;
	}

	public void setVersion(int version)
	{
		this.version = version;
	}

}
