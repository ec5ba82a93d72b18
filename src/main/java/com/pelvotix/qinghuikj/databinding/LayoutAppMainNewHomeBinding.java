/*
 * Wraps a RelativeLayout root and holds references to eleven of its descendants: seven
 * RelativeLayouts, three RecyclerViews and a TextView. The root is also exposed a second time as
 * rootLayout. bind casts the root before any lookup, then finds each child by resource ID in a
 * fixed order and throws at the first absent one. The constructor stores its arguments unchecked,
 * and getRoot returns the root.
 */
package com.pelvotix.qinghuikj.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvotix.qinghuikj.R;

public final class LayoutAppMainNewHomeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The same object as rootView, taken from the cast at the start of bind, not a separate child
   * view.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout firstRelativeLayout;

  @NonNull
  public final RelativeLayout secondRelativeLayout;

  @NonNull
  public final RelativeLayout thirdRelativeLayout;

  @NonNull
  public final RelativeLayout fourthRelativeLayout;

  @NonNull
  public final RelativeLayout fifthRelativeLayout;

  @NonNull
  public final RelativeLayout sixthRelativeLayout;

  @NonNull
  public final RelativeLayout seventhRelativeLayout;

  @NonNull
  public final RecyclerView firstRecyclerView;

  @NonNull
  public final RecyclerView secondRecyclerView;

  @NonNull
  public final RecyclerView thirdRecyclerView;

  @NonNull
  public final TextView textView;

  /**
   * Stores each argument unchecked. The seven consecutive RelativeLayout parameters are the
   * easiest place to pass views out of order without a compile error, so the call in bind must
   * keep the declared order.
   */
  public LayoutAppMainNewHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout, @NonNull RelativeLayout firstRelativeLayout,
      @NonNull RelativeLayout secondRelativeLayout, @NonNull RelativeLayout thirdRelativeLayout,
      @NonNull RelativeLayout fourthRelativeLayout, @NonNull RelativeLayout fifthRelativeLayout,
      @NonNull RelativeLayout sixthRelativeLayout, @NonNull RelativeLayout seventhRelativeLayout,
      @NonNull RecyclerView firstRecyclerView, @NonNull RecyclerView secondRecyclerView,
      @NonNull RecyclerView thirdRecyclerView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.firstRelativeLayout = firstRelativeLayout;
    this.secondRelativeLayout = secondRelativeLayout;
    this.thirdRelativeLayout = thirdRelativeLayout;
    this.fourthRelativeLayout = fourthRelativeLayout;
    this.fifthRelativeLayout = fifthRelativeLayout;
    this.sixthRelativeLayout = sixthRelativeLayout;
    this.seventhRelativeLayout = seventhRelativeLayout;
    this.firstRecyclerView = firstRecyclerView;
    this.secondRecyclerView = secondRecyclerView;
    this.thirdRecyclerView = thirdRecyclerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Performs eleven lookups below rootView and returns only if all succeed. Unlike the other
   * bindings shown, this one checks the root's type before looking up any child.
   */
  @NonNull
  public static LayoutAppMainNewHomeBinding bind(@NonNull View rootView) {
    int id;
    // Any missing required child leaves the block with its ID for the error message.
    missingId: {
      // Casting first means a root that is not a RelativeLayout fails at once with
      // ClassCastException, even if children are also missing. No break can happen yet, so id
      // needs no value at this point.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // Worked case: if R.id.u1 and R.id.v1 resolve but R.id.x1 does not, the block exits with id
      // equal to R.id.x1 and the remaining eight lookups are skipped.
      id = R.id.u1;
      RelativeLayout firstRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstRelativeLayout == null) {
        break missingId;
      }

      id = R.id.v1;
      RelativeLayout secondRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondRelativeLayout == null) {
        break missingId;
      }

      id = R.id.x1;
      RelativeLayout thirdRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdRelativeLayout == null) {
        break missingId;
      }

      id = R.id.y1;
      RelativeLayout fourthRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthRelativeLayout == null) {
        break missingId;
      }

      id = R.id.D1;
      RelativeLayout fifthRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthRelativeLayout == null) {
        break missingId;
      }

      id = R.id.F1;
      RelativeLayout sixthRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixthRelativeLayout == null) {
        break missingId;
      }

      id = R.id.I1;
      RelativeLayout seventhRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (seventhRelativeLayout == null) {
        break missingId;
      }

      id = R.id.J1;
      RecyclerView firstRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (firstRecyclerView == null) {
        break missingId;
      }

      id = R.id.M1;
      RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (secondRecyclerView == null) {
        break missingId;
      }

      id = R.id.O1;
      RecyclerView thirdRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (thirdRecyclerView == null) {
        break missingId;
      }

      // R.id.l2 and R.id.y1 are also looked up by other bindings. Each search stays below the
      // rootView passed in, so the same ID in another layout does not collide with it here.
      id = R.id.l2;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new LayoutAppMainNewHomeBinding((RelativeLayout) rootView, rootLayout,
          firstRelativeLayout, secondRelativeLayout, thirdRelativeLayout, fourthRelativeLayout,
          fifthRelativeLayout, sixthRelativeLayout, seventhRelativeLayout, firstRecyclerView,
          secondRecyclerView, thirdRecyclerView, textView);
    }
    // The message names the first ID in lookup order that was not found, as its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
