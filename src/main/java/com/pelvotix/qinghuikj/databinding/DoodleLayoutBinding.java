/*
 * Binds the doodle layout: a FrameLayout root holding a DoodleView plus back and save TextViews.
 * Both inflate overloads expand the layout resource and give the inflated root to bind. bind looks
 * the three children up by ID in order, and a binding exists only when all of them were found;
 * otherwise it throws with the missing view's resource name.
 */
package com.pelvotix.qinghuikj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvotix.qinghuikj.R;
import com.pelvotix.qinghuikj.doodle.DoodleView;

public final class DoodleLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DoodleView doodleView;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvSave;

  public DoodleLayoutBinding(@NonNull FrameLayout rootView, @NonNull DoodleView doodleView, @NonNull TextView tvBack, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.doodleView = doodleView;
    this.tvBack = tvBack;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoodleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoodleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the root itself while a given parent still provides
    // layout params; attaching is done by addView afterwards, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.doodle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoodleLayoutBinding bind(@NonNull View rootView) {
    // id always holds the most recent lookup, so a missing tvBack, for instance, produces a
    // message with its resource name after doodleView succeeded.
    int id;
    // Leaving the block means the required view was not found.
    missingId: {
      id = R.id.doodleView;
      DoodleView doodleView = ViewBindings.findChildViewById(rootView, id);
      if (doodleView == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // Casting to FrameLayout throws ClassCastException if the layout's root is another type.
      return new DoodleLayoutBinding((FrameLayout) rootView, doodleView, tvBack, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
