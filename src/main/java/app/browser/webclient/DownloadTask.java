/*
 * Records a visit for a URL and file name in BrowserDataManager, then deletes history older than
 * 60, as a Runnable.
 */
package app.browser.webclient;

import app.browser.data.BrowserDataManager;

import android.content.Context;
import android.text.TextUtils;

public class DownloadTask implements Runnable
{
	public String url;	
	public String fileName;

	public DownloadTask(Context context, String url, String fileName)
	{
		this.url = url; 
		this.fileName = fileName;
		
		// An empty or null URL falls back to the file name, so the visit is never recorded without
		// one.
		if (TextUtils.isEmpty(this.url))
			this.url = fileName;
	}

	@Override
	public void run()
	{
		try
		{
			BrowserDataManager manager = BrowserDataManager.getInstance();
			manager.recordVisit(this.url, this.fileName);
			manager.deleteHistoryOlderThan(60);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
