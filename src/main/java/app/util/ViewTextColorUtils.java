/*
 * Applies one text color to a TextView, or to every TextView nested anywhere under a ViewGroup,
 * walking the tree level by level.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;

public class ViewTextColorUtils {
	
	public static void setTextColorRecursive(View viewIn, int textColor) {
		// A color of 0 is treated as "no color" and skipped.
		if (viewIn != null && textColor != 0) {
			try {
				if (viewIn instanceof ViewGroup) {
					ViewGroup viewGroup = (ViewGroup) viewIn;
					LinkedList<ViewGroup> queue = new LinkedList<>();

					queue.add(viewGroup);
					// Breadth-first walk using a queue of child groups instead of recursion, so
					// deep layouts cannot overflow the stack.
					while (!queue.isEmpty()) {
						ViewGroup current = queue.removeFirst();

						int childCount = current.getChildCount();

						for (int i = 0; i < childCount; i++) {
							View child = current.getChildAt(i);
							if (child instanceof ViewGroup) {
								queue.addLast((ViewGroup) child);
							} else if (child instanceof TextView) {
								((TextView) child).setTextColor(textColor);
							}
						}
					}
				} else if (viewIn instanceof TextView) {
					((TextView) viewIn).setTextColor(textColor);
				}
			} catch (Exception ex) {
			}
		}
	}

}
