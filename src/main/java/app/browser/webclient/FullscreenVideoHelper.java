/*
 * Shows a web page's fullscreen custom view inside a black overlay placed in a container tagged
 * full_video_screen_container, switches the window to fullscreen landscape, and undoes both on
 * hide. customView gates the pair: a second showCustomView with a callback is answered at once
 * with onCustomViewHidden, and hideCustomView acts only while a view is shown in fullscreen. The
 * overlay turns vertical swipes into brightness changes on the left half and volume changes on the
 * right, shown with a circular indicator, and hiding resets the window brightness. When the shown
 * view's focused child is a VideoView, the end of playback hides the view.
 */
package app.browser.webclient;

import app.browser.AppDrawables;
import app.util.DensityUtils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.vs.commonview.progressbar.CircleProgressBar;

/**
 * <p> A helper class for supporting <code>HTML5 Video </code> 
 * in full screen mode.
 */

public class FullscreenVideoHelper
{
	@SuppressWarnings("unused")
	public Bitmap posterBitmap = null;
	public View customView = null;
	@SuppressWarnings("deprecation")
	public WebChromeClient.CustomViewCallback customViewCallback = null;

	public final Activity activity;
	
	public FrameLayout container;
	public FrameLayout.LayoutParams containerParams;
	public BrightnessVolumeOverlay overlay = null;
	
	@SuppressWarnings("unused")
	public int originalSystemUiVisibility;
	/** The video view of the shown custom view, if it has one. */
	public VideoView videoView;
	public boolean fullscreen = false;
	/**
	 * Set once landscape has been requested. Leaving fullscreen resets the orientation to
	 * SCREEN_ORIENTATION_USER only when this is set.
	 */
	public boolean orientationLocked = false;
			
