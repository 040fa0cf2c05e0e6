/*
 * Turns a web page's file-upload request into an Android intent for the camera, camcorder, sound
 * recorder or a content picker, launches it for a result, and passes the chosen URI to the page's
 * callback. onShowFileChooser serves the array callback and openFileChooser the single-URI one.
 * Each checks storage permission, stores its callback, picks an intent from the first accept type
 * and an optional capture hint, and calls launchIntent. onActivityResult must then receive the
 * outcome: it resolves a URI, answers whichever callback is pending and clears both.
 * cameraImagePath and cameraImageUri carry the photo target from createImageCaptureIntent to that
 * result.
 */
package app.browser.webclient;

import app.browser.StringIds;
import app.util.FileProviderHelper;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;

public class FileChooserHelper
{
	public Activity activity;
	/**
	 * Pending single-URI callback; while it is set, openFileChooser ignores new requests until
	 * onActivityResult clears it.
	 */
	public ValueCallback<Uri> uploadCallback;
	/**
	 * Pending array callback; while it is set, onShowFileChooser ignores new requests until
	 * onActivityResult clears it.
	 */
	public ValueCallback<Uri[]> uploadCallbacks;
	/**
	 * Set once onActivityResult delivers a result; nothing here sets it back to false.
	 */
	public boolean hasResult;
	public Uri cameraImageUri = null;
	public String cameraImagePath;
	/**
	 * Set by launchIntent when it falls back to the generic picker, so onActivityResult can
	 * swallow a cancellation of that picker.
	 */
	public boolean usingFallbackIntent;

	public FileChooserHelper(Activity activity)
	{
		this.activity = activity;
	}

	public boolean hasUploadResult()
	{
		return hasResult;
	}

