package sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Something StickerView places, moves and scales. Its matrix maps the sticker's own
 * 0..width x 0..height box into the view; there is no rotation, so the mapped box stays a rect.
 */
public abstract class Sticker {

    private final Matrix matrix = new Matrix();

    public Matrix getMatrix() {
        return matrix;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the sticker through its matrix. */
    public abstract void draw(Canvas canvas);

    /** The sticker's box in view coordinates. */
    public RectF getMappedBounds() {
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    public PointF getMappedCenter() {
        RectF bounds = getMappedBounds();
        return new PointF(bounds.centerX(), bounds.centerY());
    }

    public boolean contains(float x, float y) {
        return getMappedBounds().contains(x, y);
    }
}
