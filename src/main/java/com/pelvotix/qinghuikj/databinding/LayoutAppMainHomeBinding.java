/*
 * Wraps a RelativeLayout root and keeps references to nine of its descendants, among them two
 * RecyclerViews, plus the root under a second name. bind finds each child by resource ID in a
 * fixed order, throws on the first one that is missing and casts the root partway through. The
 * constructor only stores what it receives, and getRoot returns the same object that rootLayout
 * holds.
 */
package com.pelvotix.qinghuikj.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvotix.qinghuikj.R;

public final class LayoutAppMainHomeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final ImageView imageView;

  /**
   * Holds the same object as rootView, since bind passes the one cast root into both parameters.
   * Changes made through either field affect the same view.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RecyclerView firstRecyclerView;

  @NonNull
  public final RecyclerView secondRecyclerView;

  @NonNull
  public final TextView fifthTextView;

  /**
   * Assigns each argument to the matching field with no checks. The order of the TextView and
   * RecyclerView parameters must match the call in bind, because swapping two of them still
   * compiles.
   */
  public LayoutAppMainHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull TextView thirdTextView, @NonNull TextView fourthTextView,
      @NonNull ImageView imageView, @NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout relativeLayout, @NonNull RecyclerView firstRecyclerView,
      @NonNull RecyclerView secondRecyclerView, @NonNull TextView fifthTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.imageView = imageView;
    this.rootLayout = rootLayout;
    this.relativeLayout = relativeLayout;
    this.firstRecyclerView = firstRecyclerView;
    this.secondRecyclerView = secondRecyclerView;
    this.fifthTextView = fifthTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Performs nine child lookups. The root is cast after the fifth one, so the way a malformed
   * hierarchy fails depends on where the fault lies.
   */
  @NonNull
  public static LayoutAppMainHomeBinding bind(@NonNull View rootView) {
    int id;
    // Any missing required child leaves the block with its ID for the error message.
    missingId: {
      id = R.id.w0;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.A0;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.B0;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.C0;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = R.id.L0;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Because this cast sits after the first five lookups, a root of the wrong type that is also
      // missing, say, the R.id.A0 child reports the missing view. Only when those five are present
      // does it fail here with ClassCastException, before the R.id.y1 lookup.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.y1;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.L1;
      RecyclerView firstRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (firstRecyclerView == null) {
        break missingId;
      }

      id = R.id.N1;
      RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (secondRecyclerView == null) {
        break missingId;
      }

      id = R.id.l2;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      // The root is cast again for the first parameter. This yields the same object as rootLayout,
      // so both fields match.
      return new LayoutAppMainHomeBinding((RelativeLayout) rootView, firstTextView,
          secondTextView, thirdTextView, fourthTextView, imageView, rootLayout, relativeLayout,
          firstRecyclerView, secondRecyclerView, fifthTextView);
    }
    // Only reached by a break, so id holds the ID of the first failed lookup, in resource-name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