	// Create an image capture intent writing to a new file
	public final Intent createImageCaptureIntent()
	{
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// Photos go to a browser-photos folder under the public DCIM directory and are named by
		// the current time in milliseconds plus .jpg.
		String storePath = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM;
		File mediaDir = new File(storePath);
		
		File imageStorageDir = new File(mediaDir.getAbsolutePath() + File.separator + "browser-photos");
		
		if (!imageStorageDir.exists())
			imageStorageDir.mkdirs();

		cameraImagePath = imageStorageDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";

		ContentValues values = new ContentValues(1);
		values.put(MediaStore.Images.Media.DATA, cameraImagePath);
		try
		{
			// Registers the target path with MediaStore to get a content URI for EXTRA_OUTPUT. If
			// the insert throws, the intent goes out without an output extra and cameraImageUri
			// keeps its previous value.
			cameraImageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			i.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return i;
	}

	// Create a video capture intent
	public final Intent createVideoCaptureIntent()
	{
		Intent i = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		return i;
	}

	/**
	 * Offers the given intents as extra choices in a system chooser titled with the choose_upload
	 * string; callers put the main EXTRA_INTENT on it afterwards.
	 */
	public final Intent createChooserIntent(Intent... intents)
	{
		Intent chooser = new Intent(Intent.ACTION_CHOOSER);
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
		chooser.putExtra(Intent.EXTRA_TITLE, activity.getResources().getString(StringIds.choose_upload));
		return chooser;
	}

	public final Intent createOpenableIntent(String type)
	{
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType(type);
		return i;
	}

	public final Intent createDefaultOpenableIntent()
	{
		// Create and return a chooser with the default OPENABLE
		// actions including the camera and camcorder.
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("*/*");

		// Building the image capture intent here also sets cameraImagePath and cameraImageUri, so
		// a camera result from this chooser can be found in onActivityResult.
		Intent chooser = createChooserIntent(createImageCaptureIntent(), createVideoCaptureIntent());
		chooser.putExtra(Intent.EXTRA_INTENT, i);
		return chooser;
	}

	public final Intent createSoundRecorderIntent()
	{
		return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
	}

	/**
	 * Resolves the URI in three steps. First it takes the data of an OK intent. Failing that, when
	 * a camera path exists and an OK intent came back without data, it builds a FileProvider URI
	 * for that file. Failing that too, on OK with no intent, it uses cameraImageUri if the photo
	 * file exists. For example, a camera that returns OK with a null intent gets nothing from the
	 * first two steps, so step three returns cameraImageUri and broadcasts a media scan.
	 */
	public void onActivityResult(int resultCode, Intent intent)
	{
		// A cancelled fallback picker returns early and leaves the pending callbacks in place.
		if (resultCode == Activity.RESULT_CANCELED && usingFallbackIntent)
		{
			usingFallbackIntent = false;
			return;
		}
		
		try
		{
			Uri result = null;
			if (intent != null && resultCode == Activity.RESULT_OK)
			{
				result = intent.getData();
			}
			
			if (result == null && cameraImagePath != null)
			{
				// content uri of the camera image file
				File f = new File(cameraImagePath);
				result = FileProvider.getUriForFile(activity, FileProviderHelper.getFileProviderAuthority(activity), f);
				
				if (intent == null || resultCode != Activity.RESULT_OK)
					result = null;
			}
			
			if (result == null)
			{
				if (intent == null && resultCode == Activity.RESULT_OK)
				{
					// camera returned no data; use the image written to the output uri
					File f = new File(cameraImagePath);					
					if (f.exists())
					{
						result = cameraImageUri;
						// notify on new media
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
				        activity.sendBroadcast(mediaScanIntent);
					}
				}
			}
	
			// Only one callback is answered, and the single-URI one takes precedence. The array
			// callback gets an empty array rather than null when nothing was chosen.
			if (uploadCallback != null)
			{
				uploadCallback.onReceiveValue(result);
			}
			else if (uploadCallbacks != null)
			{
				if (result != null)
					uploadCallbacks.onReceiveValue(new Uri[]{ result });
				else
					uploadCallbacks.onReceiveValue(new Uri[]{});
			}
	
			// Clearing both callbacks lets the next request pass the pending-request guards in the
			// two entry points.
			hasResult = true;
			usingFallbackIntent = false;
			uploadCallback = null;
			uploadCallbacks = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns true below API 23 or when WRITE_EXTERNAL_STORAGE is already granted. Otherwise it
	 * starts a permission request and returns false, so the caller answers the current upload with
	 * null and the page has to ask again once permission is granted.
	 */
	public final boolean checkStoragePermission()
	{
		try
		{
			if (Build.VERSION.SDK_INT < 23)
				return true;

			if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
			{
				// request permission
				ActivityCompat.requestPermissions(activity, 
					new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
				
				return false;
			}

			return true;
		}
		catch (Exception e)
		{
			// treat a failed check as not granted
		}

		return false;
	}
	
	public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params) 
	{
		// Below Lollipop it returns without answering filePathCallback.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			return; 
		
		if (!checkStoragePermission())
		{
			if (filePathCallback != null)
				filePathCallback.onReceiveValue(null);
			return;
		}

		if (uploadCallbacks != null)
			return; // we already waiting for result
		
		// A null params returns after the permission check without storing or answering the
		// callback.
		if (params == null)
			return;

		uploadCallbacks = filePathCallback;
		
		Intent intent = null;

		// Only the first accept type picks the media kind. A capture hint is read only when there
		// are exactly two entries and the first is the literal "capture"; type_ is then "capture"
		// itself, so the request ends in the default chooser.
		String type_ = params.getAcceptTypes()[0]; 
		String captureType = "";
		
		if (params.getAcceptTypes().length == 2 && "capture".equals(params.getAcceptTypes()[0]))
		{
			captureType = params.getAcceptTypes()[1];
		}

		// Cleared so that onActivityResult looks for a camera file only when this request's intent
		// created one.
		cameraImagePath = null;
		
		if (type_.equals("image/*"))
		{
			if (captureType.equals("camera"))
			{
				intent = createImageCaptureIntent();
			}
			else if (captureType.equals("filesystem"))
			{
				intent = createOpenableIntent("image/*");
			}
			else 
			{
				intent = createChooserIntent(createImageCaptureIntent());
				intent.putExtra(Intent.EXTRA_INTENT, createOpenableIntent("image/*"));
			}
		}
		else if (type_.equals("video/*"))
		{
			if (captureType.equals("camcorder"))
			{
				intent = createVideoCaptureIntent();
			}
			else if (captureType.equals("filesystem"))
			{
				intent = createOpenableIntent("video/*");
			}
			else 
			{
				intent = createChooserIntent(createVideoCaptureIntent());
				intent.putExtra(Intent.EXTRA_INTENT, createOpenableIntent("video/*"));
			}
		}
		else if (type_.equals("audio/*"))
		{
			if (captureType.equals("microphone"))
			{
				intent = createSoundRecorderIntent();
			}
			else if (captureType.equals("filesystem"))
			{
				intent = createOpenableIntent("audio/*");
			}
			else 
			{
				intent = createChooserIntent(createSoundRecorderIntent());
				intent.putExtra(Intent.EXTRA_INTENT, createOpenableIntent("audio/*"));
			}
		}
		else
		{
			intent = createDefaultOpenableIntent();
		}
		
		launchIntent(intent);
	}

	/**
	 * Open dialog for external file access (camera or gallery)
	 */
	public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType)
	{
		if (!checkStoragePermission())
		{
			if (uploadFile != null)
				uploadFile.onReceiveValue(null);
			return;
		}

		if (uploadCallback != null)
			return; // we already waiting for result
			
		uploadCallback = uploadFile;
		String[] types = acceptType.split(";");
		
		String type_ = types[0]; // only the first type is used

		String captureType = "";
		for (String type: types)
		{
			String[] parts = type.split("=");
			
			if (parts.length == 2 && "capture".equals(parts[0]))
				captureType = parts[1] ;
		}

		cameraImagePath = null;
		
		// Same dispatch as onShowFileChooser, but each branch launches its intent at once.
		if (type_.equals("image/*"))
		{
			if (captureType.equals("camera"))
			{
				launchIntent(createImageCaptureIntent());
			}
			else if (captureType.equals("filesystem"))
			{
				launchIntent(createOpenableIntent("image/*"));
			}
			else 
			{
				Intent chooser = createChooserIntent(createImageCaptureIntent());
				chooser.putExtra(Intent.EXTRA_INTENT, createOpenableIntent("image/*"));
				launchIntent(chooser);
			}
		}
		else if (type_.equals("video/*"))
		{
			if (captureType.equals("camcorder"))
			{
				launchIntent(createVideoCaptureIntent());
			}
			else if (captureType.equals("filesystem"))
			{
				launchIntent(createOpenableIntent("video/*"));
			}
			else 
			{
				Intent chooser = createChooserIntent(createVideoCaptureIntent());
				chooser.putExtra(Intent.EXTRA_INTENT, createOpenableIntent("video/*"));
				launchIntent(chooser);
			}
		}
		else if (type_.equals("audio/*"))
		{
			if (captureType.equals("microphone"))
			{
				launchIntent(createSoundRecorderIntent());
			}
			else if (captureType.equals("filesystem"))
			{
				launchIntent(createOpenableIntent("audio/*"));
			}
			else 
			{
				Intent chooser = createChooserIntent(createSoundRecorderIntent());
				chooser.putExtra(Intent.EXTRA_INTENT, createOpenableIntent("audio/*"));
				launchIntent(chooser);
			}
		}
		else
		{
			launchIntent(createDefaultOpenableIntent());
		}
	}
	
	/**
	 * When no activity handles the intent, it sets usingFallbackIntent and launches the generic
	 * chooser from createDefaultOpenableIntent instead. If that also fails, nothing is launched
	 * and the pending callback stays set.
	 */
	public final void launchIntent(Intent intent)
	{
		try
		{
			activity.startActivityForResult(intent, 11);	
		}
		catch (ActivityNotFoundException intentEx)
		{
			// do own start intent and set the flag to be 
			// able to handle file chooser cancellation
			try
			{
				// special flag
				usingFallbackIntent = true;
				// launch general file chooser
				activity.startActivityForResult(createDefaultOpenableIntent(), 11);
			}
			catch (ActivityNotFoundException default_ex)
			{
			}
		}
		
	}
}
