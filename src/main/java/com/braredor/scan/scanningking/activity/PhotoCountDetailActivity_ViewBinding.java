/*
 * Binds the activity's annotated view fields to views found by id under a root view, and clears
 * those fields again on unbind.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.view.CoverImageView;
import com.lihang.ShadowLayout;

public class PhotoCountDetailActivity_ViewBinding implements Unbinder {
  private PhotoCountDetailActivity target;

  public PhotoCountDetailActivity_ViewBinding(PhotoCountDetailActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoCountDetailActivity_ViewBinding(PhotoCountDetailActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given type; the quoted field name
    // appears in the exception thrown when the view is missing or of another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivReset = Utils.findRequiredViewAsType(source, R.id.iv_count_reset, "field 'ivReset'", ImageView.class);
    target.tvCountNum = Utils.findRequiredViewAsType(source, R.id.tv_count_num, "field 'tvCountNum'", TextView.class);
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.coverImage, "field 'coverImage'", CoverImageView.class);
    target.rlTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_top_layout, "field 'rlTopLayout'", RelativeLayout.class);
    target.rlRootLayout = Utils.findRequiredViewAsType(source, R.id.rl_root_layout, "field 'rlRootLayout'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.ctSave = Utils.findRequiredViewAsType(source, R.id.ct_save, "field 'ctSave'", CustomTextView.class);
    target.slVipTipLayout = Utils.findRequiredViewAsType(source, R.id.sl_vip_tip_layout, "field 'slVipTipLayout'", ShadowLayout.class);
    target.ctVip = Utils.findRequiredViewAsType(source, R.id.ct_vip, "field 'ctVip'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    PhotoCountDetailActivity target = this.target;
    // A second unbind throws; target is cleared before the fields so this binding no longer holds
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivReset = null;
    target.tvCountNum = null;
    target.coverImage = null;
    target.rlTopLayout = null;
    target.rlRootLayout = null;
    target.bottomLayout = null;
    target.ctSave = null;
    target.slVipTipLayout = null;
    target.ctVip = null;
  }
}
