/*
 * Holds typed references to a layout whose root is a LinearLayout with one required ImageView and
 * one required TextView. bind finds both children by id under a given root and builds the holder,
 * or throws if either is absent, and getRoot returns the root so the holder works as a
 * ViewBinding.
 */
package com.pelvotix.qinghuikj.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvotix.qinghuikj.R;

public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  public ActivityAboutUsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here first, so after a break this names the missing view. If
    // imageView is found but titleText is not, the message names R.id.titleText.
    int id;
    // Leaving the block means the required view was not found.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // If rootView is not a LinearLayout, this cast throws ClassCastException, and that happens
      // only after both children were found.
      return new ActivityAboutUsBinding((LinearLayout) rootView, imageView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
