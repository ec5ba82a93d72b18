/*
 * Holds its own copy of nine matrix values and computes the inverse as a new wrapper, leaving this
 * one unchanged.
 */
package crop;

/** A 3x3 matrix of nine row-major floats, as android.graphics.Matrix.getValues gives them. */
public class MatrixWrapper {

    private final float[] m;

    public MatrixWrapper(float[] values) {
        // Copied in, and copied out by toArray, so a caller's array can't change the stored
        // values.
        m = values.clone();
    }

    /** The inverse as adjugate / determinant. */
    public MatrixWrapper inverseMatrix() {
        float a = m[0], b = m[1], c = m[2], d = m[3], e = m[4], f = m[5], g = m[6], h = m[7], i = m[8];
        // A, B and C are the cofactors of the first row; they give the determinant by first-row
        // expansion and also the first column of the inverse.
        float A = e * i - f * h, B = f * g - d * i, C = d * h - e * g;
        float det = a * A + b * B + c * C;
        // A singular matrix (det 0) gives Infinity or NaN entries, not an exception.
        return new MatrixWrapper(new float[] {
                A / det, (c * h - b * i) / det, (b * f - c * e) / det,
                B / det, (a * i - c * g) / det, (c * d - a * f) / det,
                C / det, (b * g - a * h) / det, (a * e - b * d) / det});
    }

    public float[] toArray() {
        return m.clone();
    }
}
