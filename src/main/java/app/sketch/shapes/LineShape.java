/*
 * Straight-line tool: the preview runs from the press point to the current point, and each saved
 * line keeps its endpoints and a paint copy, replayed in order by drawSaved.
 */
package app.sketch.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;

public class LineShape extends BaseShape
{
    public LineShape(int type)
    {
        super(type);
    }

    @Override
    public void save()
    {

        startPoints.add(startPoint);
        endPoints.add(endPoint);
        // Copy so later color or width changes leave this line as drawn.
        paints.add(new Paint(paint));
    }

    @Override
    public void drawPreview(final Canvas canvas)
    {
        canvas.drawLine(startPoint.x,startPoint.y,endPoint.x,endPoint.y,paint);
    }

    @Override
    public void drawSaved(final Canvas canvas)
    {
        int n=startPoints.size();
        for(int i=0;i<n;i++){
            canvas.drawLine(startPoints.get(i).x,startPoints.get(i).y,endPoints.get(i).x,endPoints.get(i).y,paints.get(i));
        }
    }
}
