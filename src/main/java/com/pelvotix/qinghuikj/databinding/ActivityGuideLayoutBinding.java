/*
 * Binds a ConstraintLayout root that holds one ViewPager2 child. inflate expands the layout
 * resource and hands the inflated root to bind, which looks up the pager by ID. bind then either
 * builds the binding or throws an exception naming the missing ID. The one-argument inflate
 * inflates with no parent and never attaches.
 */
package com.pelvotix.qinghuikj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvotix.qinghuikj.R;

public final class ActivityGuideLayoutBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ViewPager2 pager;

  public static ActivityGuideLayoutBinding bind(View rootView) {
    int id;
    // Leaving the block means the required view was not found.
    missingId: {
      id = R.id.q0;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new ActivityGuideLayoutBinding((ConstraintLayout) rootView, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ActivityGuideLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityGuideLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false means the call returns the root itself, which bind needs,
    // while a given parent still supplies layout params; addView attaches it afterwards and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.g, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public ActivityGuideLayoutBinding(ConstraintLayout rootView,
      ViewPager2 pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
