/*
 * Holds an assignable FrameLayout root, null until set, that getRoot returns unchanged.
 */
package com.pelvotix.qinghuikj.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class DoodleCreateTextBinding implements ViewBinding {
  public FrameLayout rootView;

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
