/*
 * Lets the user draw on the screenshot held in BitmapCache, then save or share the result.
 * onCreate sizes a ScrawlView to the bitmap, wires the toolbar and the palette, and sets a default
 * pen. Palette buttons only record choices in selectedColor, selectedSize, selectedShape and
 * selectedEffect. The OK button and the palette checkbox turn those choices into the currentShape
 * that the view draws with. Hand mode moves touch handling between the drawing view and the scroll
 * view. Saving and sharing both run SaveImageTask, which writes a PNG off the main thread, scans
 * it, then posts an event or opens a share chooser, and finishes the activity in every outcome.
 */
package com.calnevia.browser.screenshot;

import com.calnevia.mini.browser.R;
import app.screenshot.BitmapCache;
import app.screenshot.ImageOpener;
import app.sketch.shapes.BaseShape;
import app.sketch.shapes.StrokePaint;
import app.sketch.shapes.ShapeFactory;
import app.threading.IntObjectPair;
import app.threading.MainThreadRunner;
import app.util.FileProviderHelper;
import app.util.ToastUtils;
import app.eventbus.annotation.EventHandler;
import app.resource.StringIds;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.BlurMaskFilter;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own click listener for the toolbar, its own checked-change listener for the
 * palette checkbox, and its own draw-state listener for ScrawlView.
 */
public class ScrawlActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ScrawlView.DrawStateListener {
    public EditText fileNameEdit;
    public Context context;
    public String savePath;
    public TextView filePathText;
    public ScrawlView scrawlView;
    public PicScrollView scrollView;
    public MaskFilter blurFilter;
    public MaskFilter embossFilter;
    public ImageButton undoButton;
    public ImageButton handButton;
    public ImageButton eraserButton;
    public ImageButton selectButton;
    public ImageButton textButton;
    public View saveButton;
    public CheckBox paletteCheckBox;
    public View shareButton;
    public View okButton;
    public View discardButton;
    public LinearLayout paletteLayout;
    public LinearLayout colorLayout;
    public LinearLayout shapeLayout;
    public LinearLayout sizeLayout;
    public LinearLayout effectLayout;
    /**
     * True while the picture is panned rather than drawn on. setHandMode keeps this flag and the
     * touch flags of both views in step.
     */
    public boolean handMode = false;
    /**
     * The shape ScrawlView draws with. selectShape replaces it with a new factory instance each
     * time the tool changes.
     */
    public BaseShape currentShape = null;
    /**
     * A copy of currentShape, taken when the pen or eraser button opens the palette. selectPen
     * restores it before reapplying the selections.
     */
    public BaseShape savedShape = null;
    public ShapeFactory shapeFactory = null;
    public List<ImageButton> colorButtons = null;
    public List<ImageButton> sizeButtons = null;
    public List<ImageButton> shapeButtons = null;
    public List<ImageButton> effectButtons = null;
    /**
     * colors, shapeTypes and sizes run parallel to the button lists: entry i becomes the tag of
     * button i.
     */
    public int[] colors = new int[8];
    public int[] shapeTypes = new int[5];
    public int[] sizes = new int[6];
    /**
     * True for the pen, false for the eraser. It decides which palette sections are shown and what
     * applySelection does.
     */
    public boolean penMode = true;
    /**
     * Set through onDrawStateChanged by ScrawlView. onBackPressed asks about saving only while
     * this is true.
     */
    public boolean drawn = false;
    /**
     * While true, the next click in the file-name field selects the whole name.
     * unregisterPathReceiver sets it back to true.
     */
    public boolean selectAllOnClick = true;
    /**
     * In applyPenSettings, zero means "not chosen" for color, size and shape. selectedSize holds
     * the width already doubled.
     */
    public int selectedColor = 0;
    public int selectedSize = 0;
    public int selectedShape = 0;
    public int selectedEffect = 0;
    /**
     * Non-null only between its registration in saveScrawl and unregisterPathReceiver.
     */
    public DownloadPathReceiver pathReceiver = null;

    @Override
    public void onDrawStateChanged(boolean z) {
        this.drawn = z;
    }

