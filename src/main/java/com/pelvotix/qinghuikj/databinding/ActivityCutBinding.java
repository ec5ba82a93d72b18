/*
 * Holds typed references to a layout whose root is a LinearLayout and whose twenty required
 * children are a content LinearLayout, a CropOverlayView, three ImageViews, an ImageViewTouch and
 * fourteen option rows. bind looks the children up by id in one fixed order, stopping at the first
 * that is absent and throwing an exception that names it. When all are found, it passes them to
 * the constructor with the cast root. Callers then use the public final fields, and getRoot
 * returns the root LinearLayout.
 */
package com.pelvotix.qinghuikj.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import crop.CropOverlayView;
import com.pelvotix.qinghuikj.R;
import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public final class ActivityCutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The field is typed as CropOverlayView, so bind's lookup of R.id.cropImageView throws
   * ClassCastException if the layout places a view of another class under that id.
   */
  @NonNull
  public final CropOverlayView cropImageView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView3;

  /**
   * The field type ImageViewTouch comes from the imagezoom library. The view under
   * R.id.imageViewTouch must be that class or a subclass for bind to succeed.
   */
  @NonNull
  public final ImageViewTouch imageViewTouch;

  @NonNull
  public final ImageView ivResult;

  /**
   * The option rows alternate in type from optionRow1 to optionRow14: odd numbers are
   * LinearLayouts and even numbers are TextViews. Changing one row's type means changing its
   * field, its constructor parameter and its lookup in bind together, or bind's cast fails.
   */
  @NonNull
  public final LinearLayout optionRow1;

  @NonNull
  public final TextView optionRow2;

  @NonNull
  public final LinearLayout optionRow3;

  @NonNull
  public final TextView optionRow4;

  @NonNull
  public final LinearLayout optionRow5;

  @NonNull
  public final TextView optionRow6;

  @NonNull
  public final LinearLayout optionRow7;

  @NonNull
  public final TextView optionRow8;

  @NonNull
  public final LinearLayout optionRow9;

  @NonNull
  public final TextView optionRow10;

  @NonNull
  public final LinearLayout optionRow11;

  @NonNull
  public final TextView optionRow12;

  @NonNull
  public final LinearLayout optionRow13;

  @NonNull
  public final TextView optionRow14;

  /**
   * All twenty-one arguments are positional, and many share a type, such as the seven TextView
   * rows. Reordering them compiles without error but stores views in the wrong fields, so this
   * order has to match the call at the end of bind.
   */
  public ActivityCutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull CropOverlayView cropImageView, @NonNull ImageView imageView1, @NonNull ImageView imageView3, @NonNull ImageViewTouch imageViewTouch, @NonNull ImageView ivResult, @NonNull LinearLayout optionRow1, @NonNull TextView optionRow2, @NonNull LinearLayout optionRow3, @NonNull TextView optionRow4, @NonNull LinearLayout optionRow5, @NonNull TextView optionRow6, @NonNull LinearLayout optionRow7, @NonNull TextView optionRow8, @NonNull LinearLayout optionRow9, @NonNull TextView optionRow10, @NonNull LinearLayout optionRow11, @NonNull TextView optionRow12, @NonNull LinearLayout optionRow13, @NonNull TextView optionRow14) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.cropImageView = cropImageView;
    this.imageView1 = imageView1;
    this.imageView3 = imageView3;
    this.imageViewTouch = imageViewTouch;
    this.ivResult = ivResult;
    this.optionRow1 = optionRow1;
    this.optionRow2 = optionRow2;
    this.optionRow3 = optionRow3;
    this.optionRow4 = optionRow4;
    this.optionRow5 = optionRow5;
    this.optionRow6 = optionRow6;
    this.optionRow7 = optionRow7;
    this.optionRow8 = optionRow8;
    this.optionRow9 = optionRow9;
    this.optionRow10 = optionRow10;
    this.optionRow11 = optionRow11;
    this.optionRow12 = optionRow12;
    this.optionRow13 = optionRow13;
    this.optionRow14 = optionRow14;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCutBinding bind(@NonNull View rootView) {
    // Because each lookup writes its id here before searching, a break leaves the first missing id
    // in lookup order. The children after it are never searched.
    int id;
    // Leaving the block means the required view was not found.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast to CropOverlayView happens on assignment. A wrongly typed view with this id fails
      // with ClassCastException before the null check runs.
      id = R.id.cropImageView;
      CropOverlayView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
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

      id = R.id.imageViewTouch;
      ImageViewTouch imageViewTouch = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTouch == null) {
        break missingId;
      }

      id = R.id.ivResult;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.optionRow1;
      LinearLayout optionRow1 = ViewBindings.findChildViewById(rootView, id);
      if (optionRow1 == null) {
        break missingId;
      }

      // For example, if optionRow1 is found and optionRow2 is absent, the block exits here. The
      // message then names R.id.optionRow2, and optionRow3 through optionRow14 are left unchecked.
      id = R.id.optionRow2;
      TextView optionRow2 = ViewBindings.findChildViewById(rootView, id);
      if (optionRow2 == null) {
        break missingId;
      }

      id = R.id.optionRow3;
      LinearLayout optionRow3 = ViewBindings.findChildViewById(rootView, id);
      if (optionRow3 == null) {
        break missingId;
      }

      id = R.id.optionRow4;
      TextView optionRow4 = ViewBindings.findChildViewById(rootView, id);
      if (optionRow4 == null) {
        break missingId;
      }

      id = R.id.optionRow5;
      LinearLayout optionRow5 = ViewBindings.findChildViewById(rootView, id);
      if (optionRow5 == null) {
        break missingId;
      }

      id = R.id.optionRow6;
      TextView optionRow6 = ViewBindings.findChildViewById(rootView, id);
      if (optionRow6 == null) {
        break missingId;
      }

      id = R.id.optionRow7;
      LinearLayout optionRow7 = ViewBindings.findChildViewById(rootView, id);
      if (optionRow7 == null) {
        break missingId;
      }

      id = R.id.optionRow8;
      TextView optionRow8 = ViewBindings.findChildViewById(rootView, id);
      if (optionRow8 == null) {
        break missingId;
      }

      id = R.id.optionRow9;
      LinearLayout optionRow9 = ViewBindings.findChildViewById(rootView, id);
      if (optionRow9 == null) {
        break missingId;
      }

      id = R.id.optionRow10;
      TextView optionRow10 = ViewBindings.findChildViewById(rootView, id);
      if (optionRow10 == null) {
        break missingId;
      }

      id = R.id.optionRow11;
      LinearLayout optionRow11 = ViewBindings.findChildViewById(rootView, id);
      if (optionRow11 == null) {
        break missingId;
      }

      id = R.id.optionRow12;
      TextView optionRow12 = ViewBindings.findChildViewById(rootView, id);
      if (optionRow12 == null) {
        break missingId;
      }

      id = R.id.optionRow13;
      LinearLayout optionRow13 = ViewBindings.findChildViewById(rootView, id);
      if (optionRow13 == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the constructor call below means all twenty children
      // were found.
      id = R.id.optionRow14;
      TextView optionRow14 = ViewBindings.findChildViewById(rootView, id);
      if (optionRow14 == null) {
        break missingId;
      }

      // The root is cast only now, after all child lookups. A non-LinearLayout root throws
      // ClassCastException even when every child exists.
      return new ActivityCutBinding((LinearLayout) rootView, contentLayout, cropImageView, imageView1, imageView3, imageViewTouch, ivResult, optionRow1, optionRow2, optionRow3, optionRow4, optionRow5, optionRow6, optionRow7, optionRow8, optionRow9, optionRow10, optionRow11, optionRow12, optionRow13, optionRow14);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown NullPointerException carries the resource name, not the numeric id, so the
    // message shows which layout id the view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