	public FullscreenVideoHelper(Activity activity)
	{
		this.activity = activity;
		// The container is looked up once here, so it must already be in the decor view when this
		// helper is built.
		this.container = (FrameLayout)activity.getWindow().getDecorView().findViewWithTag("full_video_screen_container");
		// One MATCH_PARENT params object is reused both for the custom view inside the overlay and
		// for the overlay inside the container.
		this.containerParams = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT, 
			FrameLayout.LayoutParams.MATCH_PARENT);
	}

	public View getLoadingView()
	{
		return null;
	}

	/**
	 * Caches the decoded poster, so decoding happens once. After an OutOfMemoryError the field
	 * stays null, and the next call tries again.
	 */
	public Bitmap getDefaultPoster()
	{
		if (posterBitmap == null)
		{
			try
			{
				posterBitmap = BitmapFactory.decodeResource(activity.getResources(), AppDrawables.ic_default_video_poster);
			}
			catch (OutOfMemoryError e)
			{
				// not enough memory to decode the poster - return null
			}

		}
		return posterBitmap;
	}
	
	/**
	 * Show custom view in full screen mode video view
	 * @param view the custom view
	 * @param viewCallback the custom view callback
	 */
	public void showCustomView(View view, WebChromeClient.CustomViewCallback viewCallback)
	{
		try
		{
			// if a view already exists then immediately terminate the new one
			if (customView != null && viewCallback != null)
			{
				viewCallback.onCustomViewHidden();
				return;
			}
	
			try
			{
				view.setKeepScreenOn(true);
			}
			catch (SecurityException e)
			{
				// keeping the screen on is optional
			}

			// The overlay is created once and reused across shows; hideCustomView only detaches
			// and hides it.
			if (overlay == null)
			{
				overlay = new BrightnessVolumeOverlay(activity);
			}

			overlay.setVisibility(View.VISIBLE);
			overlay.bringToFront();
			// Index 0 puts the custom view below the indicator that initIndicators added, so the
			// indicator draws on top of the video.
			overlay.addView(view, 0, containerParams);
			
			container.addView(overlay, containerParams);
			
			setFullscreen(true);
			customView = view;
			customViewCallback = viewCallback;
	
			// Only a VideoView that is the focused child of a FrameLayout custom view gets
			// listeners; any other view stays shown when its playback ends.
			if (customView instanceof FrameLayout)
			{
				View focusedChild = ((FrameLayout)customView).getFocusedChild();
				if (focusedChild instanceof VideoView)
				{
					videoView = (VideoView)focusedChild;
					videoView.setOnErrorListener(new VideoListener());
					videoView.setOnCompletionListener(new VideoListener());
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Hide custom view. Exit from full screen mode
	 */
	@SuppressWarnings("deprecation")
	public void hideCustomView()
	{
		try
		{
			// nothing to hide unless a custom view is shown in full screen
			if (customView == null || !fullscreen)
				return;
	
			try
			{
				customView.setKeepScreenOn(false);
			}
			catch (SecurityException e)
			{
				// keeping the screen on is optional
			}

			// setFullscreen(false) runs while customView is still set, so it can reset that view's
			// own UI flags before the reference is dropped.
			setFullscreen(false);
			
			container.removeView(overlay);
			
			customViewCallback.onCustomViewHidden();
			
			overlay.removeView(customView);
			overlay.setVisibility(View.GONE);
			// Hands brightness back to the system, undoing any swipe adjustment.
			overlay.restoreBrightness();
			
			customView = null;
	
			// Removing the listeners stops the old VideoView from calling back into this helper.
			if (videoView != null)
			{
				videoView.setOnErrorListener(null);
				videoView.setOnCompletionListener(null);
				videoView = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Both listeners are attached to the VideoView. Completion leaves fullscreen, while onError
	 * returns false and so does not handle the error here.
	 */
	public class VideoListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener
	{
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra)
		{
			return false;
		}

		@Override
		public void onCompletion(MediaPlayer mp)
		{
			hideCustomView();
		}
	}
	
	/**
	 * Entering saves the decor view's flags, adds the fullscreen window flag and the hide options
	 * to both the window attributes and the decor view, and requests landscape. Leaving clears
	 * them and restores the saved flags. The attributes are written back at the end in both cases.
	 * Immersive sticky is added only from KitKat on, so the bars hide again after being swiped in.
	 */
	@SuppressWarnings("deprecation")
	public final void setFullscreen(boolean enabled)
	{
		fullscreen = enabled;

		Window window = activity.getWindow();
		View decorView = window.getDecorView();
		WindowManager.LayoutParams winParams = window.getAttributes();

		int uiOptions;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		else
			uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

		if (enabled)
		{
			originalSystemUiVisibility = decorView.getSystemUiVisibility();

			winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			winParams.systemUiVisibility |= uiOptions;

			decorView.setSystemUiVisibility(originalSystemUiVisibility | uiOptions);

			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			orientationLocked = true;
		}
		else
		{
			winParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			winParams.systemUiVisibility &= ~uiOptions;

			decorView.setSystemUiVisibility(originalSystemUiVisibility);
			
			if (orientationLocked)
			{
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
			}
			
			// The custom view's own flags are reset to visible only while customView is still set.
			if (customView != null)
				customView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		}

		window.setAttributes(winParams);
	}
	
	/**
	 * Black FrameLayout that holds the custom view and passes its touch stream through a
	 * GestureDetector without consuming it. currentVolume and currentBrightness hold -1 between
	 * gestures. The first adjustment of a gesture records the starting level, later ones are
	 * applied relative to it, and hideIndicators resets both when the finger lifts.
	 */
	@SuppressWarnings("unused")
	public static class BrightnessVolumeOverlay extends FrameLayout
	{
		public GestureDetector gestureDetector;
		public Window window;

		public CircleProgressBar brightnessBar;
		public CircleProgressBar volumeBar;
		public AudioManager audioManager;
		public int maxVolume;
		public int screenWidth;
		public float currentVolume = -1f;
		public float lastVolume = -1f;
		public float currentBrightness = -1f;
		public float lastBrightness = -1f;
		
		public BrightnessVolumeOverlay(Context context)
		{
			super(context);
			this.setBackgroundColor(Color.BLACK);
			initIndicators();

			try
			{
				screenWidth = DensityUtils.getScreenWidth(context);
				gestureDetector = new GestureDetector(context, new SwipeGestureListener());
				// for saving brightness
				window = ((Activity) context).getWindow();
				// audio manager for volume control
				audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
				maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		public final void initIndicators()
		{
			volumeBar = new CircleProgressBar(getContext());
			volumeBar.setBackground(AppDrawables.ic_volume);

			float density = getResources().getDisplayMetrics().density;
			// The oval runs from 6.5dp to 75dp scaled by density; at density 2, for example, it
			// spans 13px to 150px.
			volumeBar.setOvalBound(new RectF(6.5f * density, 6.5f * density, 75f * density, 75f * density));

			LayoutParams lParams = new LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lParams.gravity = Gravity.CENTER;

			addView(volumeBar, lParams);
			volumeBar.setVisibility(View.GONE);

			// Brightness and volume share one indicator view. adjustVolume and adjustBrightness
			// each set its background when their gesture starts.
			brightnessBar = volumeBar;
		}
		
		/**
		 * percent is the swipe distance as a fraction of the overlay height. It is scaled by
		 * maxVolume, added to the volume at the start of the gesture and clamped to 0..maxVolume.
		 * For example, a start of 5 with a maximum of 15 and a swipe up a fifth of the height
		 * gives 5 + 0.2 × 15 = 8.
		 */
		public final void adjustVolume(float percent)
		{
			try
			{
				if (currentVolume < 0.0f)
				{
					lastVolume = currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					
					volumeBar.setVisibility(View.VISIBLE);
					// Passing 0 as the previous level makes updateVolumeIcon pick the mute or the
					// normal icon for the starting volume.
					updateVolumeIcon(0, currentVolume);
				}
							
				float vol = currentVolume + percent * maxVolume;
				vol = Math.max(vol, 0);
				vol = Math.min(vol, maxVolume);

				// The stream is written only when the clamped value changes, and the float is
				// truncated to an int for AudioManager.
				if (vol != lastVolume)
				{
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) vol, 0);
					updateVolumeIcon(lastVolume, vol);
					lastVolume = vol;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		/**
		 * Progress is the fraction of maxVolume. The icon switches to mute at zero and back to
		 * normal only when leaving zero, so any other change keeps the current background.
		 */
		public final void updateVolumeIcon(float lastVolume, float currVolume)
		{
			volumeBar.setProgress(currVolume / maxVolume);

			if (currVolume == 0)
			{
				volumeBar.setBackground(AppDrawables.ic_volume_mute);
			}
			else if (lastVolume == 0)
			{
				volumeBar.setBackground(AppDrawables.ic_volume);
			}
		}
		
		/**
		 * Runs when a touch ends. Resetting the levels to -1 makes the next gesture read the
		 * current volume and brightness again.
		 */
		public final void hideIndicators()
		{
			if (currentBrightness >= 0.01f)
			{
				currentBrightness = lastBrightness = -1;
				brightnessBar.setVisibility(View.GONE);
			}

			if (currentVolume >= 0.0f)
			{
				currentVolume = lastVolume = -1;
				volumeBar.setVisibility(View.GONE);
			}
		}

		/**
		 * Changes the window brightness by the given part of the full range
		 * @param percent change of brightness
		 */
		public final void adjustBrightness(float percent)
		{
			try
			{
				// The starting level is the window's own brightness. When that is negative,
				// meaning no override, it is the value from DensityUtils divided by 255, so 128
				// gives about 0.50.
				if (currentBrightness < 0.0f)
				{
					currentBrightness = window.getAttributes().screenBrightness;
					
					if (currentBrightness < 0)
						currentBrightness = DensityUtils.getScreenBrightness(getContext()) / 255f;

					// minimal brightness 0.01f
					currentBrightness = Math.max(currentBrightness, 0.01f);
					// maximal brightness 1.0f
					currentBrightness = Math.min(currentBrightness, 1.0f);

					brightnessBar.setVisibility(View.VISIBLE);
					brightnessBar.setBackground(AppDrawables.ic_brightness);
					brightnessBar.setProgress(currentBrightness);

					lastBrightness = currentBrightness;
				}
				
				// The swipe fraction is added to the starting level, not to the last value,
				// because onScroll reports distance from the gesture's start.
				float newBrightness = currentBrightness + percent;
				// minimal brightness 0.01f
				newBrightness = Math.max(newBrightness, 0.01f);
				// maximal brightness 1.0f
				newBrightness = Math.min(newBrightness, 1f);
				
				if (newBrightness != lastBrightness)
				{
					WindowManager.LayoutParams layout = window.getAttributes();
					layout.screenBrightness = newBrightness;
					window.setAttributes(layout);

					brightnessBar.setProgress(newBrightness);
					lastBrightness = newBrightness;
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		
		public void restoreBrightness()
		{
			try
			{
				WindowManager.LayoutParams layout = window.getAttributes();
				// -1 is the window's no-override value, which returns brightness to the system
				// setting.
				layout.screenBrightness = -1f;
				window.setAttributes(layout);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		/**
		 * Only scrolls more vertical than horizontal count. The distance from the start point
		 * divided by the overlay height is positive when moving up; 300 px up on a 1500 px overlay
		 * gives +0.2.
		 */
		public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener
		{
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
			{
				float x1 = e1.getX();
				float y1 = e1.getY();
				float x2 = e2.getX();
				float y2 = e2.getY();
				float rawY = e2.getRawY();

				if (Math.abs(x2 - x1) < Math.abs(y2 - y1))
				{
					// swipe up or down
					if (x1 > screenWidth / 2)
					{
						// right screen part
						adjustVolume((y1 - rawY) / BrightnessVolumeOverlay.this.getHeight());
					}
					else
					{
						// left screen part
						adjustBrightness((y1 - rawY) / BrightnessVolumeOverlay.this.getHeight());
					}
				}

				return super.onScroll(e1, e2, distanceX, distanceY);
			}
			
		}
		
		/**
		 * Every touch goes to the detector, but the superclass result is returned, so the custom
		 * view underneath still gets the events. UP or CANCEL ends the gesture and hides the
		 * indicator.
		 */
		@Override
		public boolean onInterceptTouchEvent(MotionEvent event)
		{
			gestureDetector.onTouchEvent(event);
			
			if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
			{
				hideIndicators();
			}

			return super.onInterceptTouchEvent(event);
		}
	
	}
}
