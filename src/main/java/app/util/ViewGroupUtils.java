package app.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewGroupUtils {

	/**
	 * Inserts the view after the anchor and returns its index; returns -1 if the anchor is not a
	 * child.
	 */
	public static int addViewAfter(ViewGroup parent, View view, View addAfter) {
		return addViewAt(parent, view, addAfter, true);
	}

	public static int addViewAt(ViewGroup parent, View view, View addTo, boolean after) {
		int position = parent.indexOfChild(view);
		// A view that is already a child is not moved; its current index is returned.
		if (position < 0) {
			int offset = parent.indexOfChild(addTo);
			if (offset < 0) {
				position = -1;
			} else {
				// For example, an anchor at index 2 puts the view at 3 when after is true, and at
				// 2 otherwise.
				position = offset + (after? 1: 0);
				parent.addView(view, position);
			}
		}
		return position;
	}

}
