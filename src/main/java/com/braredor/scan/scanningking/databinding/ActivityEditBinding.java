/*
 * Binds the edit screen layout, whose root is a FrameLayout, to typed references for its checkbox,
 * text buttons, image views, layout containers, list, pager and shadow layouts. inflate creates
 * the tree from the layout resource and passes its root to bind. bind resolves each child by ID in
 * a fixed order and builds the object through the private constructor only when all of them exist.
 * Otherwise it throws an exception naming the first absent ID.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;
import com.lihang.ShadowLayout;

public final class ActivityEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final CustomTextView ctFileSave;

  @NonNull
  public final CustomTextView ctTextOcr;

  @NonNull
  public final CustomTextView ctVip;

  @NonNull
  public final FrameLayout flEditTipsLayout;

  @NonNull
  public final ImageView ivReplaceTips;

  @NonNull
  public final ImageView ivSaveVip;

  @NonNull
  public final ImageView ivTextVip;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final LinearLayout llFilterLayout;

  @NonNull
  public final LinearLayout llOcrOrSaveLayout;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final ViewPager2 mViewPager;

  @NonNull
  public final RelativeLayout rlSaveFileLayout;

  @NonNull
  public final RelativeLayout rlTextOcrLayout;

  @NonNull
  public final RelativeLayout rlUserAllPageLayout;

  @NonNull
  public final ShadowLayout slSlideTipsLayout;

  @NonNull
  public final ShadowLayout slVipTipLayout;

  @NonNull
  public final TextView tvFilterFinish;

  /**
   * Only bind calls this, after confirming that every view exists; the constructor just copies
   * each reference into its matching final field.
   */
  private ActivityEditBinding(@NonNull FrameLayout rootView, @NonNull CheckBox checkbox,
      @NonNull CustomTextView ctFileSave, @NonNull CustomTextView ctTextOcr,
      @NonNull CustomTextView ctVip, @NonNull FrameLayout flEditTipsLayout,
      @NonNull ImageView ivReplaceTips, @NonNull ImageView ivSaveVip, @NonNull ImageView ivTextVip,
      @NonNull LinearLayout llBottomLayout, @NonNull LinearLayout llFilterLayout,
      @NonNull LinearLayout llOcrOrSaveLayout, @NonNull RecyclerView mRecyclerView,
      @NonNull ViewPager2 mViewPager, @NonNull RelativeLayout rlSaveFileLayout,
      @NonNull RelativeLayout rlTextOcrLayout, @NonNull RelativeLayout rlUserAllPageLayout,
      @NonNull ShadowLayout slSlideTipsLayout, @NonNull ShadowLayout slVipTipLayout,
      @NonNull TextView tvFilterFinish) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.ctFileSave = ctFileSave;
    this.ctTextOcr = ctTextOcr;
    this.ctVip = ctVip;
    this.flEditTipsLayout = flEditTipsLayout;
    this.ivReplaceTips = ivReplaceTips;
    this.ivSaveVip = ivSaveVip;
    this.ivTextVip = ivTextVip;
    this.llBottomLayout = llBottomLayout;
    this.llFilterLayout = llFilterLayout;
    this.llOcrOrSaveLayout = llOcrOrSaveLayout;
    this.mRecyclerView = mRecyclerView;
    this.mViewPager = mViewPager;
    this.rlSaveFileLayout = rlSaveFileLayout;
    this.rlTextOcrLayout = rlTextOcrLayout;
    this.rlUserAllPageLayout = rlUserAllPageLayout;
    this.slSlideTipsLayout = slSlideTipsLayout;
    this.slVipTipLayout = slVipTipLayout;
    this.tvFilterFinish = tvFilterFinish;
  }

  /**
   * Returns the root narrowed to FrameLayout, the type bind casts it to.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching; the caller places the returned
    // root into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so the returned view is always the layout root that bind
    // expects; attaching, when requested, happens through addView below.
    View root = inflater.inflate(R.layout.activity_edit, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then fails here with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree whose descendants carry all 19 required IDs; the root cast happens only
   * after all of them are found.
   */
  @NonNull
  public static ActivityEditBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID.
    int id;
    // Only the first missing ID in this order is reported. For example, if both ct_vip and
    // mViewPager are absent, the exception names ct_vip, because its check runs first.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.ct_file_save;
      CustomTextView ctFileSave = ViewBindings.findChildViewById(rootView, id);
      if (ctFileSave == null) {
        break missingId;
      }

      id = R.id.ct_text_ocr;
      CustomTextView ctTextOcr = ViewBindings.findChildViewById(rootView, id);
      if (ctTextOcr == null) {
        break missingId;
      }

      id = R.id.ct_vip;
      CustomTextView ctVip = ViewBindings.findChildViewById(rootView, id);
      if (ctVip == null) {
        break missingId;
      }

      id = R.id.fl_edit_tips_layout;
      FrameLayout flEditTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (flEditTipsLayout == null) {
        break missingId;
      }

      id = R.id.iv_replace_tips;
      ImageView ivReplaceTips = ViewBindings.findChildViewById(rootView, id);
      if (ivReplaceTips == null) {
        break missingId;
      }

      id = R.id.iv_save_vip;
      ImageView ivSaveVip = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveVip == null) {
        break missingId;
      }

      id = R.id.iv_text_vip;
      ImageView ivTextVip = ViewBindings.findChildViewById(rootView, id);
      if (ivTextVip == null) {
        break missingId;
      }

      id = R.id.ll_bottom_layout;
      LinearLayout llBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_filter_layout;
      LinearLayout llFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (llFilterLayout == null) {
        break missingId;
      }

      id = R.id.ll_ocr_or_save_layout;
      LinearLayout llOcrOrSaveLayout = ViewBindings.findChildViewById(rootView, id);
      if (llOcrOrSaveLayout == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mViewPager;
      ViewPager2 mViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mViewPager == null) {
        break missingId;
      }

      id = R.id.rl_save_file_layout;
      RelativeLayout rlSaveFileLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlSaveFileLayout == null) {
        break missingId;
      }

      id = R.id.rl_text_ocr_layout;
      RelativeLayout rlTextOcrLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTextOcrLayout == null) {
        break missingId;
      }

      id = R.id.rl_user_all_page_layout;
      RelativeLayout rlUserAllPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlUserAllPageLayout == null) {
        break missingId;
      }

      id = R.id.sl_slide_tips_layout;
      ShadowLayout slSlideTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (slSlideTipsLayout == null) {
        break missingId;
      }

      id = R.id.sl_vip_tip_layout;
      ShadowLayout slVipTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (slVipTipLayout == null) {
        break missingId;
      }

      id = R.id.tv_filter_finish;
      TextView tvFilterFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterFinish == null) {
        break missingId;
      }

      // All 19 lookups succeeded. The root is cast only here, so a root that is not a FrameLayout
      // throws ClassCastException even though every child exists.
      return new ActivityEditBinding((FrameLayout) rootView, checkbox, ctFileSave, ctTextOcr,
          ctVip, flEditTipsLayout, ivReplaceTips, ivSaveVip, ivTextVip, llBottomLayout,
          llFilterLayout, llOcrOrSaveLayout, mRecyclerView, mViewPager, rlSaveFileLayout,
          rlTextOcrLayout, rlUserAllPageLayout, slSlideTipsLayout, slVipTipLayout, tvFilterFinish);
    }
    // id still holds the ID whose lookup returned null, and getResourceName expands it into a
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with null fields, so every public field of a returned
    // binding is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
