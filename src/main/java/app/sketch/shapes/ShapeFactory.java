/*
 * Maps numeric type codes to shape tools and makes fresh tools of the same kind as a given one.
 */
package app.sketch.shapes;

import android.graphics.Paint;

public class ShapeFactory {

    public BaseShape create(int type) {
        BaseShape shape=null;
        switch (type) {
            case 1:
                shape = new LineShape(type);
                break;
            case 2:
                shape = new RectShape(type);
                break;
            case 3:
                shape = new OvalShape2(type);
                break;
            case 4:
                shape = new CircleShape(type);
                break;
            case 6:
                shape = new EraserShape(type);
                break;
            case 7:
                shape = new TextShape(type);
                break;
            case 8:
                shape = new PathShape(type);
                break;
        }
        return shape;
    }

    public BaseShape copy(BaseShape that) {
        BaseShape shape = create(that.type);
        // Gives the new tool its own paint copy, so its color and width no longer follow the
        // shared paint; saved history is not carried over.
        shape.paint = new Paint(that.paint);
        return shape;
    }
}
