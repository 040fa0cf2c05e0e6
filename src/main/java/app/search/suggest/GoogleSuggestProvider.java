/*
 * Fetches Google suggestions asynchronously through the shared OkHttp client. The body is a JSON
 * array whose element at index 1 is an array of strings, and those strings become type-4 items.
 * The list is posted to the main thread and handed to the listener stored in a field. Only the
 * latest call and listener are kept. cancel() cancels the call and clears the listener. Network
 * failures and parse errors are only logged or ignored, with no callback.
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

/**
 * Google 搜索建议
 */

public class GoogleSuggestProvider implements SuggestionProvider {

    /**
     * The suggestion address, %s being the encoded query; tests point it at a local server.
     */
    public static String suggestUrl = "https://www.google.com/complete/search?client=android&q=%s";

    public Call activeCall;
    public SuggestionListener listener;

    @Override
    public void requestSuggestions(final String query, SuggestionListener listener) {
        try {
            this.listener = listener;
            // Same encoding as the other provider: "a b" becomes "a+b"; encoding or
            // request-building errors are caught below and only logged.
            final String url = String.format(suggestUrl, URLEncoder.encode(query, "utf-8"));
            activeCall = HttpClientHolder.getInstance().getClient().newCall(new Request.Builder().url(url).build());
            activeCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {}

                @Override
                public void onResponse(Call call, Response response) { /* 在异步线程中执行 */
                    // Cancelled or non-2xx responses are closed here and nothing is delivered.
                    if (call.isCanceled() || !response.isSuccessful()) {
                        response.close();
                        return;
                    }
                    if (response.isSuccessful()) {
                        try {
                            String json = response.body().string();
                            if (json != null && json.length() > 0) {
                                // Example: ["ab",["abc","abd"]] yields two items, "abc" and "abd";
                                // an empty inner array still posts an empty list to the listener.
                                JSONArray array = new JSONArray(json);
                                final ArrayList<SuggestionItem> result = new ArrayList<SuggestionItem>();
                                JSONArray subArray = array.getJSONArray(1);
                                for (int i = 0, size = subArray.length(); i < size; i++) {
                                    result.add(new SuggestionItem(subArray.getString(i), null, 4));
                                }
                                // notifyListener checks the listener when the runnable runs, so
                                // cancelling in between drops the result.
                                MainThreadUtils.post(new Runnable() { /* 保证在主线程中执行 */
                                    @Override
                                    public void run() {
                                        notifyListener(query, result);
                                    }
                                });
                            }
                        } catch (Exception e) {e.printStackTrace();}
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {e.printStackTrace();} catch (Exception e) {e.printStackTrace();}
    }

    /* 通知结果 */
    private void notifyListener(String query, ArrayList<SuggestionItem> result) {
        if (listener != null) {
            listener.onSuggestions(query, result);
        }
    }


    @Override
    public void cancel() {
        // After cancel, any result already posted finds a null listener and is ignored.
        if (activeCall != null) {
            activeCall.cancel();
            activeCall = null;
        }
        listener = null;
    }
}
