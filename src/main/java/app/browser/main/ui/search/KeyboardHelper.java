package app.browser.main.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;

public class KeyboardHelper {

    /**
     * Request code of voice input; ActivityResultHandler opens its first result.
     */
    public static final int REQUEST_VOICE_INPUT = 16;

    /**
     * The search input's action button starts voice input, so it shows only when a speech
     * recognizer is installed.
     */
    public static boolean shouldShowActionButton(Context context) {
        return !context.getPackageManager().queryIntentActivities(createVoiceIntent(), 0).isEmpty();
    }

    public static void openActionPanel(Activity activity) {
        try {
            activity.startActivityForResult(createVoiceIntent(), REQUEST_VOICE_INPUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Intent createVoiceIntent() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        return intent;
    }
}
