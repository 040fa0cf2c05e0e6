/*
 * Joins the success and failure listener interfaces so one object, such as BlockingWaiter, can be
 * registered for both.
 */
package tasks;

import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;

public interface SuccessFailureListener extends OnSuccessListener, OnFailureListener {
}
