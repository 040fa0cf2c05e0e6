/*
 * Rectangle tool: drawPreview rebuilds the working rect from the press and current points, save
 * stores a RectF copy with a paint copy, and drawSaved replays them by index.
 */
package app.sketch.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class RectShape extends BaseShape
{
    public RectF rect = null;
    public List<RectF> rects= new ArrayList<>();

    public RectShape(int type)
    {
        super(type);
        rect = new RectF();
    }

    @Override
    public void save()
    {
        // The working rect is reused for each preview, so it must be copied; release fills it
        // through drawPreview before calling save.
        rects.add(new RectF(rect));
        paints.add(new Paint(paint));
    }

    @Override
    public void drawPreview(Canvas canvas)
    {
        rect.left = startPoint.x;
        rect.right = endPoint.x;
        rect.top = startPoint.y;
        rect.bottom = endPoint.y;
        canvas.drawRect(rect, paint);

    }

    @Override
    public void drawSaved(Canvas canvas)
    {
        int n=rects.size();
        for(int i=0;i<n;i++)
            canvas.drawRect(rects.get(i),paints.get(i));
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
