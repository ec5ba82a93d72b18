package canvas;

import android.graphics.Bitmap;
import android.graphics.Paint;

import drawing.Fill;
import drawing.Target;

/**
 * One stroke: its paint (colour from a Fill, width) and the layer bitmap it is drawn into. Each segment is written
 * into the layer's pixels as a pen-wide disc swept along it, so the pixels are the same on a device and under
 * Robolectric's LEGACY graphics, which do not rasterise drawPath.
 */
public class Surface implements Target {

    public final Paint paint = new Paint();
    private final Bitmap layer;
    private float lastX, lastY;

    /**
     * Starts the stroke with a dot at (x, y), in layer pixels.
     */
    public Surface(Bitmap layer, Fill fill, float width, float x, float y) {
        this.layer = layer;
        paint.setStrokeWidth(width);
        fill.apply(this, paint);
        lastX = x;
        lastY = y;
        lineTo(x, y);
    }

    public void lineTo(float x, float y) {
        float r = Math.max(paint.getStrokeWidth() / 2, 0.5f);
        int left = Math.max(0, (int) Math.floor(Math.min(lastX, x) - r));
        int top = Math.max(0, (int) Math.floor(Math.min(lastY, y) - r));
        int right = Math.min(layer.getWidth(), (int) Math.ceil(Math.max(lastX, x) + r));
        int bottom = Math.min(layer.getHeight(), (int) Math.ceil(Math.max(lastY, y) + r));
        if (right > left && bottom > top) {
            int w = right - left, h = bottom - top;
            int[] pixels = new int[w * h];
            layer.getPixels(pixels, 0, w, left, top, w, h);
            float dx = x - lastX, dy = y - lastY, length2 = dx * dx + dy * dy;
            for (int j = 0; j < h; j++) {
                for (int i = 0; i < w; i++) {
                    // distance from the pixel centre to the nearest point of the segment
                    float px = left + i + 0.5f - lastX, py = top + j + 0.5f - lastY;
                    float t = length2 == 0 ? 0 : Math.max(0, Math.min(1, (px * dx + py * dy) / length2));
                    float ex = px - t * dx, ey = py - t * dy;
                    if (ex * ex + ey * ey <= r * r) {
                        pixels[j * w + i] = paint.getColor();
                    }
                }
            }
            layer.setPixels(pixels, 0, w, left, top, w, h);
        }
        lastX = x;
        lastY = y;
    }
}
