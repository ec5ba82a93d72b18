/*
 * getRoot returns the public rootLayout field to meet ViewBinding; callers must assign it first or
 * receive null.
 */
package com.pelvotix.qinghuikj.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class QhComHuijQinghuikjViewZwligo14ActivityRfianh7Binding implements ViewBinding {

    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    public LinearLayout rootLayout;
}
