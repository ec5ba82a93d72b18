/*
 * Inflates the image-details layout, whose root is a RelativeLayout, and holds typed references to
 * its three required ImageViews. Both inflate methods build the view tree from the layout resource
 * and then call bind. bind finds the children by id and either builds the holder or throws, naming
 * the first missing id. getRoot returns the RelativeLayout root.
 */
package com.pelvotix.qinghuikj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvotix.qinghuikj.R;

public final class ActivityImageDetailsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  public ActivityImageDetailsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull ImageView imageView3) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is left unattached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. parent is passed only so the root's layout params
    // can be built from it, and any attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_image_details, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs on the inflated root whether or not it was added to a parent.
    return bind(root);
  }

  @NonNull
  public static ActivityImageDetailsBinding bind(@NonNull View rootView) {
    // The id is set before each lookup, so a break leaves the missing one. With imageView1 found
    // and imageView2 absent, the error names R.id.imageView2.
    int id;
    // Leaving the block means the required view was not found.
    missingId: {
      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. inflate always supplies the root of
      // activity_image_details, but a direct call to bind can pass any view.
      return new ActivityImageDetailsBinding((RelativeLayout) rootView, imageView1, imageView2, imageView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
