/*
 * Binds the sign-paint layout, whose RelativeLayout root holds a HandWriteEditView, a DoodleView
 * pad and four TextViews for delete, save, space and write. Both inflate overloads expand the
 * layout and pass the inflated root to bind, which looks up the six children by ID one after
 * another. The first lookup that returns null ends the search and becomes an exception naming that
 * ID, so a binding is built only when every child exists.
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
import com.pelvotix.qinghuikj.ty.view.HandWriteEditView;

public final class ActivitySignPaintBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final HandWriteEditView editView;

  @NonNull
  public final DoodleView padView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSpace;

  @NonNull
  public final TextView tvWrite;

  public ActivitySignPaintBinding(@NonNull RelativeLayout rootView, @NonNull HandWriteEditView editView, @NonNull DoodleView padView, @NonNull TextView tvDelete, @NonNull TextView tvSave, @NonNull TextView tvSpace, @NonNull TextView tvWrite) {
    this.rootView = rootView;
    this.editView = editView;
    this.padView = padView;
    this.tvDelete = tvDelete;
    this.tvSave = tvSave;
    this.tvSpace = tvSpace;
    this.tvWrite = tvWrite;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignPaintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignPaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root the parent's layout params without
    // attaching it, so inflate returns the root itself; addView then attaches it when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sign_paint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignPaintBinding bind(@NonNull View rootView) {
    // Each lookup sets id before searching, so after a break it holds the ID that failed; for
    // example, if tvSpace is absent the message names tvSpace while the earlier four views were
    // found.
    int id;
    // Leaving the block means the required view was not found.
    missingId: {
      id = R.id.editView;
      HandWriteEditView editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.padView;
      DoodleView padView = ViewBindings.findChildViewById(rootView, id);
      if (padView == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvSpace;
      TextView tvSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvSpace == null) {
        break missingId;
      }

      id = R.id.tvWrite;
      TextView tvWrite = ViewBindings.findChildViewById(rootView, id);
      if (tvWrite == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with a different root type fails here with
      // ClassCastException.
      return new ActivitySignPaintBinding((RelativeLayout) rootView, editView, padView, tvDelete, tvSave, tvSpace, tvWrite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
