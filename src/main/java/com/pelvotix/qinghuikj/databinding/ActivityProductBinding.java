/*
 * Binds a layout whose LinearLayout root holds an ImageView, a RecyclerView and the TextView
 * textView1. bind searches an already inflated root for the three ids in that order. It builds the
 * binding when all are present; otherwise it throws a NullPointerException naming the first one
 * that was not found.
 */
package com.pelvotix.qinghuikj.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvotix.qinghuikj.R;

public final class ActivityProductBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView1;

  public ActivityProductBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull RecyclerView recyclerView, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a failed search it still holds the id that was missing.
    int id;
    // Leaving the block means the required view was not found.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // Only the children are looked up; the root is cast, which requires the layout's root to be
      // a LinearLayout.
      return new ActivityProductBinding((LinearLayout) rootView, imageView, recyclerView, textView1);
    }
    // Resolves the failed id to its full resource name so the exception text identifies the view
    // by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
