/*
 * Holds an assignable RelativeLayout root, null until set, that getRoot returns unchanged.
 */
package com.pelvotix.qinghuikj.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutTagItemBinding implements ViewBinding {
  public RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
