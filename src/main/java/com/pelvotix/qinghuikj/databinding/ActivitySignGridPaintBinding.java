/*
 * Binds the sign-grid-paint layout: a RelativeLayout root holding a DoodleView pad and two
 * TextViews for clear and save. Both inflate overloads expand the layout and hand the root to
 * bind. bind resolves each child by ID in a fixed order and stops at the first one that is
 * missing.
 */
package com.pelvotix.qinghuikj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvotix.qinghuikj.R;
import com.pelvotix.qinghuikj.doodle.DoodleView;

public final class ActivitySignGridPaintBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final DoodleView padView;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvSave;

  public ActivitySignGridPaintBinding(@NonNull RelativeLayout rootView, @NonNull DoodleView padView, @NonNull TextView tvClear, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.padView = padView;
    this.tvClear = tvClear;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignGridPaintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignGridPaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens separately so that the
    // inflated root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.activity_sign_grid_paint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignGridPaintBinding bind(@NonNull View rootView) {
    // id is overwritten before every lookup, so after a break it holds the failing ID; for
    // example, a missing tvClear is reported by name even though padView was found.
    int id;
    // Leaving the block means the required view was not found.
    missingId: {
      id = R.id.padView;
      DoodleView padView = ViewBindings.findChildViewById(rootView, id);
      if (padView == null) {
        break missingId;
      }

      id = R.id.tvClear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout and throws ClassCastException
      // otherwise.
      return new ActivitySignGridPaintBinding((RelativeLayout) rootView, padView, tvClear, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
