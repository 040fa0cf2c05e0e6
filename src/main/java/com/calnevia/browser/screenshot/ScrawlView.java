/*
 * Shows a screenshot under a layer of user strokes and saves the merged picture as a JPEG. Callers
 * set the source bitmap and a BaseShape tool before the first layout; onSizeChanged then builds a
 * black base bitmap with the screenshot fitted and centered, plus a transparent paint layer.
 * Touches drive the current shape's press, drag and release on that layer, finished shapes go into
 * a history list for undo and replay, and onDraw stacks base, layer and live preview.
 */
package com.calnevia.browser.screenshot;

import app.screenshot.BitmapCache;
import app.screenshot.ImageOpener;
import app.sketch.shapes.BaseShape;
import app.sketch.shapes.EraserShape;
import app.resource.StringIds;
import app.util.ToastUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ScrawlView extends View {
    public Bitmap bitmap = null;
    public Bitmap baseBitmap;
    public Context context;
    public Canvas paintCanvas;
    public DrawStateListener onDrawedListener;
    public Bitmap paintLayer;
    public boolean touchable;
    public int width;
    public int height;
    public BaseShape drawing = null;
    /**
     * True until the first non-empty size arrives, so the base and paint layers are built only
     * once.
     */
    public boolean initPending;
    public boolean pressed = false;
    public List<BaseShape> drawings = new ArrayList<BaseShape>();

    public ScrawlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPending = true;
    }

    /**
     * Merges the stroke layer onto the base bitmap at the origin and recycles the layer, leaving
     * the whole picture in baseBitmap.
     */
    private void getPaintedBitmap() {
        Canvas localCanvas = null;
        if (this.baseBitmap != null) {
            if (!this.baseBitmap.isRecycled()) {
                localCanvas = new Canvas(this.baseBitmap);
            }
        }
        if ((this.paintLayer != null) && (!this.paintLayer.isRecycled())) {
            localCanvas.drawBitmap(this.paintLayer, 0.0F, 0.0F, null);
            this.paintLayer.recycle();
        }
    }

    public String saveToFile(String jpgName, String path) {
        // Merging first puts the strokes into the JPEG; baseBitmap is recycled after compressing,
        // so onDraw draws nothing afterwards.
        getPaintedBitmap();

        File cacheFile = null;
        try {
            cacheFile = ImageOpener.getCacheDir(context);
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String strFileName = path + "/" + jpgName;

        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(strFileName));
            // Quality 90 on a 0–100 scale; the file name is returned on success and null after any
            // exception.
            this.baseBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bufferedOutputStream);
            this.baseBitmap.recycle();
            return strFileName;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block also runs after the return above, so the stream is flushed and
            // closed before the caller gets the name.
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.flush();
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * The current shape must have been set through setDrawing; pressed stays false until a move,
     * so a bare tap shows no preview.
     */
    public final void onStrokeStart(float currentX, float currentY) {
        this.pressed = false;
        this.drawing.press(currentX, currentY, this.paintCanvas);
    }

    public final void onStrokeMove(float currentX, float currentY) {
        this.pressed = true;
        this.drawing.drag(currentX, currentY, this.paintCanvas);
    }

    public final void onStrokeEnd(float currentX, float currentY) {
        this.drawing.release(currentX, currentY, this.paintCanvas);
        this.pressed = false;
    }

    /**
     * Precondition: width and height are set and b is non-null. On a black fill, b is drawn
     * centered at original size when it fits, or scaled by the smaller axis ratio when it is wider
     * or taller than the view.
     */
    public void initBaseBitmap(Bitmap b) {
        Bitmap localBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.RGB_565);
        this.baseBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.RGB_565);
        Canvas localCanvas = new Canvas(this.baseBitmap);
        localCanvas.drawBitmap(localBitmap, 0.0F, 0.0F, null);
        localCanvas.drawColor(Color.BLACK);

        int orgWidth = b.getWidth();
        int orgHeight = b.getHeight();

        if (localBitmap.getWidth() < orgWidth || localBitmap.getHeight() < orgHeight) {
            // Scale down to fit and center
            float widthRatio = (float) localBitmap.getWidth() / (float) orgWidth;
            float heightRatio = (float) localBitmap.getHeight() / (float) orgHeight;

            // Worked case: a 1080x1920 view and a 2160x1920 screenshot give ratios 0.5 and 1.0;
            // the smaller, 0.5, yields 1080x960 placed at left 0, top 480.
            float ratio = widthRatio > heightRatio ? heightRatio : widthRatio;

            RectF rectF = new RectF();
            float newW = orgWidth * ratio;
            float newH = orgHeight * ratio;
            rectF.left = (localBitmap.getWidth() - newW) / 2;
            rectF.top = (localBitmap.getHeight() - newH) / 2;
            rectF.right = rectF.left + newW;
            rectF.bottom = rectF.top + newH;
            localCanvas.drawBitmap(b, null, rectF, null);
        } else {
            try {
                localCanvas.drawBitmap(b, (localBitmap.getWidth() - orgWidth) / 2, (localBitmap.getHeight() - orgHeight) / 2, null);
            }
            catch (Exception e){}

        }
        localCanvas.save();
        localCanvas.restore();
        BitmapCache.getInstance().clearScreenshot();
        localBitmap.recycle();
    }

    /**
     * Rebuilds the stroke layer: a fresh transparent layer, then each stored shape's saved drawing
     * in list order, then a repaint request.
     */
    public final void redraw() {
        createPaintLayer();
        int size = this.drawings.size();
        for (int i = 0; i < size; i++) {
            BaseShape shape = this.drawings.get(i);
            shape.drawSaved(this.paintCanvas);
        }
        invalidate();
    }

    /**
     * Hands all three bitmaps to BitmapCache and drops the history, so nothing that reads
     * drawings, such as undo or a finished touch, may run afterwards.
     */
    public void release() {
        BitmapCache.getInstance().recycleBitmap(bitmap);
        BitmapCache.getInstance().recycleBitmap(paintLayer);
        BitmapCache.getInstance().recycleBitmap(baseBitmap);
        drawings = null;
    }

    /**
     * While the last shape's own undo returns false, that shape is removed and the next one tried;
     * a shape returning true stops the recursion and stays, and an empty list ends it.
     */
    public final void undo() {
        if (this.drawings.size() > 0 && (!this.drawings.get(this.drawings.size() - 1).undo())) {
            this.drawings.remove(this.drawings.size() - 1);
            undo();
        }
    }

    /**
     * ARGB_8888 with a transparent fill lets the base bitmap show through wherever nothing was
     * drawn.
     */
    public final void createPaintLayer() {
        this.paintLayer = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        this.paintCanvas = new Canvas(this.paintLayer);
        this.paintCanvas.drawColor(Color.TRANSPARENT);
        this.pressed = false;
    }

    public void setBitmap(Bitmap paramBitmap) {
        this.bitmap = paramBitmap;
    }

    public void setDrawing(BaseShape paramBaseShape) {
        this.drawing = paramBaseShape;
    }

    public void setOnDrawedListener(DrawStateListener paramOnDrawedListener) {
        this.onDrawedListener = paramOnDrawedListener;
    }

    public void setTouchable(boolean paramBoolean) {
        this.touchable = paramBoolean;
    }

    /**
     * Runs one undo plus redraw when history exists, then calls the listener with false once per
     * remaining entry unless the tool is an eraser; an empty list makes no call.
     */
    public void undoAll() {
        if (this.drawings.size() > 0) {
            undo();
            redraw();
        }
        for (int i = 0; i < this.drawings.size(); i++){
            if (!(this.drawing instanceof EraserShape)) {
                this.onDrawedListener.onDrawStateChanged(false);
            }
        }
    }

    public void onDraw(Canvas canvas) {
        if (baseBitmap == null || paintLayer == null || width <= 0 || height <= 0) {
            return;
        }

        if (!baseBitmap.isRecycled() && !paintLayer.isRecycled()) {
            try {
                canvas.drawBitmap(this.baseBitmap, 0.0F, 0.0F, null);
                canvas.drawBitmap(this.paintLayer, 0.0F, 0.0F, null);
            } catch (Exception e){}
        }

        // The preview appears only while dragging, and never for the eraser.
        if ((this.drawing != null) && (this.pressed) && (!(this.drawing instanceof EraserShape))) {
            this.drawing.drawPreview(canvas);
        }
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // initPending is cleared before the work, so a failed allocation is not retried on a later
        // resize; an OutOfMemoryError shows a toast, other exceptions are ignored.
        if (initPending && w > 0 && h > 0) {
            try {
                initPending = false;
                this.width = w;
                this.height = h;
                initBaseBitmap(this.bitmap);
                createPaintLayer();
                return;
            }
            catch (OutOfMemoryError e) {
                ToastUtils.showText(context, context.getText(StringIds.too_large_capture_pic), Toast.LENGTH_SHORT);
            }
            catch (Exception e) {
            }
        }
    }

    public boolean onTouchEvent(MotionEvent event) {

        if (!this.touchable) {
            return false;
        }
        // Every touch event with a non-eraser tool reports true to the listener, which must
        // therefore be set first.
        if (!(this.drawing instanceof EraserShape)) {
            this.onDrawedListener.onDrawStateChanged(true);
        }

        float currentX = event.getX();
        float currentY = event.getY();
        // getAction is not masked, so a second finger's pointer actions fall to the default branch
        // and are consumed without drawing.
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onStrokeStart(currentX, currentY);
                break;
            case MotionEvent.ACTION_MOVE:
                onStrokeMove(currentX, currentY);
                break;
            case MotionEvent.ACTION_UP:
                // The tool is appended only if it is not already the last entry, so consecutive
                // strokes with the same shape object add it once.
                if (this.drawings.size() == 0 || this.drawings.get(this.drawings.size() - 1) != this.drawing) {
                    this.drawings.add(this.drawing);
                }
                onStrokeEnd(currentX, currentY);
                break;
            default:
                return true;
        }
        invalidate();
        return true;
    }
    /**
     * Told true whenever a non-eraser touch arrives and false from undoAll.
     */
    public static  interface DrawStateListener {
        public abstract void onDrawStateChanged(boolean state);
    }
}
