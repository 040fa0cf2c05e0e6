/*
 * Presents a screenshot crop screen: a CropView overlay plus buttons for a cropped region, a
 * printscreen or the whole cached screenshot. Each capture button records a numeric mode in
 * pendingAction and posts that code through MainThreadRunner; this activity is registered with the
 * same runner, so when a finish event arrives onCaptureFinishEvent reads the bitmap from
 * BitmapCache, opens ScrawlActivity with the insets, orientation and a Whole flag, and finishes.
 * recycleOnDestroy stays true unless a capture button was pressed, so closing without capturing
 * clears the cached screenshot.
 */
package com.calnevia.browser.screenshot;

import com.calnevia.mini.browser.R;
import app.screenshot.BitmapCache;
import app.eventbus.annotation.EventHandler;
import app.threading.IntObjectPair;
import app.threading.MainThreadRunner;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

public class CaptureWindow extends Activity implements View.OnClickListener {
    public int screenHeight;
    public int screenWidth;
    public int topHeight;
    public int bottomHeight;
    public int bottomBarHeight;
    public int orientation;
    public CropView cropView;

    /**
     * Static, so the value outlives this activity; the crop and whole paths set it true and the
     * printscreen path sets it false.
     */
    public static boolean wholeCapture;

    public Button cropZoneButton;
    public Button printscreenButton;
    public Button wholeButton;
    public Button discardButton;

    public boolean recycleOnDestroy =true;

    /**
     * The display height read first is overwritten: the usable crop height is bottomHeight minus
     * topHeight minus the bar height, e.g. 1800 - 120 - 150 = 1530. The bar height comes from
     * layout params rather than measurement because views have not been laid out yet when onCreate
     * calls this.
     */
    public void measureScreen()
    {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        screenHeight = dm.heightPixels;
        screenWidth  = dm.widthPixels;

        LinearLayout bottombarlayout = findViewById(R.id.capturebottombarlayout);
        ViewGroup.LayoutParams layoutparams = bottombarlayout.getLayoutParams();
        bottomBarHeight = layoutparams.height;

        screenHeight = bottomHeight - topHeight - bottomBarHeight;
    }
    public final void bindViews()
    {
        cropZoneButton = findViewById(R.id.crop_zone);
        printscreenButton= findViewById(R.id.crop_Printscreen);
        wholeButton = findViewById(R.id.crop_Whole);
        discardButton = findViewById(R.id.discard);

        cropZoneButton.setOnClickListener (this);
        printscreenButton.setOnClickListener (this);
        wholeButton.setOnClickListener (this);
        discardButton.setOnClickListener (this);
    }

    /**
     * Holds the code of the last requested capture so the finish event knows which branch to take;
     * it is 0, and the event is ignored, until a button is pressed.
     */
    public int pendingAction;
    public final void requestCropCapture() {
        IntObjectPair pair = new IntObjectPair(770);
        pendingAction = 770;
        MainThreadRunner.getInstance().handle(pair);
    }

    public final void requestPrintscreenCapture() {
        IntObjectPair pair = new IntObjectPair(769);
        pendingAction = 769;
        MainThreadRunner.getInstance().handle(pair);
    }

    public final void requestWholeCapture() {
        IntObjectPair pair = new IntObjectPair(771);
        pendingAction = 771;
        MainThreadRunner.getInstance().handle(pair);
    }

