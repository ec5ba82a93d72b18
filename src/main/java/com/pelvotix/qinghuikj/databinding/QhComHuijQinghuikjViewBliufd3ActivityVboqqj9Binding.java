/*
 * Keeps a public, assignable LinearLayout root that getRoot returns; this class itself never
 * inflates or assigns it.
 */
package com.pelvotix.qinghuikj.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class QhComHuijQinghuikjViewBliufd3ActivityVboqqj9Binding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
