/*
 * Keeps an ordered list of stickers drawn over the child views and moves each one by changing that
 * sticker's own matrix. A touch down picks the delete icon of the selected sticker or else the
 * topmost sticker under the finger. A second finger turns the drag into a scale about the
 * sticker's centre, and each move rebuilds the matrix from the snapshot taken when the gesture
 * began. The selected sticker is shared by drawing and touch handling, and its frame and icon are
 * drawn only while icons are shown.
 */
package com.pelvotix.qinghuikj.view.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import sticker.Sticker;

/**
 * Holds stickers drawn over its children. A finger drags the touched sticker, two fingers scale it
 * about its centre, and while icons show the selected sticker gets a frame with a delete icon at
 * its top-left corner.
 */
public class StickerView extends FrameLayout {

    /**
     * Called from addSticker and the touch handler; each call is skipped while no listener is set.
     */
    public interface StickerListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    /**
     * Gesture state chosen on touch down; DELETE means the down hit the delete icon, and the up
     * must land on it too for a delete.
     */
    private static final int MODE_NONE = 0, MODE_DRAG = 1, MODE_ZOOM = 2, MODE_DELETE = 3;

    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * Sticker matrix captured when a drag or zoom starts; each move resets to it and applies the
     * total offset or scale, so steps don't compound.
     */
    private final Matrix downMatrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 10 dp; used both as the drawn icon's radius and as the hit radius in onDeleteIcon.
     */
    private final float iconRadius;
    private final int touchSlop;
    private Sticker handlingSticker;
    private StickerListener listener;
    private boolean showIcons;
    private int mode = MODE_NONE;
    /**
     * Set true once the finger goes beyond touchSlop from the down point; at lift it decides
     * between drag-finished and click.
     */
    private boolean moved;
    private float downX, downY, downDistance;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 10 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(density);
        framePaint.setColor(Color.WHITE);
        iconPaint.setColor(Color.RED);
    }

    public void setStickerListener(StickerListener listener) {
        this.listener = listener;
    }

    /** Adds the sticker in the middle of the view and makes it the selected one. */
    public void addSticker(Sticker sticker) {
        // Before the first layout the size is 0; onSizeChanged then moves it to the middle.
        sticker.getMatrix().setTranslate((getWidth() - sticker.getWidth()) / 2f,
                (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        handlingSticker = sticker;
        invalidate();
        if (listener != null) listener.onStickerAdded(sticker);
    }

    public void removeAllStickers() {
        stickers.clear();
        handlingSticker = null;
        invalidate();
    }

    public void showIcons() {
        showIcons = true;
        invalidate();
    }

    public void hideIcons() {
        showIcons = false;
        invalidate();
    }

    public boolean getShowIcons() {
        return showIcons;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps each sticker where it was relative to the middle.
        for (Sticker sticker : stickers) {
            sticker.getMatrix().postTranslate((w - oldw) / 2f, (h - oldh) / 2f);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, then stickers in list order, so later-added stickers cover earlier
        // ones and all stickers cover the children.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (showIcons && handlingSticker != null) {
            RectF bounds = handlingSticker.getMappedBounds();
            canvas.drawRect(bounds, framePaint);
            canvas.drawCircle(bounds.left, bounds.top, iconRadius, iconPaint);
            float arm = iconRadius / 2;
            canvas.drawLine(bounds.left - arm, bounds.top - arm, bounds.left + arm, bounds.top + arm, framePaint);
            canvas.drawLine(bounds.left - arm, bounds.top + arm, bounds.left + arm, bounds.top - arm, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                // Checked before hit-testing stickers, so a tap on the icon deletes even where
                // another sticker lies under it.
                if (onDeleteIcon(x, y)) {
                    mode = MODE_DELETE;
                    return true;
                }
                Sticker touched = null;
                // Walks from the end of the list, which is drawn last and so on top, and stops at
                // the first hit.
                for (int i = stickers.size() - 1; i >= 0 && touched == null; i--) {
                    if (stickers.get(i).contains(x, y)) touched = stickers.get(i);
                }
                if (touched == null) {
                    mode = MODE_NONE;
                    // Returning false on a miss means this view gets no more events of that
                    // gesture.
                    return false;
                }
                handlingSticker = touched;
                downMatrix.set(touched.getMatrix());
                mode = MODE_DRAG;
                invalidate();
                if (listener != null) listener.onStickerTouchedDown(touched);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Zoom can start only from a drag. Distance and matrix are captured again here, so
                // the scale starts at 1 from the sticker's current state.
                if (mode == MODE_DRAG) {
                    downDistance = distance(event);
                    downMatrix.set(handlingSticker.getMatrix());
                    mode = MODE_ZOOM;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    // With an 8 px slop, a 5 px wobble is ignored and still counts as a click;
                    // once past the slop, moved stays true for the rest of the drag.
                    moved |= Math.hypot(x - downX, y - downY) > touchSlop;
                    if (moved) {
                        handlingSticker.getMatrix().set(downMatrix);
                        handlingSticker.getMatrix().postTranslate(x - downX, y - downY);
                        invalidate();
                    }
                } else if (mode == MODE_ZOOM && downDistance > 0) {
                    // Fingers 100 px apart at the second finger's down and 150 px now give 1.5
                    // times that size; a zero start distance skips scaling to avoid dividing by
                    // zero.
                    float scale = distance(event) / downDistance;
                    handlingSticker.getMatrix().set(downMatrix);
                    // The centre is read after the reset, so scaling stays anchored at the
                    // sticker's centre as it was when the zoom began.
                    PointF center = handlingSticker.getMappedCenter();
                    handlingSticker.getMatrix().postScale(scale, scale, center.x, center.y);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting a finger ends the zoom; the finger left down does nothing more.
                if (mode == MODE_ZOOM) {
                    mode = MODE_NONE;
                    if (listener != null) listener.onStickerZoomFinished(handlingSticker);
                }
                return true;
            case MotionEvent.ACTION_UP:
                Sticker sticker = handlingSticker;
                // Deletion needs both the down and the up on the icon; lifting elsewhere deletes
                // nothing.
                if (mode == MODE_DELETE && onDeleteIcon(x, y)) {
                    stickers.remove(sticker);
                    handlingSticker = null;
                    invalidate();
                    if (listener != null) listener.onStickerDeleted(sticker);
                } else if (mode == MODE_DRAG && listener != null) {
                    if (moved) {
                        listener.onStickerDragFinished(sticker);
                    } else {
                        listener.onStickerClicked(sticker);
                    }
                }
                mode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean onDeleteIcon(float x, float y) {
        if (!showIcons || handlingSticker == null) return false;
        RectF bounds = handlingSticker.getMappedBounds();
        // A circle of iconRadius around the top-left corner of the mapped box, where dispatchDraw
        // puts the icon.
        return Math.hypot(x - bounds.left, y - bounds.top) <= iconRadius;
    }

    private static float distance(MotionEvent event) {
        // Uses the pointers at index 0 and 1; any third finger is ignored.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
