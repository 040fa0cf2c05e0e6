/*
 * Abstract drawing tool driven by a press, drag and release gesture: press resets and sets
 * startPoint, drag moves endPoint, and release draws a last preview, commits the shape with save
 * and resets the points. Committed shapes live in lists that subclasses append to in save, replay
 * in drawSaved and pop in undo. Points are null until the first press or resetPoints call, so
 * press must come before drag and release.
 */
package app.sketch.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseShape {
    public int type;
    public PointF endPoint, startPoint;
    /**
     * Parallel histories: entry i of each list describes the same saved shape.
     */
    public List<PointF> startPoints = new ArrayList<>(), endPoints = new ArrayList<>();
    public List<Paint> paints = new ArrayList<>();
    /**
     * Defaults to the shared StrokePaint, so setColor and setStrokeWidth affect every shape still
     * holding it.
     */
    public Paint paint = StrokePaint.getShared();

    public BaseShape(int type) {
        this.type = type;
    }

    public void resetPoints() {
        this.startPoint = new PointF(0, 0);
        this.endPoint = new PointF(0, 0);
    }

    public abstract void save();

    public abstract void drawPreview(final Canvas canvas);

    public abstract void drawSaved(final Canvas canvas);

    public void press(float x, float y, Canvas canvas) {
        resetPoints();
        startPoint.x = x;
        startPoint.y = y;
    }

    public void release(float x, float y, Canvas canvas) {
        endPoint.x = x;
        endPoint.y = y;

        drawPreview(canvas);
        save();
        // Runs after save so the stored PointF objects are replaced, not overwritten by the next
        // gesture.
        resetPoints();
    }

    public void drag(float x, float y, Canvas canvas) {
        endPoint.x = x;
        endPoint.y = y;
    }

    public Paint getPaint(){
        return paint;
    }

    public boolean undo(){
        if(startPoints.size()>0){
            startPoints.remove(startPoints.get(startPoints.size() - 1));
            endPoints.remove(endPoints.get(endPoints.size() - 1));
            paints.remove(paints.get(paints.size() - 1));
            return true;
        }
        return false;
    }

    public void setColor(int c){
        paint.setColor(c);
    }

    public void setStrokeWidth(int w){
        paint.setStrokeWidth(w);
    }

}
