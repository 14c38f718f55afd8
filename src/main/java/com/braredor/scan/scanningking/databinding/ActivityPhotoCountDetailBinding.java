/*
 * Binds the activity_photo_count_detail layout to eleven typed fields under a RelativeLayout root.
 * They include a CoverImageView, two CustomTextViews, a ShadowLayout, and the count and title text
 * views. inflate creates the tree and hands its root to bind, which finds each child id in a fixed
 * order and stops at the first one absent, throwing a NullPointerException that names it.
 * rlRootLayout is not looked up but is the root itself, so it and getRoot refer to the same view.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.view.CoverImageView;
import com.lihang.ShadowLayout;

public final class ActivityPhotoCountDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final CoverImageView coverImage;

  @NonNull
  public final CustomTextView ctSave;

  @NonNull
  public final CustomTextView ctVip;

  @NonNull
  public final ImageView ivCountReset;

  /**
   * Same object as rootView, set by cast in bind rather than by id lookup.
   */
  @NonNull
  public final RelativeLayout rlRootLayout;

  /**
   * Unlike rlRootLayout, this is a child found by its own id, so it must exist inside the tree
   * below the root.
   */
  @NonNull
  public final RelativeLayout rlTopLayout;

  @NonNull
  public final ShadowLayout slVipTipLayout;

  @NonNull
  public final TextView tvCountNum;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; reached only from bind once all ten child lookups have returned non-null.
   */
  private ActivityPhotoCountDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView back, @NonNull LinearLayout bottomLayout,
      @NonNull CoverImageView coverImage, @NonNull CustomTextView ctSave,
      @NonNull CustomTextView ctVip, @NonNull ImageView ivCountReset,
      @NonNull RelativeLayout rlRootLayout, @NonNull RelativeLayout rlTopLayout,
      @NonNull ShadowLayout slVipTipLayout, @NonNull TextView tvCountNum,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.bottomLayout = bottomLayout;
    this.coverImage = coverImage;
    this.ctSave = ctSave;
    this.ctVip = ctVip;
    this.ivCountReset = ivCountReset;
    this.rlRootLayout = rlRootLayout;
    this.rlTopLayout = rlTopLayout;
    this.slVipTipLayout = slVipTipLayout;
    this.tvCountNum = tvCountNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching.
   */
  @NonNull
  public static ActivityPhotoCountDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it directly.
   */
  @NonNull
  public static ActivityPhotoCountDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout's root even when a parent is
    // given. That root, not parent, is what bind must receive.
    View root = inflater.inflate(R.layout.activity_photo_count_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoCountDetailBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the exception.
    int id;
    // Labeled block: a failed check breaks out with id still set to the view that was not found,
    // skipping the remaining lookups and the constructor.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.coverImage;
      CoverImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.ct_save;
      CustomTextView ctSave = ViewBindings.findChildViewById(rootView, id);
      if (ctSave == null) {
        break missingId;
      }

      id = R.id.ct_vip;
      CustomTextView ctVip = ViewBindings.findChildViewById(rootView, id);
      if (ctVip == null) {
        break missingId;
      }

      id = R.id.iv_count_reset;
      ImageView ivCountReset = ViewBindings.findChildViewById(rootView, id);
      if (ivCountReset == null) {
        break missingId;
      }

      // The root cannot be found by a lookup that searches only children, so it is taken by cast.
      // The cast runs midway through the sequence. For example, if rl_top_layout is missing and
      // the root is not a RelativeLayout, ClassCastException is thrown here before the missing id
      // is ever reached.
      RelativeLayout rlRootLayout = (RelativeLayout) rootView;

      id = R.id.rl_top_layout;
      RelativeLayout rlTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTopLayout == null) {
        break missingId;
      }

      id = R.id.sl_vip_tip_layout;
      ShadowLayout slVipTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (slVipTipLayout == null) {
        break missingId;
      }

      id = R.id.tv_count_num;
      TextView tvCountNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCountNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root field casts rootView again; the earlier cast has already shown that this
      // succeeds.
      return new ActivityPhotoCountDetailBinding((RelativeLayout) rootView, back, bottomLayout,
          coverImage, ctSave, ctVip, ivCountReset, rlRootLayout, rlTopLayout, slVipTipLayout,
          tvCountNum, tvTitle);
    }
    // getResourceName turns the int id into its full name for the message. The exception type is
    // NullPointerException, although nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
