/*
 * Looks up every view the photo edit screen uses from a root view and stores each in the matching
 * field of the activity, then clears those same fields on unbind. The one-argument constructor
 * uses the window's decor view as that root, so the activity's content view must already be set
 * when the binding is built. Every lookup is required: a missing id, or a view of a different
 * class, stops construction with an error that names the field. unbind may run only once, because
 * the target reference it nulls is what a second call checks.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.MyToolbar;
import com.braredor.scan.scanningking.R;
import com.lihang.ShadowLayout;

/**
 * Binds PhotoEditActivity's views by id, including those from the included toolbar, page
 * indicator, bottom menu and VIP intercept layouts.
 */
public class PhotoEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. The constructor sets it and unbind nulls it, and that null
   * is how a repeated unbind is detected.
   */
  private PhotoEditActivity target;

  public PhotoEditActivity_ViewBinding(PhotoEditActivity target) {
    // Searches the whole window, so ids from included layouts also resolve, provided
    // setContentView has already run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are assigned in the order below. A failed lookup throws before the later fields are
   * set, which leaves the activity only partly bound.
   */
  public PhotoEditActivity_ViewBinding(PhotoEditActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the error message when the id is absent or the view found is
    // not a MyToolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolbar.class);
    target.llPageNumLayout = Utils.findRequiredViewAsType(source, R.id.ll_page_num_layout, "field 'llPageNumLayout'", LinearLayout.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager2.class);
    target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'llBottomLayout'", LinearLayout.class);
    target.tvTextOne = Utils.findRequiredViewAsType(source, R.id.tv_text_one, "field 'tvTextOne'", TextView.class);
    target.tvTextTwo = Utils.findRequiredViewAsType(source, R.id.tv_text_two, "field 'tvTextTwo'", TextView.class);
    target.tvTextThree = Utils.findRequiredViewAsType(source, R.id.tv_text_three, "field 'tvTextThree'", TextView.class);
    target.tvTextFour = Utils.findRequiredViewAsType(source, R.id.tv_text_four, "field 'tvTextFour'", TextView.class);
    target.tvTextFive = Utils.findRequiredViewAsType(source, R.id.tv_text_five, "field 'tvTextFive'", TextView.class);
    target.tvTextSix = Utils.findRequiredViewAsType(source, R.id.tv_text_six, "field 'tvTextSix'", TextView.class);
    target.llFilterLayout = Utils.findRequiredViewAsType(source, R.id.ll_filter_layout, "field 'llFilterLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.rlUserAllPageLayout = Utils.findRequiredViewAsType(source, R.id.rl_user_all_page_layout, "field 'rlUserAllPageLayout'", RelativeLayout.class);
    // The lookup uses the layout id checkbox, so renaming the field does not change which view is
    // found; the id must match the layout resource exactly.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.commonBottomLayout = Utils.findRequiredViewAsType(source, R.id.common_bottom_layout, "field 'commonBottomLayout'", LinearLayout.class);
    target.llOcrOrSaveLayout = Utils.findRequiredViewAsType(source, R.id.ll_ocr_or_save_layout, "field 'llOcrOrSaveLayout'", LinearLayout.class);
    target.rlTextOcrLayout = Utils.findRequiredViewAsType(source, R.id.rl_text_ocr_layout, "field 'rlTextOcrLayout'", RelativeLayout.class);
    target.rlSaveFileLayout = Utils.findRequiredViewAsType(source, R.id.rl_save_file_layout, "field 'rlSaveFileLayout'", RelativeLayout.class);
    target.ivTextVip = Utils.findRequiredViewAsType(source, R.id.iv_text_vip, "field 'ivTextVip'", ImageView.class);
    target.ivSaveVip = Utils.findRequiredViewAsType(source, R.id.iv_save_vip, "field 'ivSaveVip'", ImageView.class);
    target.tvFilterFinish = Utils.findRequiredViewAsType(source, R.id.tv_filter_finish, "field 'tvFilterFinish'", TextView.class);
    target.flEditTipsLayout = Utils.findRequiredViewAsType(source, R.id.fl_edit_tips_layout, "field 'flEditTipsLayout'", FrameLayout.class);
    // The slide tip, VIP tip and VIP layout views are ShadowLayout containers, so the layout must
    // declare them with that class or the type check fails.
    target.slSlideTipsLayout = Utils.findRequiredViewAsType(source, R.id.sl_slide_tips_layout, "field 'slSlideTipsLayout'", ShadowLayout.class);
    target.slVipTipLayout = Utils.findRequiredViewAsType(source, R.id.sl_vip_tip_layout, "field 'slVipTipLayout'", ShadowLayout.class);
    target.ctVip = Utils.findRequiredViewAsType(source, R.id.ct_vip, "field 'ctVip'", CustomTextView.class);
    target.flVipLayout = Utils.findRequiredViewAsType(source, R.id.fl_vip_layout, "field 'flVipLayout'", ShadowLayout.class);
    target.tvRetainPage = Utils.findRequiredViewAsType(source, R.id.tv_retain_page, "field 'tvRetainPage'", TextView.class);
    target.tvUpgradeNow = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_now, "field 'tvUpgradeNow'", TextView.class);
  }

  /**
   * Subclasses that add their own bindings must call this method from their unbind, as the
   * CallSuper annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before any views are nulled, so the
    // binding counts as cleared even while the views are being released.
    PhotoEditActivity target = this.target;
    // A second call to unbind lands here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing each view reference stops the activity from holding the view tree. This list
    // mirrors the constructor's assignments and must be kept in step whenever a field is added or
    // removed.
    target.toolbar = null;
    target.llPageNumLayout = null;
    target.ivLeft = null;
    target.tvNum = null;
    target.ivRight = null;
    target.mViewPager = null;
    target.llBottomLayout = null;
    target.tvTextOne = null;
    target.tvTextTwo = null;
    target.tvTextThree = null;
    target.tvTextFour = null;
    target.tvTextFive = null;
    target.tvTextSix = null;
    target.llFilterLayout = null;
    target.mRecyclerView = null;
    target.rlUserAllPageLayout = null;
    target.checkBox = null;
    target.tvFinish = null;
    target.commonBottomLayout = null;
    target.llOcrOrSaveLayout = null;
    target.rlTextOcrLayout = null;
    target.rlSaveFileLayout = null;
    target.ivTextVip = null;
    target.ivSaveVip = null;
    target.tvFilterFinish = null;
    target.flEditTipsLayout = null;
    target.slSlideTipsLayout = null;
    target.slVipTipLayout = null;
    target.ctVip = null;
    target.flVipLayout = null;
    target.tvRetainPage = null;
    target.tvUpgradeNow = null;
  }
}
