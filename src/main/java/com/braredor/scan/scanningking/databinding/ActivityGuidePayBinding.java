/*
 * Binds the activity_guide_pay layout to nine typed fields under a FrameLayout root. Besides plain
 * image and text views, these include a WebView, a Banner, a NestedScrollView and an
 * AutoPollRecyclerView. inflate creates the tree and passes its root to bind, which looks up each
 * id in a fixed order and hands the results to the private constructor. The first id that is not
 * found stops the lookups and makes bind throw a NullPointerException naming it, so no binding is
 * ever returned with only some of its views filled.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jk.fufeicommon.views.FufeiCommonBuyInfoView;
import com.jk.fufeicommon.views.FufeiCommonPayView;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.view.AutoPollRecyclerView;
import com.youth.banner.Banner;

public final class ActivityGuidePayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is final, set once from bind's lookups, and refers to a view inside the tree
   * that getRoot returns.
   */
  @NonNull
  public final FufeiCommonBuyInfoView buyInfoView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final Banner mBanner;

  @NonNull
  public final FufeiCommonPayView payView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvResetPay;

  @NonNull
  public final AutoPollRecyclerView vipRecyclerView;

  @NonNull
  public final WebView webView;

  /**
   * Private; only bind calls it, after all nine views were found.
   */
  private ActivityGuidePayBinding(@NonNull FrameLayout rootView,
      @NonNull FufeiCommonBuyInfoView buyInfoView, @NonNull ImageView imgClose,
      @NonNull LinearLayout llBottomLayout, @NonNull Banner mBanner, @NonNull FufeiCommonPayView payView,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvResetPay,
      @NonNull AutoPollRecyclerView vipRecyclerView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.buyInfoView = buyInfoView;
    this.imgClose = imgClose;
    this.llBottomLayout = llBottomLayout;
    this.mBanner = mBanner;
    this.payView = payView;
    this.scrollView = scrollView;
    this.tvResetPay = tvResetPay;
    this.vipRecyclerView = vipRecyclerView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent with attachToParent false, so the addView branch is never taken.
   */
  @NonNull
  public static ActivityGuidePayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuidePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's root, not parent. Attaching,
    // when asked for, is done separately below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_guide_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuidePayBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the exception.
    int id;
    // Labeled block: a null from any lookup breaks straight to the exception code, skipping the
    // remaining lookups and the constructor.
    missingId: {
      id = R.id.buyInfoView;
      // Lookups search the root's children. A view that has the right id but a different class
      // fails with ClassCastException at this assignment instead of taking the missing-id path.
      FufeiCommonBuyInfoView buyInfoView = ViewBindings.findChildViewById(rootView, id);
      if (buyInfoView == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.ll_bottom_layout;
      LinearLayout llBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.mBanner;
      Banner mBanner = ViewBindings.findChildViewById(rootView, id);
      if (mBanner == null) {
        break missingId;
      }

      id = R.id.payView;
      FufeiCommonPayView payView = ViewBindings.findChildViewById(rootView, id);
      if (payView == null) {
        break missingId;
      }

      // scrollView must carry its own id inside the tree like the others, because these lookups
      // never match the root itself.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_resetPay;
      TextView tvResetPay = ViewBindings.findChildViewById(rootView, id);
      if (tvResetPay == null) {
        break missingId;
      }

      id = R.id.vip_recyclerView;
      AutoPollRecyclerView vipRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (vipRecyclerView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityGuidePayBinding((FrameLayout) rootView, buyInfoView, imgClose,
          llBottomLayout, mBanner, payView, scrollView, tvResetPay, vipRecyclerView, webView);
    }
    // id is the last one assigned before the break. For example, it is the mBanner id if
    // buyInfoView, img_close and ll_bottom_layout were found but mBanner was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
