/*
 * Holds typed references to a layout whose root is a LinearLayout and whose required children are
 * a ConstraintLayout, a content LinearLayout, three ImageViews and two SeekBars. bind looks the
 * seven children up by id in a fixed order and throws at the first one it cannot find. Otherwise
 * it passes them, with the cast root, to the constructor. Callers then reach the views through the
 * public final fields, and getRoot returns the root.
 */
package com.pelvotix.qinghuikj.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvotix.qinghuikj.R;

public final class ActivityBeautyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clPhoto;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final SeekBar seekBar1;

  @NonNull
  public final SeekBar seekBar2;

  public ActivityBeautyBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clPhoto, @NonNull LinearLayout contentLayout, @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull SeekBar seekBar1, @NonNull SeekBar seekBar2) {
    this.rootView = rootView;
    this.clPhoto = clPhoto;
    this.contentLayout = contentLayout;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.seekBar1 = seekBar1;
    this.seekBar2 = seekBar2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeautyBinding bind(@NonNull View rootView) {
    // This holds the first missing id in lookup order. If clPhoto and contentLayout exist but
    // imageView1 does not, the error names imageView1 and the four later ids are never searched.
    int id;
    // Leaving the block means the required view was not found.
    missingId: {
      id = R.id.clPhoto;
      // The result is cast to the declared type on assignment. A view that has this id but belongs
      // to another class throws ClassCastException here and does not take the missing-id path.
      ConstraintLayout clPhoto = ViewBindings.findChildViewById(rootView, id);
      if (clPhoto == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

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

      id = R.id.seekBar1;
      SeekBar seekBar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar1 == null) {
        break missingId;
      }

      id = R.id.seekBar2;
      SeekBar seekBar2 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar2 == null) {
        break missingId;
      }

      // The constructor runs only after all seven lookups succeeded, so every field it fills is
      // non-null.
      return new ActivityBeautyBinding((LinearLayout) rootView, clPhoto, contentLayout, imageView1, imageView2, imageView3, seekBar1, seekBar2);
    }
    // getResourceName turns the numeric id into its readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
