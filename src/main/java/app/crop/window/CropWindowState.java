package app.crop.window;

import android.graphics.RectF;

import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.theartofdev.edmodo.cropper.CropWindowMoveHandler;

/**
 * State management for the cropping UI like touch handling, scaling and move of the cropping window.
 */
public final class CropWindowState {

    public final RectF cropRect = new RectF();
    /**
     * Buffer for the copy handed out by {@link #getCropRect()}.
     */
    public final RectF tempRect = new RectF();
    public float scaleX = 1;
    public float scaleY = 1;
    
    public float minWidth;
    public float minHeight;
    public float minBoundWidth;
    public float minBoundHeight;
    public float maxWidth;
    public float maxHeight;
    public float maxBoundWidth;
    public float maxBoundHeight;

    /**
     * Determines the specific corner or edge of the crop window that the user is
     * dragging.
     */
    public final CropWindowMoveHandler.Type resolveMoveType(float x, float y, float touchTolerance) {
        RectF rect = cropRect;
        if (isNearPoint(x, y, rect.left, rect.top, touchTolerance)) {
            return CropWindowMoveHandler.Type.TOP_LEFT;
        }

        rect = cropRect;
        if (isNearPoint(x, y, rect.right, rect.top, touchTolerance)) {
            return CropWindowMoveHandler.Type.TOP_RIGHT;
        }

        rect = cropRect;
        if (isNearPoint(x, y, rect.left, rect.bottom, touchTolerance)) {
            return CropWindowMoveHandler.Type.BOTTOM_LEFT;
        }

        rect = cropRect;
        if (isNearPoint(x, y, rect.right, rect.bottom, touchTolerance)) {
            return CropWindowMoveHandler.Type.BOTTOM_RIGHT;
        }

        // Inside a small cropping window the "move" (drag) operation takes
        // precedence over the edges.
        rect = cropRect;
        if (isInsideRect(x, y, rect.left, rect.top, rect.right, rect.bottom) && isTooSmall()) {
            return CropWindowMoveHandler.Type.CENTER;
        }

        // Checks whether the touch point is very close to a horizontal side of the
        // rectangle.
        rect = cropRect;
        if (isOnHorizontalEdge(x, y, rect.left, rect.right, rect.top, touchTolerance)) {
            return CropWindowMoveHandler.Type.TOP;
        }

        rect = cropRect;
        if (isOnHorizontalEdge(x, y, rect.left, rect.right, rect.bottom, touchTolerance)) {
            return CropWindowMoveHandler.Type.BOTTOM;
        }

        // Checks whether the touch point is very close to a vertical side of the
        // rectangle.
        rect = cropRect;
        if (isOnVerticalEdge(x, y, rect.left, rect.top, rect.bottom, touchTolerance)) {
            return CropWindowMoveHandler.Type.LEFT;
        }

        rect = cropRect;
        if (isOnVerticalEdge(x, y, rect.right, rect.top, rect.bottom, touchTolerance)) {
            return CropWindowMoveHandler.Type.RIGHT;
        }

        // A touch inside the rectangle that hit no edge or corner moves the
        // whole cropping window.
        rect = cropRect;
        if (isInsideRect(x, y, rect.left, rect.top, rect.right, rect.bottom)) {
            return CropWindowMoveHandler.Type.CENTER;
        }

        // If no specific operation can be determined, return null.
        return null;
    }

    /**
     * Checks whether the width or the height of the cropping window is strictly
     * smaller than 100.
     */
    public final boolean isTooSmall() {
        return !isBigEnough();
    }

    /**
     * Check if the given coordinates are inside the rectangle defined by the
     * coordinates ( x > left && x < right && y > top && y < bottom ).
     */
    public static boolean isInsideRect(float x, float y, float left, float top, float right, float bottom) {
        return x > left && x < right && y > top && y < bottom;
    }

    /**
     * Determines if two points (x, y) and (x0, y0) are within a specified
     * tolerance distance of each other in both horizontal and vertical directions.
     * This is used to check if a touch point is near a specific corner of
     * the crop window.
     */
    public static boolean isNearPoint(float x, float y, float x0, float y0, float tolerance) {
        return Math.abs(x - x0) <= tolerance && Math.abs(y - y0) <= tolerance;
    }

