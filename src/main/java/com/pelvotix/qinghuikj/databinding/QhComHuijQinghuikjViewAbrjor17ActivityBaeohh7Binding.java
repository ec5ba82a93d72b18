/*
 * Holds a mutable LinearLayout root, null until assigned elsewhere, which getRoot returns without
 * any inflation or lookup.
 */
package com.pelvotix.qinghuikj.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class QhComHuijQinghuikjViewAbrjor17ActivityBaeohh7Binding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
