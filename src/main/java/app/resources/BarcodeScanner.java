/*
 * Builds and launches a barcode-scan intent aimed at an activity in this app, QRCodeActivity
 * unless another is set, and parses the result that comes back. Callers configure it fluently with
 * a target activity, formats and extras, then call startScan. That call turns the configuration
 * into an Intent and starts it from the framework fragment, the support fragment or the activity,
 * in that order of preference. The caller's onActivityResult passes its arguments to
 * parseScanResult, which recognises only the request code used by startScan.
 */
package app.resources;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.vs.browser.qrcode.QRCodeActivity;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BarcodeScanner {

    public static final Collection<String> PRODUCT_CODE_FORMATS;
    public static final Collection<String> ONE_D_CODE_FORMATS;

    static {
        PRODUCT_CODE_FORMATS = toUnmodifiableList("UPC_A", "UPC_E", "EAN_8", "EAN_13", "RSS_14");
        ONE_D_CODE_FORMATS = toUnmodifiableList("UPC_A", "UPC_E", "EAN_8", "EAN_13", "CODE_39",
                "CODE_93", "CODE_128", "ITF", "RSS_14", "RSS_EXPANDED");
        // Results are not stored.
        Collections.singleton("QR_CODE");
        Collections.singleton("DATA_MATRIX");
    }

    /**
     * Arrays.asList wraps the varargs array and unmodifiableList blocks add, remove and set, so
     * these lists cannot be changed.
     */
    public static List<String> toUnmodifiableList(String... values) {
        return Collections.unmodifiableList(Arrays.asList(values));
    }


    public final Activity activity;
    public Class<?> desiredActivity;
    /**
     * When null, no SCAN_FORMATS extra is sent.
     */
    public Collection<String> desiredFormats;
    /**
     * If set, the scan is started from that fragment so its onActivityResult receives the result;
     * the framework fragment wins when both are set.
     */
    public Fragment supportFragment;
    public Fragment frameworkFragment;
    /**
     * Copied into the scan intent by putExtras; a repeated key replaces the earlier value.
     */
    public final Map<String, Object> extras = new HashMap<String, Object>(3);

    public BarcodeScanner(Activity activity) {
        this.activity = activity;
    }

    /**
     * Falls back to getDefaultActivity on first call and caches the result in desiredActivity.
     */
    public Class<?> getDesiredActivity() {
        if (desiredActivity == null) {
            desiredActivity = getDefaultActivity();
        }
        return desiredActivity;
    }

    public BarcodeScanner setDesiredActivity(Class<?> desiredActivity) {
        this.desiredActivity = desiredActivity;
        return this;
    }

    public final BarcodeScanner addExtra(String key, Object value) {
        this.extras.put(key, value);
        return this;
    }

    /**
     * Stored as a Boolean, so putExtras sends it with the boolean putExtra overload.
     */
    public BarcodeScanner setOrientationLocked(boolean locked) {
        return addExtra("SCAN_ORIENTATION_LOCKED", locked);
    }

    public final void startScan() {
        // parseScanResult checks for this same request code, so the two values must stay equal.
        launchScan(createScanIntent(), 49374);
    }

    public Intent createScanIntent() {
        Intent intentScan = new Intent(activity, getDesiredActivity());
        intentScan.setAction("com.google.zxing.client.android.SCAN");
        if (desiredFormats != null) {
            // Joins formats with commas and no spaces, for example [QR_CODE, EAN_13] becomes
            // "QR_CODE,EAN_13".
            StringBuilder joinedDesiredFormats = new StringBuilder();
            for (String format : desiredFormats) {
                if (joinedDesiredFormats.length() > 0) {
                    joinedDesiredFormats.append(',');
                }
                joinedDesiredFormats.append(format);
            }
            intentScan.putExtra("SCAN_FORMATS", joinedDesiredFormats.toString());
        }
        // Extras are added last, so an extra keyed SCAN_FORMATS would overwrite the joined
        // formats.
        putExtras(intentScan);
        return intentScan;
    }

    public final void putExtras(Intent intent) {
        for (Map.Entry<String, Object> entry : extras.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Picks the typed putExtra overload so the receiver can read each value with its
            // matching getter; other types are sent as their toString().
            if (value instanceof Integer) {
                intent.putExtra(key, (Integer) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (Long) value);

            } else if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);

            } else if (value instanceof Double) {
                intent.putExtra(key, (Double) value);

            } else if (value instanceof Float) {
                intent.putExtra(key, (Float) value);

            } else if (value instanceof Bundle) {
                intent.putExtra(key, (Bundle) value);

            } else {
                intent.putExtra(key, value.toString());
            }
        }
    }

    public void launchScan(Intent intent, int code) {
        if (frameworkFragment != null) {
            // Below Honeycomb nothing is launched and no error is reported.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                return;
            }
            frameworkFragment.startActivityForResult(intent, code);
        } else if (supportFragment != null) {
            supportFragment.startActivityForResult(intent, code);
        } else {
            activity.startActivityForResult(intent, code);
        }
    }

    public Class<?> getDefaultActivity() {
        return QRCodeActivity.class;
    }

    public static ScanResult parseScanResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 49374) {
            if (resultCode == Activity.RESULT_OK) {
                String contents = intent.getStringExtra("SCAN_RESULT");
                String formatName = intent.getStringExtra("SCAN_RESULT_FORMAT");
                byte[] rawBytes = intent.getByteArrayExtra("SCAN_RESULT_BYTES");
                int intentOrientation = intent.getIntExtra("SCAN_RESULT_ORIENTATION", Integer.MIN_VALUE);
                // Integer.MIN_VALUE marks a missing extra and becomes a null orientation.
                Integer orientation = intentOrientation == Integer.MIN_VALUE ? null : intentOrientation;
                String errorCorrectionLevel = intent.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL");
                String imagePath = intent.getStringExtra("SCAN_RESULT_IMAGE_PATH");
                return new ScanResult(contents, formatName, rawBytes, orientation, errorCorrectionLevel, imagePath);
            }
            // A cancelled or failed scan gives a ScanResult with every field null, which sets it
            // apart from the null returned for other request codes.
            return new ScanResult();
        }
        return null;
    }
}
