/*
 * Wraps one FirebaseRemoteConfig behind a static instance. init must run first, because getString
 * and fetchConfig both use the remoteConfig field that init assigns and would throw a
 * NullPointerException without it. fetchConfig reduces the fetch-and-activate task to a single
 * boolean for a FetchCallback.
 */
package app.adconfig.remote;

import app.log.Log;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigManager {
    
    public static RemoteConfigManager instance = new RemoteConfigManager();

    public static RemoteConfigManager getInstance() {
        return instance;
    }

    public FirebaseRemoteConfig remoteConfig;

    public void init(Context context) {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Fetches made within 36 seconds of the last one are served from cached values instead of
        // the network.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(36)
                .build();

        Task<Void> voidTask = remoteConfig.setConfigSettingsAsync(configSettings);

        voidTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
            }
        });

        voidTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });

    }

    public String getString(String key) {
        String value = remoteConfig.getString(key);
        return value;
    }

    public void fetchConfig(FetchCallback callback) {
        Task<Boolean> voidTask = remoteConfig.fetchAndActivate();
        voidTask.addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                try {
                    boolean successful = task.isSuccessful();
                    // getResult throws for a failed task, and the catch below swallows that, so
                    // the callback runs only when the task succeeded; a null result counts as
                    // false.
                    boolean b = task.getResult() == null ? false : task.getResult();
                    Log.logMessage("fetch remote config upload= " + b);
                    if (callback != null) {
                        // True only when the task succeeded and also reported true, so a
                        // successful fetch that activated nothing new still reports false.
                        callback.onFetched(successful && b);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public interface FetchCallback {
        void onFetched(boolean success);
    }
}
