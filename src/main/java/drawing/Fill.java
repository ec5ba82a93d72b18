package drawing;

import android.graphics.Paint;

/**
 * How a target is filled: sets up the paint it is drawn with.
 */
public interface Fill {

    void apply(Target target, Paint paint);

    Fill copy();
}
