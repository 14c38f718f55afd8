/*
 * Binds the intercept_vip_layout layout, whose root is a ShadowLayout from the com.lihang library.
 * The root is exposed twice, through getRoot and through the public flVipLayout field, next to an
 * image view and two text views found by ID. inflate delegates to bind after optional attachment.
 * bind builds the holder only when all three children exist, and otherwise throws a
 * NullPointerException naming the first missing one.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.scan.scanningking.R;
import com.lihang.ShadowLayout;

public final class InterceptVipLayoutBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final ShadowLayout flVipLayout;

  @NonNull
  public final ImageView ivPage;

  @NonNull
  public final TextView tvRetainPage;

  @NonNull
  public final TextView tvUpgradeNow;

  private InterceptVipLayoutBinding(@NonNull ShadowLayout rootView,
      @NonNull ShadowLayout flVipLayout, @NonNull ImageView ivPage,
      @NonNull TextView tvRetainPage, @NonNull TextView tvUpgradeNow) {
    this.rootView = rootView;
    this.flVipLayout = flVipLayout;
    this.ivPage = ivPage;
    this.tvRetainPage = tvRetainPage;
    this.tvUpgradeNow = tvUpgradeNow;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterceptVipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterceptVipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; the optional addView attaches afterwards and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.intercept_vip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterceptVipLayoutBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root of another type fails with ClassCastException
    // before any missing-ID check. flVipLayout ends up as the same object as rootView.
    ShadowLayout flVipLayout = (ShadowLayout) rootView;

    int id;
    // id tracks the lookup in progress. If iv_page is found but tv_retain_page is not, the error
    // names tv_retain_page and tv_upgrade_now is never searched.
    missingId: {
      id = R.id.iv_page;
      ImageView ivPage = ViewBindings.findChildViewById(rootView, id);
      if (ivPage == null) {
        break missingId;
      }

      id = R.id.tv_retain_page;
      TextView tvRetainPage = ViewBindings.findChildViewById(rootView, id);
      if (tvRetainPage == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_now;
      TextView tvUpgradeNow = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeNow == null) {
        break missingId;
      }

      return new InterceptVipLayoutBinding((ShadowLayout) rootView, flVipLayout, ivPage,
          tvRetainPage, tvUpgradeNow);
    }
    // The failing id is converted to its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
