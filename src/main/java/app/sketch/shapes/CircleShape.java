/*
 * Circle tool that fits a circle to the dragged box, storing each committed one as its two corner
 * points and a paint copy.
 */
package app.sketch.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;

public class CircleShape extends BaseShape
{
    public CircleShape(int type)
    {
        super(type);
    }

    @Override
    public void save()
    {
        startPoints.add(startPoint);
        endPoints.add(endPoint);
        paints.add(new Paint(paint));
    }

    @Override
    public void drawPreview(Canvas canvas)
    {
        float x1=startPoint.x,x2=endPoint.x;
        float y1=startPoint.y,y2=endPoint.y;
        // The center is the box midpoint and the radius is the larger half-side: from (0,0) to
        // (40,20) gives center (20,10) and radius 20.
        canvas.drawCircle((x2-x1)/2+x1,(y2-y1)/2+y1,Math.max(Math.abs(x1-x2)/2,Math.abs(y1-y2)/2),paint);

    }

    @Override
    public void drawSaved(Canvas canvas)
    {
        int n=startPoints.size();
        for(int i=0;i<n;i++){
            float x1=startPoints.get(i).x,x2=endPoints.get(i).x;
            float y1=startPoints.get(i).y,y2=endPoints.get(i).y;
            canvas.drawCircle((x2-x1)/2+x1,(y2-y1)/2+y1,Math.max(Math.abs(x1-x2)/2,Math.abs(y1-y2)/2),paints.get(i));
        }
    }
}
