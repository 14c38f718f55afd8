/*
 * Binds the activity's annotated view fields. Each required view is looked up by id in the source
 * view, cast to the field's type and assigned, and the quoted field name labels the error when the
 * lookup fails. The one-argument constructor takes the window's decor view as the source. unbind
 * drops the target and nulls every bound field, and a second unbind throws.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jk.fufeicommon.views.FufeiCommonPayView;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.view.AutoPollRecyclerView;
import com.youth.banner.Banner;

public class UserVipActivity_ViewBinding implements Unbinder {
  private UserVipActivity target;

  public UserVipActivity_ViewBinding(UserVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserVipActivity_ViewBinding(UserVipActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.vip_recyclerView, "field 'mRecyclerView'", AutoPollRecyclerView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'llBottomLayout'", LinearLayout.class);
    target.payView = Utils.findRequiredViewAsType(source, R.id.payView, "field 'payView'", FufeiCommonPayView.class);
    target.resetPay = Utils.findRequiredViewAsType(source, R.id.tv_resetPay, "field 'resetPay'", TextView.class);
  }

  @Override
  public void unbind() {
    UserVipActivity target = this.target;
    // Clearing target right after this check makes unbind one-shot. A repeated call reaches the
    // check with null and throws IllegalStateException instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.imgClose = null;
    target.mBanner = null;
    target.scrollView = null;
    target.llBottomLayout = null;
    target.payView = null;
    target.resetPay = null;
  }
}
