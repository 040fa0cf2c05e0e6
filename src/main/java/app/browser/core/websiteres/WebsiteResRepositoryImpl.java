/*
 * Seeds the website resource table from a bundled asset on construction when it is empty. After
 * that, lookups encode the URL into a key with UrlKeyCodec and query the shared data manager with
 * that key.
 */
package app.browser.core.websiteres;

import app.browser.core.BrowserComponents;
import app.database.DataManager;
import app.util.AssetLoader;
import app.util.UrlKeyCodec;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.vs.browser.database.WebsiteRes;

import java.util.ArrayList;

public class WebsiteResRepositoryImpl implements WebsiteResRepository {

    public Context context;

    public WebsiteResRepositoryImpl(Context context) {
        this.context = context;
        // Seeding runs in the constructor, so the table is filled before the first lookup on this
        // instance; failures are printed and swallowed.
        try {
            DataManager dataManager = BrowserComponents.getInstance().getAppConfig();
            if (dataManager.isWebsiteResEmpty()) {
                ArrayList<WebsiteRes> infos = (ArrayList<WebsiteRes>) JSON.parseArray(readWebsiteResData(), WebsiteRes.class);
                dataManager.insertWebsiteResList(infos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public WebsiteRes findWebsiteRes(String url) {
        WebsiteRes resInfo = null;
        // An empty or null URL, or any exception during encoding or lookup, yields null.
        try {
            if (!TextUtils.isEmpty(url)) {
                String encodeKey = UrlKeyCodec.encodeKey(url);
                resInfo = BrowserComponents.getInstance().getAppConfig().findWebsiteResByUrl(encodeKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resInfo;
    }


    public final String readWebsiteResData() {
        return AssetLoader.readAssetText(context, "website/websiteRes");
    }
}
