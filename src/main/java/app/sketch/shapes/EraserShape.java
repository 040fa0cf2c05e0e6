/*
 * Freehand eraser that builds a smoothed Path from pointer moves and stores each finished stroke
 * as a Path copy with its own eraserPaint copy. press starts the path, drag extends it with
 * quadratic curves, and release commits and clears it. The inherited point lists stay unused, so
 * undo pops only paths and paints.
 */
package app.sketch.shapes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.ArrayList;
import java.util.List;

public class EraserShape extends BaseShape {
    public Path path = null;
    public List<Path > paths = new ArrayList<>();
    public Paint eraserPaint;
    public float lastX,lastY;

    public EraserShape(int type) {
        super(type);
        path = new Path();

        eraserPaint = new Paint();
        eraserPaint.setColor(Color.WHITE);
        // DST_OUT clears the pixels under the stroke
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeWidth(13);
    }

    @Override
    public void save() {
        paths.add(new Path(path));
        paints.add(new Paint(eraserPaint));
    }

    @Override
    public void drawPreview(Canvas canvas) {
        canvas.drawPath(path, eraserPaint);
    }

    @Override
    public void drawSaved(Canvas canvas) {
        int n = paths.size();
        for (int i = 0; i < n; i++)
            canvas.drawPath(paths.get(i), paints.get(i));
    }

    public void press(float x, float y, Canvas canvas)
    {
        path.reset();
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    public void release(float x, float y, Canvas canvas)
    {
        // Ends at the last accepted point, so the release coordinates themselves are not added.
        path.lineTo(lastX,lastY);

        drawPreview(canvas);
        save();
        path.reset();
    }

    public void drag(float x, float y, Canvas canvas)
    {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        // extend the curve only once the pointer moved at least 4px on some axis
        if(dx<4&&dy<4)
        {
            drawPreview(canvas);
            return;
        }

        // Curves through the previous point to the midpoint of old and new: last (10,10) and new
        // (20,10) give control (10,10) and end (15,10).
        path.quadTo(lastX, lastY, (x + lastX) / 2f, (y + lastY) / 2f);
        lastX = x;
        lastY = y;

        drawPreview(canvas);
    }

    @Override
    public boolean undo(){
        if(paths.size()>0){
            paths.remove(paths.get(paths.size() - 1));
            paints.remove(paints.get(paints.size() - 1));
            return true;
        }
        return false;
    }

    public void setStrokeWidth(int w){
        super.setStrokeWidth(w);
        // The super call also changes the shared base paint, so other shapes holding it get the
        // new width too.
        eraserPaint.setStrokeWidth(w);
    }
}
