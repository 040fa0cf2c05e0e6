/*
 * Single paint instance that shapes use by default; setupStroke turns it into a round-capped,
 * anti-aliased stroke of one color and width.
 */
package app.sketch.shapes;

import android.graphics.Paint;

public class StrokePaint extends Paint {
    public static StrokePaint shared = new StrokePaint();

    public static StrokePaint getShared(){
        return shared;
    }

    public void setupStroke(int color, int strokeWidth) {
        setAntiAlias(true);
        setDither(true);
        setColor(color);
        setStyle(Style.STROKE);
        setStrokeJoin(Join.ROUND);
        setAntiAlias(true);
        setStrokeCap(Cap.ROUND);
        setStrokeWidth(strokeWidth);
        setMaskFilter(null);
    }
}