    public void shareImage(String imagePath, Activity activity) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        File imageFile = new File(imagePath);
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= 24) {
            Context context = this.context;
            fileUri = FileProvider.getUriForFile(context, FileProviderHelper.getFileProviderAuthority(context), imageFile);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fileUri = Uri.fromFile(imageFile);
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        // The type is fixed to PNG to match the ".png" names used by both callers. The chooser is
        // titled with the activity title.
        shareIntent.setType("image/png");
        startActivity(Intent.createChooser(shareIntent, activity.getTitle()));
    }

    /**
     * Unregisters only when a receiver is held, then clears the field, so a second call does
     * nothing instead of making unregisterReceiver throw.
     */
    public final void unregisterPathReceiver() {
        this.selectAllOnClick = true;
        DownloadPathReceiver receiver = this.pathReceiver;
        if (receiver != null) {
            this.context.unregisterReceiver(receiver);
            this.pathReceiver = null;
        }
    }

    /**
     * Every field is separated by dots, and "hh" gives the hour on a 12-hour clock. The result
     * serves as the base of the file name, before ".png" is added.
     */
    public String getDefaultFileName() {
        return DateFormat.format("yyyy.MM.dd.hh.mm.ss", new Date()).toString();
    }

    /**
     * Only hides the palette. The checkbox state is left as it is.
     */
    public final void hidePalette() {
        if (this.paletteLayout.getVisibility() == View.VISIBLE) {
            this.paletteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The tags are the indices 0 to 2, which applyEffect reads as none, emboss and blur. The first
     * button is highlighted to match the selectedEffect of 0 set in initDefaultPen.
     */
    public final void initEffectButtons() {
        this.effectButtons = new ArrayList<>();
        this.effectButtons.add((ImageButton) findViewById(R.id.effect1));
        this.effectButtons.add((ImageButton) findViewById(R.id.effect2));
        this.effectButtons.add((ImageButton) findViewById(R.id.effect3));
        int size = this.effectButtons.size();
        for (int i = 0; i < size; i++) {
            ImageButton imageButton = this.effectButtons.get(i);
            imageButton.setTag(Integer.valueOf(i));
            // One listener per button. All of them share state through the outer activity.
            imageButton.setOnClickListener(new EffectClickListener());
        }
        this.effectButtons.get(0).setBackgroundResource(R.drawable.pen_selected_white);
    }

    public final void initColorButtons() {
        // ARGB pen colors, one per color button
        int[] colors = this.colors;
        colors[0] = -2613473;
        colors[1] = -28672;
        colors[2] = -10825951;
        colors[3] = -14375425;
        colors[4] = -5556993;
        colors[5] = -52048;
        colors[6] = -1;
        colors[7] = -16777216;
        // Each tag holds the color value itself, so ColorClickListener can copy it straight into
        // selectedColor.
        this.colorButtons = new ArrayList<>();
        this.colorButtons.add((ImageButton) findViewById(R.id.pencolor1));
        this.colorButtons.add((ImageButton) findViewById(R.id.pencolor2));
        this.colorButtons.add((ImageButton) findViewById(R.id.pencolor3));
        this.colorButtons.add((ImageButton) findViewById(R.id.pencolor4));
        this.colorButtons.add((ImageButton) findViewById(R.id.pencolor5));
        this.colorButtons.add((ImageButton) findViewById(R.id.pencolor6));
        this.colorButtons.add((ImageButton) findViewById(R.id.pencolor7));
        this.colorButtons.add((ImageButton) findViewById(R.id.pencolor8));
        int size = this.colorButtons.size();
        for (int i = 0; i < size; i++) {
            ImageButton imageButton = this.colorButtons.get(i);
            imageButton.setTag(Integer.valueOf(this.colors[i]));
            imageButton.setOnClickListener(new ColorClickListener());
        }
    }

    /**
     * Each tag holds a type code that selectShape passes to ShapeFactory.create. The first
     * button's code, 8, is also the default shape in initDefaultPen, so that button starts
     * highlighted.
     */
    public final void initShapeButtons() {
        int[] types = this.shapeTypes;
        types[0] = 8;
        types[1] = 1;
        types[2] = 2;
        types[3] = 4;
        types[4] = 3;
        this.shapeButtons = new ArrayList<>();
        this.shapeButtons.add((ImageButton) findViewById(R.id.shape1));
        this.shapeButtons.add((ImageButton) findViewById(R.id.shape2));
        this.shapeButtons.add((ImageButton) findViewById(R.id.shape3));
        this.shapeButtons.add((ImageButton) findViewById(R.id.shape4));
        this.shapeButtons.add((ImageButton) findViewById(R.id.shape5));
        int size = this.shapeButtons.size();
        for (int i = 0; i < size; i++) {
            ImageButton imageButton = this.shapeButtons.get(i);
            imageButton.setTag(Integer.valueOf(this.shapeTypes[i]));
            imageButton.setOnClickListener(new ShapeClickListener());
        }
        this.shapeButtons.get(0).setBackgroundResource(R.drawable.pen_selected_white);
    }

    /**
     * Restores savedShape, then lets applyPenSettings rebuild it from the current selections.
     * While savedShape is still null, which is the case when onCreate calls this, only the
     * highlight changes and currentShape is kept.
     */
    public final void selectPen() {
        setHandMode(false);
        clearToolBackgrounds();
        this.selectButton.setBackgroundResource(R.drawable.scrawl_selected_black);
        BaseShape shape = this.savedShape;
        if (shape != null) {
            this.currentShape = shape;
            applyPenSettings();
            this.scrawlView.setDrawing(this.currentShape);
        }
    }

    /**
     * Registers a receiver for DOWNLOAD_PATH broadcasts that update the path label, and inflates
     * the path view filled with the default name and the cache directory. It then starts
     * SaveImageTask with the name in the field plus ".png", and unregisters the receiver. It
     * always returns false.
     */
    public final boolean saveScrawl() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.DOWNLOAD_PATH");
        // The field is assigned before registering, so that unregisterPathReceiver can find the
        // receiver later.
        DownloadPathReceiver receiver = this.pathReceiver = new DownloadPathReceiver();
        this.context.registerReceiver(receiver, filter);
        View view = LayoutInflater.from(this).inflate(R.layout.capture_path_modify, null);
        ((ScrollView) view.findViewById(R.id.capture_confirm_wrapper)).requestFocus();
        LinearLayout fileNameLayout = view.findViewById(R.id.capcure_filename_layout);
        LinearLayout filePathLayout = view.findViewById(R.id.capcure_filepath_layout);
        this.fileNameEdit = view.findViewById(R.id.capcurealert_filename);
        this.fileNameEdit.setText(getDefaultFileName());
        TextView filePathTitle = view.findViewById(R.id.capcure_filepath_title);
        this.filePathText = view.findViewById(R.id.capcurealert_filepath);
        // Returning false lets the EditText go on handling the touch itself.
        this.fileNameEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                ScrawlActivity.this.fileNameEdit.hasFocus();
                ScrawlActivity.this.fileNameEdit.requestFocus();
                ScrawlActivity.this.fileNameEdit.setFocusable(true);
                ScrawlActivity.this.fileNameEdit.hasFocus();
                return false;
            }
        });
        this.fileNameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScrawlActivity.this.fileNameEdit.getText().toString();
                ScrawlActivity activity = ScrawlActivity.this;
                // The first click selects the whole default name
                if (activity.selectAllOnClick) {
                    activity.fileNameEdit.selectAll();
                    // Clearing the flag means later clicks place the cursor normally instead of
                    // selecting everything again.
                    activity.selectAllOnClick = false;
                    activity.fileNameEdit.setCursorVisible(true);
                }
            }
        });
        // savePath is the image cache directory given by ImageOpener, as a string.
        this.savePath = ImageOpener.getCacheDir(getApplicationContext()).toString();
        // The label substitution only changes the shown text. The save below uses savePath
        // itself.
        String displayPath = this.savePath.replace("/storage/sdcard0", this.context.getString(StringIds.capture_mobile));
        this.filePathText.setText(displayPath);
        final ScrawlActivity activity = this;
        this.filePathText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent("com.example.browser.intent.FileVolumActivity");
                    ((Context) activity).startActivity(intent);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
        // At this point the field still holds the default name set above, so the file is that
        // timestamp followed by ".png".
        String fileName = this.fileNameEdit.getText().toString();
        String dirPath = this.savePath;
        // postResult is true, so on success the task posts an event instead of opening the share
        // chooser.
        new SaveImageTask(true, fileName + ".png", dirPath).execute(new Void[0]);
        unregisterPathReceiver();
        return false;
    }

    /**
     * The tags are base widths. SizeClickListener and initDefaultPen double them, so 3 to 20
     * becomes stroke widths of 6 to 40.
     */
    public final void initSizeButtons() {
        int[] sizes = this.sizes;
        sizes[0] = 3;
        sizes[1] = 6;
        sizes[2] = 9;
        sizes[3] = 12;
        sizes[4] = 15;
        sizes[5] = 20;
        this.sizeButtons = new ArrayList<>();
        this.sizeButtons.add((ImageButton) findViewById(R.id.size1));
        this.sizeButtons.add((ImageButton) findViewById(R.id.size2));
        this.sizeButtons.add((ImageButton) findViewById(R.id.size3));
        this.sizeButtons.add((ImageButton) findViewById(R.id.size4));
        this.sizeButtons.add((ImageButton) findViewById(R.id.size5));
        this.sizeButtons.add((ImageButton) findViewById(R.id.size6));
        int size = this.sizeButtons.size();
        for (int i = 0; i < size; i++) {
            ImageButton imageButton = this.sizeButtons.get(i);
            imageButton.setTag(Integer.valueOf(this.sizes[i]));
            imageButton.setOnClickListener(new SizeClickListener());
        }
    }

    /**
     * Runs on SaveImageTask's worker thread. saveToFile returns the path of the written file,
     * which replaces dirPath. The scan broadcast asks the media scanner to index that file. Any
     * exception gives null, which onPostExecute reports with a failure toast.
     */
    public String saveBitmapAndScan(String fileName, String dirPath) {
        try {
            dirPath = this.scrawlView.saveToFile(fileName, dirPath);
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(dirPath))));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return dirPath;
    }

    /**
     * Builds a shape of type 6 with the current selectedSize. No color or effect is applied to it.
     */
    public final void switchToEraser() {
        setHandMode(false);
        clearToolBackgrounds();
        this.eraserButton.setBackgroundResource(R.drawable.scrawl_selected_black);
        selectShape(6);
    }

    /**
     * Needs initColorButtons and initSizeButtons to have run, since it reads their tags. Defaults
     * are color button 3 and size button 2 (stroke width 9 × 2 = 18). The shared stroke paint gets the
     * same pair.
     */
    public final void initDefaultPen() {
        ImageButton imageButton = this.colorButtons.get(3);
        int penSelectedWhite = R.drawable.pen_selected_white;
        imageButton.setBackgroundResource(penSelectedWhite);
        this.sizeButtons.get(2).setBackgroundResource(penSelectedWhite);
        StrokePaint.getShared()
                .setupStroke((Integer) this.colorButtons.get(3).getTag(), ((Integer) this.sizeButtons.get(2).getTag()).intValue() * 2);
        // selectShape and the pen and eraser buttons all use the factory, so this method must run
        // before any tool is used.
        this.shapeFactory = new ShapeFactory();
        this.currentShape = this.shapeFactory.create(8);
        this.selectedColor = (Integer) this.colorButtons.get(3).getTag();
        this.selectedSize = ((Integer) this.sizeButtons.get(2).getTag()).intValue() * 2;
        this.selectedEffect = 0;
        // Matches the type of the first shape button, which initShapeButtons highlights.
        this.selectedShape = 8;
        this.scrawlView.setDrawing(this.currentShape);
    }

    public final void applyPenSettings() {
        // The width is set on the current shape here, and selectShape also applies selectedSize to
        // the new shape it creates.
        int size = this.selectedSize;
        if (size != 0) {
            this.currentShape.setStrokeWidth(size);
        }
        int shape = this.selectedShape;
        // selectShape replaces currentShape with a new instance. The color and effect are
        // therefore applied after it, so they land on the shape the view will draw with.
        if (shape != 0) {
            selectShape(shape);
        }
        int color = this.selectedColor;
        if (color != 0) {
            this.currentShape.setColor(color);
        }
        int effect = this.selectedEffect;
        // A value of -1 skips the effect. The effect buttons only produce 0 to 2, and
        // initDefaultPen sets 0.
        if (effect != -1) {
            applyEffect(effect);
        }
    }

    /**
     * Maps 0 to no mask filter, which clears any earlier one, 1 to emboss and 2 to blur. Any other
     * value returns and leaves the paint untouched. The filters are built in onCreate, so this
     * method needs onCreate to have run.
     */
    public final void applyEffect(int effect) {
        Paint paint = this.currentShape.getPaint();
        MaskFilter filter;
        if (effect != 0) {
            if (effect != 1) {
                if (effect != 2) {
                    return;
                }
                filter = this.blurFilter;
            } else {
                filter = this.embossFilter;
            }
        } else {
            filter = null;
        }
        // The filter goes on the shape's own paint, so it affects only the shape drawn with
        // currentShape.
        paint.setMaskFilter(filter);
    }

    /**
     * Removes the highlight from the four tool buttons. Callers then highlight the one they chose.
     * The undo button is not included.
     */
    public final void clearToolBackgrounds() {
        this.handButton.setBackground(null);
        this.selectButton.setBackground(null);
        this.eraserButton.setBackground(null);
        this.textButton.setBackground(null);
    }

    /**
     * The drawing view takes touches exactly when hand mode is off, and the scroll view scrolls
     * exactly when it is on, so one gesture never both draws and pans.
     */
    public final void setHandMode(boolean enabled) {
        this.handMode = enabled;
        this.scrawlView.setTouchable(!enabled);
        this.scrollView.setScrollable(this.handMode);
    }

    /**
     * Run by the OK button. In pen mode it goes through selectPen, which reapplies every
     * selection. In eraser mode it rebuilds the eraser shape with the selected size.
     */
    public final void applySelection() {
        if (this.penMode) {
            this.currentShape.setColor(this.selectedColor);
            selectPen();
        } else {
            switchToEraser();
        }
    }

    /**
     * Each call gets a fresh shape, so the color and effect of the previous shape do not carry
     * over. Only selectedSize is applied here.
     */
    public final void selectShape(int type) {
        this.currentShape = this.shapeFactory.create(type);
        this.currentShape.setStrokeWidth(this.selectedSize);
        BaseShape shape = this.currentShape;
        if (shape != null) {
            this.scrawlView.setDrawing(shape);
        }
    }

    /**
     * If the palette is hidden, it is shown with the sections for the current mode: all four for
     * the pen, only size for the eraser. Otherwise it is hidden. For the eraser, postInvalidate
     * asks the scroll view to redraw after the layout change.
     */
    public final void togglePalette() {
        if (this.penMode) {
            if (this.paletteLayout.getVisibility() != View.VISIBLE) {
                this.paletteLayout.setVisibility(View.VISIBLE);
                this.colorLayout.setVisibility(View.VISIBLE);
                this.sizeLayout.setVisibility(View.VISIBLE);
                this.shapeLayout.setVisibility(View.VISIBLE);
                this.effectLayout.setVisibility(View.VISIBLE);
                return;
            }
        } else if (this.paletteLayout.getVisibility() != View.VISIBLE) {
            this.paletteLayout.setVisibility(View.VISIBLE);
            this.colorLayout.setVisibility(View.GONE);
            this.sizeLayout.setVisibility(View.VISIBLE);
            this.shapeLayout.setVisibility(View.GONE);
            this.effectLayout.setVisibility(View.GONE);
            this.scrollView.postInvalidate();
            return;
        }
        this.paletteLayout.setVisibility(View.GONE);
    }

    @EventHandler
    public void onAccept(IntObjectPair event) {
    }

    /**
     * The dialog appears only once something has been drawn. Save runs saveScrawl, whose task
     * finishes the activity. Don't save finishes at once. Cancel leaves the activity open.
     */
    @Override
    public void onBackPressed() {
        if (this.drawn) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title(StringIds.exit);
            builder.content(StringIds.scrawl_exit);
            builder.positiveText(StringIds.scrawl_exit_save);
            builder.neutralText(StringIds.scrawl_exit_nosave);
            builder.negativeText(StringIds.cancel);
            builder.onAny(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                    if (dialogAction == DialogAction.POSITIVE) {
                        ScrawlActivity.this.saveScrawl();
                    } else if (dialogAction == DialogAction.NEUTRAL) {
                        ScrawlActivity.this.finish();
                    }
                }
            });
            builder.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs on every change of the checkbox, including the setChecked(false) calls in onClick when
     * the box was ticked. It works the same show/hide toggle as togglePalette, and also switches
     * to the pen or eraser when it shows the palette.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (compoundButton == this.paletteCheckBox) {
            if (this.penMode) {
                if (this.paletteLayout.getVisibility() != View.VISIBLE) {
                    this.paletteLayout.setVisibility(View.VISIBLE);
                    this.colorLayout.setVisibility(View.VISIBLE);
                    this.sizeLayout.setVisibility(View.VISIBLE);
                    this.shapeLayout.setVisibility(View.VISIBLE);
                    this.effectLayout.setVisibility(View.VISIBLE);
                    selectPen();
                    return;
                }
            } else if (this.paletteLayout.getVisibility() != View.VISIBLE) {
                this.paletteLayout.setVisibility(View.VISIBLE);
                this.colorLayout.setVisibility(View.GONE);
                this.sizeLayout.setVisibility(View.VISIBLE);
                this.shapeLayout.setVisibility(View.GONE);
                this.effectLayout.setVisibility(View.GONE);
                switchToEraser();
                return;
            }
            this.paletteLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == this.handButton) {
            hidePalette();
            setHandMode(true);
            clearToolBackgrounds();
            this.handButton.setBackgroundResource(R.drawable.scrawl_selected_black);
            this.paletteCheckBox.setChecked(false);
            // During a whole capture the hand button stays invisible, even right after it was
            // chosen.
            if (CaptureWindow.wholeCapture) {
                this.handButton.setVisibility(View.INVISIBLE);
            } else {
                this.handButton.setVisibility(View.VISIBLE);
            }
        } else if (view == this.selectButton) {
            // When the mode switches while the palette is open, it is hidden first so that
            // togglePalette reopens it with the new mode's sections instead of closing it.
            if (!this.penMode && this.paletteLayout.getVisibility() == View.VISIBLE) {
                this.paletteLayout.setVisibility(View.GONE);
            }
            this.penMode = true;
            setHandMode(false);
            clearToolBackgrounds();
            this.selectButton.setBackgroundResource(R.drawable.scrawl_selected_black);
            // The copy is taken before the palette opens, so selectPen can later start from the
            // shape in use at that moment.
            this.savedShape = this.shapeFactory.copy(this.currentShape);
            togglePalette();
            this.paletteCheckBox.setChecked(false);
        } else if (view == this.undoButton) {
            this.scrawlView.undoAll();
            hidePalette();
            this.paletteCheckBox.setChecked(false);
        } else if (view == this.eraserButton) {
            // The same mode-switch check as in the pen branch, in the other direction.
            if (this.penMode && this.paletteLayout.getVisibility() == View.VISIBLE) {
                this.paletteLayout.setVisibility(View.GONE);
            }
            this.penMode = false;
            setHandMode(false);
            clearToolBackgrounds();
            this.eraserButton.setBackgroundResource(R.drawable.scrawl_selected_black);
            this.savedShape = this.shapeFactory.copy(this.currentShape);
            togglePalette();
            this.paletteCheckBox.setChecked(false);
        } else if (view == this.textButton) {
            setHandMode(false);
            clearToolBackgrounds();
            this.textButton.setBackgroundResource(R.drawable.scrawl_selected_black);
            // Type 7 is the shape used for the text tool, built with the current selectedSize.
            selectShape(7);
            this.paletteCheckBox.setChecked(false);
        } else if (view == this.saveButton) {
            saveScrawl();
        } else if (view == this.shareButton) {
            // Saves under a fresh default name in the cache directory. postResult is false, so on
            // success the share chooser opens.
            new SaveImageTask(false, getDefaultFileName() + ".png", ImageOpener.getCacheDir(getApplicationContext()).toString()).execute(new Void[0]);
        } else if (view == this.okButton) {
            this.paletteCheckBox.setChecked(false);
            applySelection();
            hidePalette();
        } else if (view == this.discardButton) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.context = this;
        MainThreadRunner.getInstance().register(this);
        Intent intent = getIntent();
        if (intent.getIntExtra("TopHeight", 0) == 0) {
            requestWindowFeature(1);
            getWindow().setFlags(1024, 1024);
        }
        // The Whole extra chooses the layout here, and later chooses between starting in pen mode
        // or in hand mode.
        setContentView(!intent.getBooleanExtra("Whole", false) ? R.layout.scrawl_window : R.layout.scrawl_window_whole);
        intent.getIntExtra("Orientation", 1);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // With no screenshot cached, the activity finishes before any view lookup. scrawlView then
        // stays null, which is why onDestroy checks it.
        if (BitmapCache.getInstance().screenshot == null) {
            finish();
            return;
        }
        ScrawlView scrawlView = findViewById(R.id.scrawlview);
        this.scrawlView = scrawlView;
        scrawlView.setOnDrawedListener(this);
        // The view is sized to the bitmap in pixels, so the scroll view can pan over the whole
        // image.
        this.scrawlView.getLayoutParams().height = BitmapCache.getInstance().screenshot.getHeight();
        this.scrawlView.getLayoutParams().width = BitmapCache.getInstance().screenshot.getWidth();
        this.scrawlView.setBitmap(BitmapCache.getInstance().screenshot);
        this.scrawlView.setTouchable(!this.handMode);
        PicScrollView picScrollView = findViewById(R.id.scrollview);
        this.scrollView = picScrollView;
        picScrollView.setScrollable(this.handMode);
        View findViewById = findViewById(R.id.save);
        this.saveButton = findViewById;
        findViewById.setOnClickListener(this);
        View findViewById2 = findViewById(R.id.share);
        this.shareButton = findViewById2;
        findViewById2.setOnClickListener(this);
        View findViewById3 = findViewById(R.id.button_ok);
        this.okButton = findViewById3;
        findViewById3.setOnClickListener(this);
        View findViewById4 = findViewById(R.id.discard);
        this.discardButton = findViewById4;
        findViewById4.setOnClickListener(this);
        // Both filters are built once here and reused by applyEffect for every shape.
        this.embossFilter = new EmbossMaskFilter(new float[]{1.0f, 1.0f, 1.0f}, 0.4f, 6.0f, 3.5f);
        this.blurFilter = new BlurMaskFilter(8.0f, BlurMaskFilter.Blur.NORMAL);
        ImageButton imageButton = findViewById(R.id.pen_hand);
        this.handButton = imageButton;
        imageButton.setOnClickListener(this);
        if (CaptureWindow.wholeCapture) {
            this.handButton.setVisibility(View.INVISIBLE);
        } else {
            this.handButton.setVisibility(View.VISIBLE);
        }
        ImageButton imageButton2 = findViewById(R.id.pen_select);
        this.selectButton = imageButton2;
        imageButton2.setOnClickListener(this);
        int scrawlSelectedBlack = R.drawable.scrawl_selected_black;
        this.selectButton.setBackgroundResource(scrawlSelectedBlack);
        ImageButton imageButton3 = findViewById(R.id.pen_undo);
        this.undoButton = imageButton3;
        imageButton3.setOnClickListener(this);
        ImageButton imageButton4 = findViewById(R.id.pen_eraser);
        this.eraserButton = imageButton4;
        imageButton4.setOnClickListener(this);
        ImageButton imageButton5 = findViewById(R.id.pen_text);
        this.textButton = imageButton5;
        imageButton5.setOnClickListener(this);
        CheckBox checkBox = findViewById(R.id.pen_palette);
        this.paletteCheckBox = checkBox;
        checkBox.setOnCheckedChangeListener(this);
        this.paletteLayout = findViewById(R.id.palettelayout);
        this.colorLayout = findViewById(R.id.scrawl_window_color);
        this.sizeLayout = findViewById(R.id.scrawl_window_size);
        this.shapeLayout = findViewById(R.id.scrawl_window_shape);
        this.effectLayout = findViewById(R.id.scrawl_window_effect);
        this.paletteLayout.setVisibility(View.GONE);
        // The order matters: initDefaultPen reads the tags set by the color and size initializers.
        initColorButtons();
        initSizeButtons();
        initShapeButtons();
        initEffectButtons();
        initDefaultPen();
        // A whole capture starts in hand mode with the hand button highlighted. Otherwise the pen
        // is selected.
        if (!intent.getBooleanExtra("Whole", false)) {
            selectPen();
        } else {
            setHandMode(true);
            clearToolBackgrounds();
            this.handButton.setBackgroundResource(scrawlSelectedBlack);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the view only if onCreate got far enough to assign it.
        ScrawlView scrawlView = this.scrawlView;
        if (scrawlView != null) {
            scrawlView.release();
        }
        MainThreadRunner.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows the "path" extra of a DOWNLOAD_PATH broadcast in the path label. A missing or empty
     * path is ignored.
     */
    public final class DownloadPathReceiver extends BroadcastReceiver {
        public DownloadPathReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.DOWNLOAD_PATH")) {
                String stringExtra = intent.getStringExtra("path");
                if (!TextUtils.isEmpty(stringExtra)) {
                    ScrawlActivity.this.filePathText.setText(stringExtra);
                }
            }
        }
    }

    /**
     * postResult chooses what happens on success: true posts event code 773 with the saved path,
     * false shares the file.
     */
    public class SaveImageTask extends AsyncTask<Void, Integer, String> {
        public boolean postResult = false;
        public String fileName;
        public String dirPath;

        public SaveImageTask(boolean z, String str, String str2) {
            this.postResult = z;
            this.fileName = str;
            this.dirPath = str2;
        }

        @Override
        public String doInBackground(Void... voidArr) {
            return ScrawlActivity.this.saveBitmapAndScan(this.fileName, this.dirPath);
        }

        @Override
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            if (str != null) {
                if (this.postResult) {
                    MainThreadRunner.getInstance().post(new IntObjectPair(773, str));
                } else {
                    ScrawlActivity activity = ScrawlActivity.this;
                    activity.shareImage(str, activity);
                }
            } else {
                ToastUtils.showToast(ScrawlActivity.this.getApplicationContext(), StringIds.screenshot_save_failed, 0);
            }
            ScrawlActivity.this.finish();
        }
    }

    /**
     * Clears the highlight on every effect button, stores the clicked index and highlights that
     * button. The choice only takes effect when applyPenSettings runs.
     */
    public class EffectClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            for (ImageButton imageButton : ScrawlActivity.this.effectButtons) {
                imageButton.setBackgroundDrawable(null);
            }
            int value = (Integer) view.getTag();
            ScrawlActivity.this.selectedEffect = value;
            view.setBackgroundResource(R.drawable.pen_selected_white);
        }
    }

    /**
     * Stores the clicked type code. The new shape is built later by applyPenSettings through
     * selectShape.
     */
    public class ShapeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            for (ImageButton imageButton : ScrawlActivity.this.shapeButtons) {
                imageButton.setBackgroundDrawable(null);
            }
            int value = (Integer) view.getTag();
            ScrawlActivity.this.selectedShape = value;
            view.setBackgroundResource(R.drawable.pen_selected_white);
        }
    }

    /**
     * The stored width is twice the tag: for example, tag 12 gives selectedSize 24.
     */
    public class SizeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            for (ImageButton imageButton : ScrawlActivity.this.sizeButtons) {
                imageButton.setBackgroundDrawable(null);
            }
            int value = (Integer) view.getTag();
            ScrawlActivity.this.selectedSize = value * 2;
            view.setBackgroundResource(R.drawable.pen_selected_white);
        }
    }

    /**
     * Stores the clicked color. It reaches the shape through applySelection or applyPenSettings.
     */
    public class ColorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            for (ImageButton imageButton : ScrawlActivity.this.colorButtons) {
                imageButton.setBackgroundDrawable(null);
            }
            int value = (Integer) view.getTag();
            ScrawlActivity.this.selectedColor = value;
            view.setBackgroundResource(R.drawable.pen_selected_white);
        }
    }
}
