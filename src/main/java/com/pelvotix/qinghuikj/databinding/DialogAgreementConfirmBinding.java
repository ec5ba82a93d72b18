/*
 * Binds the agreement-confirm dialog layout, a RelativeLayout root holding agree, content and
 * disagree TextViews. The single inflate overload, which needs a parent argument and an attach
 * flag, expands the layout and passes the root to bind. bind resolves the three views by ID in
 * sequence and throws naming whichever is missing first.
 */
package com.pelvotix.qinghuikj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvotix.qinghuikj.R;

public final class DialogAgreementConfirmBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDisagree;

  public DialogAgreementConfirmBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvAgree, @NonNull TextView tvContent, @NonNull TextView tvDisagree) {
    this.rootView = rootView;
    this.tvAgree = tvAgree;
    this.tvContent = tvContent;
    this.tvDisagree = tvDisagree;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgreementConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the inflated root, which bind needs, instead of the parent;
    // addView runs only when attachToParent is true, and only then must parent be non-null.
    View root = inflater.inflate(R.layout.dialog_agreement_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgreementConfirmBinding bind(@NonNull View rootView) {
    // Because id is reassigned before each lookup, a failure reports the view that was being
    // searched for, e.g. tvDisagree when the other two exist.
    int id;
    // Leaving the block means the required view was not found.
    missingId: {
      id = R.id.tvAgree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDisagree;
      TextView tvDisagree = ViewBindings.findChildViewById(rootView, id);
      if (tvDisagree == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogAgreementConfirmBinding((RelativeLayout) rootView, tvAgree, tvContent, tvDisagree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
