package util;

import android.graphics.Color;
import android.util.TypedValue;
import android.widget.EditText;

public final class ViewUtil {

    /**
     * Plain writing field: white without the underline (so a saved picture of it is opaque), no selection handles or
     * menu, no soft keyboard (input comes from the handwriting pad).
     */
    public static void applyDefaults(EditText editText) {
        editText.setBackgroundColor(Color.WHITE);
        editText.setLongClickable(false);
        editText.setShowSoftInputOnFocus(false);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    }
}
