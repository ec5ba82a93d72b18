/*
 * Wraps a RelativeLayout root and keeps references to eight of its descendants: two ImageViews, a
 * LinearLayout, a RelativeLayout, a RecyclerView and three TextViews. It also keeps the root under
 * a second name. bind finds each child by ID in a fixed order, casts the root after the two image
 * lookups and throws at the first missing child. getRoot returns the root stored by the
 * constructor.
 */
package com.pelvotix.qinghuikj.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvotix.qinghuikj.R;

public final class LayoutAppMainTyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView secondImageView;

  /**
   * The same object as rootView, taken from the cast in bind, so the two fields always refer to
   * one view.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  /**
   * Only assigns fields. No argument is checked, so building a binding directly skips the
   * existence checks that bind performs.
   */
  public LayoutAppMainTyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView firstImageView, @NonNull ImageView secondImageView,
      @NonNull RelativeLayout rootLayout, @NonNull LinearLayout linearLayout,
      @NonNull RelativeLayout relativeLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull TextView thirdTextView) {
    this.rootView = rootView;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.rootLayout = rootLayout;
    this.linearLayout = linearLayout;
    this.relativeLayout = relativeLayout;
    this.recyclerView = recyclerView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Performs eight child lookups, with the root cast placed between the second and third. A wrong
   * root type is therefore caught only if both ImageViews were found first.
   */
  @NonNull
  public static LayoutAppMainTyBinding bind(@NonNull View rootView) {
    int id;
    // Any missing required child leaves the block with its ID for the error message.
    missingId: {
      id = R.id.v0;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.M0;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      // If R.id.v0 or R.id.M0 is missing, the error reports that ID even when the root is not a
      // RelativeLayout. Otherwise a wrong root type throws ClassCastException here.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.g1;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.y1;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.N1;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.h2;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.l2;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.w2;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      // The root is cast again for the first parameter and matches rootLayout. The three TextViews
      // follow the lookup order h2, l2, w2.
      return new LayoutAppMainTyBinding((RelativeLayout) rootView, firstImageView,
          secondImageView, rootLayout, linearLayout, relativeLayout, recyclerView, firstTextView,
          secondTextView, thirdTextView);
    }
    // id still holds the ID whose lookup returned null, so the message points to the first child
    // that is absent, not to every one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
