/*
 * Text tool that draws a fixed string at the current point using textPaint. textPaint is a copy of
 * the shape paint taken at construction and set to size 50, so later setColor or setStrokeWidth
 * calls do not reach it.
 */
package app.sketch.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

public class TextShape extends BaseShape{
    public String text = "a b c";
    public Paint textPaint;

    public TextShape(int type) {
        super(type);
        textPaint = new Paint(paint);
        textPaint.setTextSize(50);
        textPaint.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void save() {
        return;
    }

    @Override
    public void drawPreview(Canvas canvas) {
        canvas.drawText(text,endPoint.x,endPoint.y,textPaint);
        return;
    }

    @Override
    public void drawSaved(Canvas canvas) {
        return;
    }
}
