/*
 * Binds a layout with a LinearLayout root that holds a FrameLayout, a TextView btnSave, two
 * ImageViews, two nested LinearLayouts, a RecyclerView and a StickerView. bind checks all eight
 * ids in declaration order under an already inflated root and returns a binding only when each one
 * is found. The first absent id stops the search and is named, by resource name, in a
 * NullPointerException. A returned binding therefore has every field set.
 */
package com.pelvotix.qinghuikj.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvotix.qinghuikj.R;
import com.pelvotix.qinghuikj.view.sticker.StickerView;

public final class ActivityTagsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Like every field here, it is found by id anywhere below the root, not only among the root's
   * direct children.
   */
  @NonNull
  public final FrameLayout bgCamera;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final LinearLayout layoutAll;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final StickerView stickerView;

  public ActivityTagsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bgCamera, @NonNull TextView btnSave, @NonNull ImageView ivBack, @NonNull ImageView ivPhoto, @NonNull LinearLayout layoutAll, @NonNull LinearLayout layoutContent, @NonNull RecyclerView rvTags, @NonNull StickerView stickerView) {
    this.rootView = rootView;
    this.bgCamera = bgCamera;
    this.btnSave = btnSave;
    this.ivBack = ivBack;
    this.ivPhoto = ivPhoto;
    this.layoutAll = layoutAll;
    this.layoutContent = layoutContent;
    this.rvTags = rvTags;
    this.stickerView = stickerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagsBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so the failure message can report the view that stopped
    // the search.
    int id;
    // Leaving the block means the required view was not found.
    missingId: {
      // Checks run in a fixed order from bgCamera to stickerView; when several ids are missing,
      // only the first of them is reported.
      id = R.id.bgCamera;
      FrameLayout bgCamera = ViewBindings.findChildViewById(rootView, id);
      if (bgCamera == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.layoutAll;
      LinearLayout layoutAll = ViewBindings.findChildViewById(rootView, id);
      if (layoutAll == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.rvTags;
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.stickerView;
      StickerView stickerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so the layout's root must be a LinearLayout;
      // any other root throws ClassCastException.
      return new ActivityTagsBinding((LinearLayout) rootView, bgCamera, btnSave, ivBack, ivPhoto, layoutAll, layoutContent, rvTags, stickerView);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
