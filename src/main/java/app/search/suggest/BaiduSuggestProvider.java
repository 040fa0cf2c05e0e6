/*
 * Fetches Baidu suggestions asynchronously through the shared OkHttp client. The body is expected
 * to wrap a JSON object in parentheses, and its "s" array becomes type-3 items. The items are
 * posted to the main thread. Only one call and one listener are held in fields: a new request
 * overwrites both without cancelling the earlier call. cancel() cancels the call and clears the
 * listener, so late results are dropped. Network failures and parse errors produce no callback.
 */
package app.search.suggest;

import app.search.SuggestionItem;
import app.http.HttpClientHolder;
import app.util.MainThreadUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 百度搜索建议
 */

public class BaiduSuggestProvider implements SuggestionProvider {

    /**
     * The suggestion address, %s being the encoded query; tests point it at a local server.
     */
    public static String suggestUrl = "https://suggestion.baidu.com/su?wd=%s";

    public Call activeCall;
    public SuggestionListener listener;

    @Override
    public void requestSuggestions(final String query, SuggestionListener listener) {
        try {
            this.listener = listener;
            // The query is form-encoded into %s, so "a b" becomes "a+b"; a null query throws
            // before any request is made, and the outer catch only logs it.
            final String url = String.format(suggestUrl, URLEncoder.encode(query, "utf-8"));
            activeCall = HttpClientHolder.getInstance().getClient().newCall(new Request.Builder().url(url).build());
            activeCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {}

                @Override
                public void onResponse(Call call, Response response) {
                    // A call cancelled after its response arrived closes the body and delivers
                    // nothing.
                    if (call.isCanceled()) {
                        response.body().close();
                        return;
                    }

                    if (response.isSuccessful()) {
                        try {
                            String json = response.body().string();
                            if (json != null && json.length() > 0) {
                                // Example: for the body cb({"s":["abc","abd"]}), start is at '('
                                // and ++start skips it, so the substring is {"s":["abc","abd"]};
                                // only the first '(' and first ')' are used.
                                int start = json.indexOf("(");
                                int end = json.indexOf(")");
                                if (start >= 0 && end >= 0 && end > start) {
                                    JSONArray array = new JSONObject(json.substring(++start, end)).getJSONArray("s");
                                    int count = array.length();
                                    // An empty "s" array posts nothing, so the listener is not
                                    // called at all for that query.
                                    if (count > 0) {
                                        final ArrayList<SuggestionItem> result = new ArrayList<>(count);
                                        for (int i = 0; i < count; i++) {
                                            result.add(new SuggestionItem(array.getString(i), null, 3));
                                        }
                                        // The listener field is read when the runnable runs on the
                                        // main thread, so a cancel() issued before then suppresses
                                        // delivery.
                                        MainThreadUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                notifyListener(query, result);
                                            }
                                        });
                                    }
                                }
                            }
                        } catch (Exception e) {e.printStackTrace();}
                    } else {
                        // Non-successful responses have their body closed and give no callback.
                        response.body().close();
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {e.printStackTrace();} catch (Exception e) {e.printStackTrace();}
    }

    private void notifyListener(String query, ArrayList<SuggestionItem> result) {
        if (listener != null) {
            listener.onSuggestions(query, result);
        }
    }

    /**
     * Repeated calls are harmless: after the first, activeCall is null and the listener is already
     * cleared.
     */
    @Override
    public void cancel() {
        if (activeCall != null) {
            activeCall.cancel();
            activeCall = null;
        }
        listener = null;
    }
}
