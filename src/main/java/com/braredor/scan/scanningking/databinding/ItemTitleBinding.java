/*
 * Binds the item_title layout, rooted in a FrameLayout, to its CustomTextView ctTitle, its
 * ImageView ivFree and the root itself. Both inflate methods end in bind, which looks up the two
 * children by id and throws if either is absent, naming the first one missing.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;

public final class ItemTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomTextView ctTitle;

  @NonNull
  public final ImageView ivFree;

  /**
   * Always the same object as the root returned by getRoot.
   */
  @NonNull
  public final FrameLayout rootLayout;

  private ItemTitleBinding(@NonNull FrameLayout rootView, @NonNull CustomTextView ctTitle,
      @NonNull ImageView ivFree, @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.ctTitle = ctTitle;
    this.ivFree = ivFree;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is handed to the inflater only for layout parameters. Attaching happens through
   * addView, so parent must not be null when attachToParent is true.
   */
  @NonNull
  public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTitleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.ct_title;
      CustomTextView ctTitle = ViewBindings.findChildViewById(rootView, id);
      if (ctTitle == null) {
        break missingId;
      }

      id = R.id.iv_free;
      ImageView ivFree = ViewBindings.findChildViewById(rootView, id);
      if (ivFree == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a lookup. A root that is not a FrameLayout fails
      // here with ClassCastException, after both children were found.
      FrameLayout rootLayout = (FrameLayout) rootView;

      return new ItemTitleBinding((FrameLayout) rootView, ctTitle, ivFree, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
