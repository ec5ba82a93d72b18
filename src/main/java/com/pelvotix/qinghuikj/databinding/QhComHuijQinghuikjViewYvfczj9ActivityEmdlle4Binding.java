/*
 * ViewBinding whose getRoot returns the public rootLayout field, which stays null until a caller
 * assigns it.
 */
package com.pelvotix.qinghuikj.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class QhComHuijQinghuikjViewYvfczj9ActivityEmdlle4Binding implements ViewBinding {

    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    public LinearLayout rootLayout;
}
