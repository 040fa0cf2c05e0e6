/*
 * Freehand pen tool with the same gesture flow as the eraser, but drawn with the ordinary shape
 * paint. press starts a path at the touch point, drag smooths it with quadratic curves, and
 * release commits a Path copy and a paint copy, then clears the working path. undo removes the
 * newest pair.
 */
package app.sketch.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class PathShape extends BaseShape {
    public Path path = null;
    public List<Path> paths = new ArrayList<>();
    public float lastX,lastY;

    public PathShape(int type) {
        super(type);
        path = new Path();
    }

    @Override
    public void save() {
        paths.add(new Path(path));
        paints.add(new Paint(paint));
    }

    @Override
    public void drawPreview(Canvas canvas) {
        canvas.drawPath(path, paint);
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
        // Closes the stroke at the last accepted point; the release point itself is not added.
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

        // Example: last (0,0) and new (8,4) give control (0,0) and end (4,2), the midpoint.
        path.quadTo(lastX, lastY, (x + lastX) / 2f, (y + lastY) / 2f);
        lastX = x;
        lastY = y;

        drawPreview(canvas);
    }

    public boolean undo(){
        if(paths.size()>0){
            paths.remove(paths.get(paths.size() - 1));
            paints.remove(paints.get(paints.size() - 1));
            return true;
        }
        return false;
    }
}
