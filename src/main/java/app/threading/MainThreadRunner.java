package app.threading;

import OooO0o.OooOO0o.OooO00o.OooO0O0;
import app.util.MainThreadUtils;

public class MainThreadRunner extends OooO0O0 {

	public static MainThreadRunner instance = new MainThreadRunner();

	public static MainThreadRunner getInstance() {
		return instance;
	}

	// Always hands the object to the superclass on the main thread.
	@Override
	public void OooO(Object o) {
		// On the main thread the superclass call completes before this method returns.
		if (MainThreadUtils.isOnMainThread()) {
			super.OooO(o);

			return;
		}

		// Off the main thread this returns at once, and delivery happens later when the posted
		// runnable runs.
		MainThreadUtils.post2(new Runnable() {
			public void run() {
				MainThreadRunner.super.OooO(o);
			}
		});
	}
}
