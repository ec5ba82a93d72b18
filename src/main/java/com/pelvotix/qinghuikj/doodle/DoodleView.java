package com.pelvotix.qinghuikj.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import canvas.Surface;
import drawing.Fill;
import util.DisplayUtil;

/**
 * Drawing view: a picture fitted in the view (or none: a pad; or a 田字格 grid) and the finger strokes over it. The
 * strokes are kept in a layer bitmap in the picture's pixels, so zooming moves them with the picture and a render
 * has the picture's size.
 */
public class DoodleView extends View {

    private Bitmap picture;
    private Bitmap layer;
    private Fill fill = new PaintFill(Color.BLACK);
    private float penPx;
    private boolean scalable;
    private boolean grid;
    // picture pixels -> view: view = picture * scale + (dx, dy)
    private float scale = 1, dx, dy;
    private Surface stroke;
    private float pinch, midX, midY;

    public DoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        penPx = DisplayUtil.dpToPx(context, 8);
    }

    public void setPicture(Bitmap picture) {
        this.picture = picture;
        layer = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        fit();
    }

    public void setPen(int color, float sizeDp) {
        fill = new PaintFill(color);
        penPx = DisplayUtil.dpToPx(getContext(), sizeDp);
    }

    /**
     * Two fingers zoom the picture and its strokes.
     */
    public void setScalable(boolean scalable) {
        this.scalable = scalable;
    }

    /**
     * Writing pad over a 田字格 grid: the grid is the pad's picture, made when the view gets its size.
     */
    public void setGrid(boolean grid) {
        this.grid = grid;
    }

    public void clear() {
        layer.eraseColor(Color.TRANSPARENT);
        invalidate();
    }

    /**
     * The picture with the strokes over it, at the picture's size (a pad: the strokes on transparent). Composed
     * per pixel: LEGACY graphics' drawBitmap replaces pixels instead of blending them.
     */
    public Bitmap render() {
        int w = layer.getWidth(), h = layer.getHeight();
        int[] ink = new int[w * h], out = new int[w * h];
        layer.getPixels(ink, 0, w, 0, 0, w, h);
        if (picture != null) {
            picture.getPixels(out, 0, w, 0, 0, w, h);
        }
        for (int i = 0; i < out.length; i++) {
            out[i] = ColorUtils.compositeColors(ink[i], out[i]);
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (grid) {
            setPicture(gridBitmap(w, h));
        } else if (picture == null) {
            layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        fit();
    }

    private void fit() {
        if (picture == null || getWidth() == 0) {
            return;
        }
        scale = Math.min((float) getWidth() / picture.getWidth(), (float) getHeight() / picture.getHeight());
        dx = (getWidth() - picture.getWidth() * scale) / 2;
        dy = (getHeight() - picture.getHeight() * scale) / 2;
        invalidate();
    }

    private Bitmap gridBitmap(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Fill line = new PaintFill(0xFFE57373);
        float width = DisplayUtil.dpToPx(getContext(), 2);
        float l = width / 2, t = width / 2, r = w - width / 2, b = h - width / 2, cx = w / 2f, cy = h / 2f;
        // the square and its two middle lines
        float[] lines = {l, t, r, t, r, t, r, b, r, b, l, b, l, b, l, t, cx, t, cx, b, l, cy, r, cy};
        for (int i = 0; i < lines.length; i += 4) {
            new Surface(bitmap, line, width, lines[i], lines[i + 1]).lineTo(lines[i + 2], lines[i + 3]);
        }
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layer == null) {
            return;
        }
        canvas.save();
        canvas.translate(dx, dy);
        canvas.scale(scale, scale);
        if (picture != null) {
            canvas.drawBitmap(picture, 0, 0, null);
        }
        canvas.drawBitmap(layer, 0, 0, null);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (layer == null) {
            return false;
        }
        if (scalable && event.getPointerCount() == 2) {
            zoom(event);
            return true;
        }
        float x = (event.getX() - dx) / scale, y = (event.getY() - dy) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stroke = new Surface(layer, fill, penPx / scale, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (stroke != null) {
                    stroke.lineTo(x, y);
                }
                break;
            default:
                // up, cancel, or a second finger: the stroke ends
                stroke = null;
        }
        invalidate();
        return true;
    }

    /**
     * Scales about the fingers' midpoint by the change of their distance, and follows the midpoint.
     */
    private void zoom(MotionEvent event) {
        float distance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        float x = (event.getX(0) + event.getX(1)) / 2, y = (event.getY(0) + event.getY(1)) / 2;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && pinch > 0) {
            float factor = distance / pinch;
            scale *= factor;
            dx = x - (midX - dx) * factor;
            dy = y - (midY - dy) * factor;
            invalidate();
        }
        stroke = null;
        pinch = distance;
        midX = x;
        midY = y;
    }
}
