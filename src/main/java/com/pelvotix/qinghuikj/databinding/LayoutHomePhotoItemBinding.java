/*
 * Holds a mutable ConstraintLayout root, null until assigned, and returns it from getRoot as is.
 */
package com.pelvotix.qinghuikj.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutHomePhotoItemBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
