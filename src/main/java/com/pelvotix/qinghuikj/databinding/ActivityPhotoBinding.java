/*
 * Binds a layout with a RelativeLayout root that holds a CameraView, a ConstraintLayout, the
 * ImageViews imageView1, imageView3 and imageView4, a second RelativeLayout and two TextViews.
 * bind checks the eight ids in declaration order under an already inflated root. It returns a
 * binding only when every view is found. The first missing view ends the search, and its resource
 * name goes into a NullPointerException. Every field is therefore non-null on a returned binding.
 */
package com.pelvotix.qinghuikj.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.otaliastudios.cameraview.CameraView;
import com.pelvotix.qinghuikj.R;

public final class ActivityPhotoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The camera widget is found by id like the others, so it may sit at any depth below the root
   * rather than only as a direct child.
   */
  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final ConstraintLayout constraintLayout1;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  public ActivityPhotoBinding(@NonNull RelativeLayout rootView, @NonNull CameraView cameraView, @NonNull ConstraintLayout constraintLayout1, @NonNull ImageView imageView1, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull RelativeLayout relativeLayout2, @NonNull TextView textView1, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.constraintLayout1 = constraintLayout1;
    this.imageView1 = imageView1;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.relativeLayout2 = relativeLayout2;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoBinding bind(@NonNull View rootView) {
    // Records which id is being searched for at each step, so the failure path reports the right
    // one.
    int id;
    // Leaving the block means the required view was not found.
    missingId: {
      // The order of the checks decides which view is reported when several are missing:
      // cameraView is always checked first and textView2 last.
      id = R.id.cameraView;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.constraintLayout1;
      ConstraintLayout constraintLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout1 == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so the layout's root must be a RelativeLayout; any
      // other type ends in ClassCastException.
      return new ActivityPhotoBinding((RelativeLayout) rootView, cameraView, constraintLayout1, imageView1, imageView3, imageView4, relativeLayout2, textView1, textView2);
    }
    // Converts the numeric id into its resource name, in package:type/entry form, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