    @EventHandler
    public void onCaptureFinishEvent(IntObjectPair pair) {
        try {
            // 772 signals that the capture has finished; continue with the pending mode
            if (pair.getKey() == 772) {
                Intent intent;

                if(pendingAction == 770)
                {
                    Bitmap screenshot = BitmapCache.getInstance().screenshot;
                    if (screenshot == null || screenshot.isRecycled())
                        return;
                    // cropView may clamp its own bottom edge to the bitmap height here; a null
                    // result means the region did not fit, and the activity stays open.
                    Bitmap cropBitmap = cropView.cropBitmap(screenshot);
                    if (cropBitmap == null) return;
                    // The full screenshot is cleared before the crop takes its place, so
                    // ScrawlActivity sees only the cropped bitmap.
                    BitmapCache.getInstance().clearScreenshot();
                    BitmapCache.getInstance().screenshot = cropBitmap;

                    wholeCapture=true;
                    intent=new Intent();
                    // A crop reaching the screen size is flagged as whole, e.g. with screenHeight
                    // 1530 and a 150 px bar, a 1400 px tall crop gives 1550 >= 1530.
                    if (cropBitmap.getHeight()+bottomBarHeight>=screenHeight||cropBitmap.getWidth()>=screenWidth)
                        intent.putExtra("Whole",true);
                    intent.putExtra("TopHeight", topHeight);
                    intent.putExtra("Orientation", orientation);
                    intent.setClass(CaptureWindow.this, ScrawlActivity.class);
                    CaptureWindow.this.startActivity(intent);
                }else if(pendingAction == 771)
                {
                    Bitmap screenshot = BitmapCache.getInstance().screenshot;
                    if (screenshot == null || screenshot.isRecycled())
                        return;
                    intent = new Intent();
                    intent.putExtra("TopHeight", topHeight);
                    if (screenshot.getHeight()+bottomBarHeight>=screenHeight||screenshot.getWidth()>=screenWidth)
                        intent.putExtra("Whole",true);
                    intent.putExtra("Orientation", orientation);
                    intent.setClass(CaptureWindow.this, ScrawlActivity.class);
                    CaptureWindow.this.startActivity(intent);
                } else if (pendingAction == 769) {
                    intent = new Intent();
                    intent.putExtra("TopHeight", topHeight);
                    intent.putExtra("Orientation", orientation);
                    intent.putExtra("Whole",true);
                    intent.setClass(CaptureWindow.this, ScrawlActivity.class);
                    CaptureWindow.this.startActivity(intent);
                }
                else {
                    return;
                }
                // Reached only after a branch has started ScrawlActivity; the early returns keep
                // this screen open.
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cropZoneButton) {
            // Set before requesting so the cached screenshot survives this activity's destruction
            // for ScrawlActivity to use.
            recycleOnDestroy = false;
            requestCropCapture();
        } else if (v == printscreenButton) {
            recycleOnDestroy = false;
            wholeCapture=false;
            requestPrintscreenCapture();
        } else if (v == wholeButton) {
            recycleOnDestroy = false;
            wholeCapture = true;
            requestWholeCapture();
        } else if (v == discardButton) {

            CaptureWindow.this.finish();
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        topHeight=this.getIntent().getIntExtra("TopHeight", 0);
        bottomHeight=this.getIntent().getIntExtra("BottomHeight", 0);
        int leftWidth=this.getIntent().getIntExtra("LeftWidth", 0);
        int rightWidth=this.getIntent().getIntExtra("RightWidth", 0);
        orientation=this.getIntent().getIntExtra("Orientation", Configuration.ORIENTATION_PORTRAIT);

        // Without a top inset the window goes fullscreen; requestWindowFeature has to run before
        // setContentView or Android throws.
        if (topHeight==0) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.capture_window);

        bindViews();
        // measureScreen needs the inflated bottom bar, and the CropView is sized from its result,
        // so the order setContentView, measureScreen, CropView is required.
        measureScreen();
        cropView = new CropView(CaptureWindow.this, screenWidth,screenHeight);

        ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(screenWidth, screenHeight);
        LinearLayout rectLayout = new LinearLayout(this);
        rectLayout.addView(cropView);
        rectLayout.setTop(50);

        addContentView(rectLayout, params2);

        // Registration is what lets onCaptureFinishEvent receive the finish code; onDestroy
        // unregisters.
        MainThreadRunner.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        if (recycleOnDestroy) BitmapCache.getInstance().clearScreenshot();
        super.onDestroy();
        MainThreadRunner.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
