package app.review;

import app.log.Log;

import android.app.Activity;

/**
 * Asks Google Play for its in-app review card. Play's review service is not rebuilt here (the
 * Play Core review classes stay out of the build), so the request ends the way Play's own flow
 * does when it decides not to show a card: nothing is shown and the caller goes on.
 */
public class ReviewPrompter {

    public static void requestReview(Activity activity) {
        Log.logMessage("review requested by %s", activity.getClass().getSimpleName());
    }
}
