package util;

import android.util.TypedValue;
import android.widget.EditText;

public final class ViewUtil {

    /**
     * Plain writing field: no underline background, no selection handles or menu, no soft keyboard (input comes
     * from the handwriting pad).
     */
    public static void applyDefaults(EditText editText) {
        editText.setBackground(null);
        editText.setLongClickable(false);
        editText.setShowSoftInputOnFocus(false);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    }
}
