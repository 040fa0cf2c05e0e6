/*
 * Oval tool that draws into the bounding box of the press and current points. Committed ovals are
 * kept as RectF copies paired by index with paint copies, and undo pops both.
 */
package app.sketch.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class OvalShape2 extends BaseShape {
    public RectF rect = null;
    public List<RectF> rects = new ArrayList<>();

    public OvalShape2(int type) {
        super(type);
        rect = new RectF();
    }

    @Override
    public void save() {
        // Relies on drawPreview having just filled rect, since release calls it before save; the
        // copy keeps later previews from changing the saved oval.
        rects.add(new RectF(rect));
        paints.add(new Paint(paint));
    }

    @Override
    public void drawPreview(Canvas canvas) {
        rect.left = startPoint.x;
        rect.right = endPoint.x;
        rect.top = startPoint.y;
        rect.bottom = endPoint.y;
        canvas.drawOval(rect, paint);
    }

    @Override
    public void drawSaved(Canvas canvas) {
        int n = rects.size();
        for (int i = 0; i < n; i++)
            canvas.drawOval(rects.get(i), paints.get(i));
    }

    public boolean undo(){
        if(rects.size()>0){
            rects.remove(rects.get(rects.size() - 1));
            paints.remove(paints.get(paints.size() - 1));
            return true;
        }
        return false;
    }
}