    public static boolean isOnHorizontalEdge(
            float x, float y, float left, float right, float edgeY, float tolerance) {
        return x > left && x < right && Math.abs(y - edgeY) <= tolerance;
    }

    public static boolean isOnVerticalEdge(
            float x, float y, float edgeX, float top, float bottom, float tolerance) {
        return Math.abs(x - edgeX) <= tolerance && y > top && y < bottom;
    }

    public float computeMaxWidth() {
        return Math.min(maxWidth, maxBoundWidth / scaleX);
    }

    public float computeMaxHeight() {
        return Math.min(maxHeight, maxBoundHeight / scaleY);
    }

    // The crop window will always be at least these pixels.
    public float computeMinHeight() {
        return Math.max(minHeight, minBoundHeight / scaleY);
    }

    public final CropWindowMoveHandler.Type resolveOvalMoveType(float x, float y) {
        float quarterWidth = cropRect.width() / 6f;
        float leftBound = cropRect.left + quarterWidth;
        float rightBound = cropRect.left + 5f * quarterWidth;

        float quarterHeight = cropRect.height() / 6f;
        float topBound = cropRect.top + quarterHeight;
        float bottomBound = cropRect.top + 5f * quarterHeight;

        if (x < leftBound) {
            if (y < topBound) {
                return CropWindowMoveHandler.Type.TOP_LEFT;
            } else if (y < bottomBound) {
                return CropWindowMoveHandler.Type.LEFT;
            } else {
                return CropWindowMoveHandler.Type.BOTTOM_LEFT;
            }
        } else if (x < rightBound) {
            if (y < topBound) {
                return CropWindowMoveHandler.Type.TOP;
            } else if (y < bottomBound) {
                return CropWindowMoveHandler.Type.CENTER;
            } else {
                return CropWindowMoveHandler.Type.BOTTOM;
            }
        } else {
            if (y < topBound) {
                return CropWindowMoveHandler.Type.TOP_RIGHT;
            } else if (y < bottomBound) {
                return CropWindowMoveHandler.Type.RIGHT;
            } else {
                return CropWindowMoveHandler.Type.BOTTOM_RIGHT;
            }
        }
    }

    /**
     * Get a copy of the rectangle for the cropping window.
     * The same instance is reused on every call, DO NOT EDIT the returned rectangle.
     */
    public RectF getCropRect() {
        tempRect.set(cropRect);
        return tempRect;
    }

    public float getScaleY() {
        return scaleY;
    }
    
    public float getScaleX() {
        return scaleX;
    }

    /**
     * Set the maximum size limits of the cropping window and the scale factors
     * of the image.
     */
    public void setScaleBounds(float maxBoundWidth, float maxBoundHeight, float scaleX, float scaleY) {
        this.maxBoundWidth = maxBoundWidth;
        this.maxHeight = maxBoundHeight;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /**
     * Set the rectangle for the cropping window.
     */
    public void setCropRect(RectF rect) {
        cropRect.set(rect);
    }

    /**
     * Initialize the size limits from the crop options.
     */
    public void applyOptions(CropImageOptions options) {
        minWidth = options.OooOooO;
        minHeight = options.OooOooo;
        minBoundWidth = options.Oooo000;
        minBoundHeight = options.Oooo00O;
        maxWidth = options.Oooo00o;
        maxBoundHeight = options.Oooo0;
    }

    /**
     * Checks whether neither the width nor the height of the cropping window
     * is strictly smaller than 100.
     */
    public boolean isBigEnough() {
        return !(cropRect.width() < 100.0F) && !(cropRect.height() < 100.0F);
    }

    public float computeMinWidth() {
        return Math.max(minWidth, minBoundWidth / scaleX);
    }

    /**
     * Create handler to be used to move the cropping window.<br>
     * Returns null if the touch point does not hit the cropping window.
     */
    public CropWindowMoveHandler createMoveHandler(float x, float y, float targetRadius, CropImageView.CropShape cropShape) {
        CropWindowMoveHandler.Type type;
        if (cropShape == CropImageView.CropShape.OVAL) {
            type = resolveOvalMoveType(x, y);
        } else {
            type = resolveMoveType(x, y, targetRadius);
        }
        return type != null ? new CropWindowMoveHandler(type, this, x, y) : null;
    }
}
