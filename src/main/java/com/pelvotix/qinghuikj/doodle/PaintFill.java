/*
 * Describes how a Paint is filled, either with a solid color or with a bitmap drawn through a
 * BitmapShader. The constructor chosen fixes the type; apply() then writes the color or a new
 * shader into the given Paint, and copy() builds another instance with the same settings and its
 * own Matrix.
 */
package com.pelvotix.qinghuikj.doodle;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import canvas.Surface;
import drawing.Fill;
import drawing.Target;

public class PaintFill implements Fill {

    /**
     * COLOR fills use the color field; BITMAP fills use the bitmap, both tile modes and the
     * matrix.
     */
    public static enum FillType {
        COLOR,
        BITMAP;
    }

    public FillType type;
    public int color;
    public Bitmap bitmap;
    public Shader.TileMode tileModeX = Shader.TileMode.MIRROR;
    public Shader.TileMode tileModeY = Shader.TileMode.MIRROR;
    public Matrix matrix;
    /**
     * Starts at 1 and is carried into copies by copy().
     */
    public int alpha = 1;

    public PaintFill(int color) {
        this.type = FillType.COLOR;
        this.color = color;
    }

    public PaintFill(Bitmap bitmap) {
        this(bitmap, null);
    }

    public PaintFill(Bitmap bitmap, Matrix matrix) {
        this(bitmap, matrix, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
    }

    /**
     * Sets the BITMAP type; the color field stays 0, so getColor() returns 0 for bitmap fills.
     */
    public PaintFill(Bitmap bitmap, Matrix matrix, Shader.TileMode tileModeX, Shader.TileMode tileModeY) {
        this.type = FillType.BITMAP;
        this.matrix = matrix;
        this.bitmap = bitmap;
        this.tileModeX = tileModeX;
        this.tileModeY = tileModeY;
    }

    /**
     * The cast throws ClassCastException for any target that is not a Surface; a null type matches
     * neither branch and returns with the paint unchanged.
     */
    @Override
    public void apply(Target target, Paint paint) {
        // only surfaces are accepted as targets
        Surface surface = (Surface) target;
        FillType type = this.type;
        Shader shader;
        if (type == FillType.COLOR) {
            paint.setColor(this.color);
            // Clearing the shader matters because a shader left on the Paint by an earlier bitmap
            // fill would otherwise be drawn instead of the color.
            shader = null;
        } else {
            if (type != FillType.BITMAP) {
                return;
            }
            // The tile modes decide how the bitmap repeats past its edges; they are MIRROR unless
            // the four-argument constructor supplied others.
            shader = new BitmapShader(this.bitmap, this.tileModeX, this.tileModeY);
            shader.setLocalMatrix(this.matrix);
        }
        paint.setShader(shader);
    }

    @Override
    public Fill copy() {
        PaintFill fill;
        // A bitmap fill is rebuilt with the one-argument constructor, so its MIRROR tile modes and
        // null matrix are overwritten just below.
        if (this.type == FillType.COLOR) {
            fill = new PaintFill(this.color);
        } else {
            fill = new PaintFill(this.bitmap);
        }

        fill.tileModeX = this.tileModeX;
        fill.tileModeY = this.tileModeY;
        // A new Matrix keeps later edits to the copy's matrix from changing this fill's matrix.
        fill.matrix = new Matrix(this.matrix);
        fill.alpha = this.alpha;
        return fill;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public int getColor() {
        return this.color;
    }

    public int getAlpha() {
        return this.alpha;
    }

    public Matrix getMatrix() {
        return this.matrix;
    }

    public FillType getType() {
        return this.type;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /**
     * Stores the reference itself, so later changes to the passed Matrix reach the shader built by
     * the next apply().
     */
    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }
}
