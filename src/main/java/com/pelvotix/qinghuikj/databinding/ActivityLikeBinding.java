/*
 * Gives typed access to the views of a layout whose root is a LinearLayout: the ImageView ivBack,
 * the LinearLayout layoutEmpty and the RecyclerView rvLike. The static bind does not inflate
 * anything. It searches an already inflated root for the three ids in a fixed order and builds the
 * binding only when all are found. Otherwise it throws a NullPointerException naming the first id
 * that was absent.
 */
package com.pelvotix.qinghuikj.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvotix.qinghuikj.R;

public final class ActivityLikeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final RecyclerView rvLike;

  public ActivityLikeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull LinearLayout layoutEmpty, @NonNull RecyclerView rvLike) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutEmpty = layoutEmpty;
    this.rvLike = rvLike;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLikeBinding bind(@NonNull View rootView) {
    // id holds the id currently being searched for, so the code after the block can name the exact
    // view that stopped the lookup.
    int id;
    // Leaving the block means the required view was not found.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.rvLike;
      RecyclerView rvLike = ViewBindings.findChildViewById(rootView, id);
      if (rvLike == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so bind needs a LinearLayout root; any other root
      // type fails here with ClassCastException.
      return new ActivityLikeBinding((LinearLayout) rootView, ivBack, layoutEmpty, rvLike);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // reads as a name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
