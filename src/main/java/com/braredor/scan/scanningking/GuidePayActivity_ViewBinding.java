/*
 * ButterKnife-style binder that looks up the pay screen's views by resource id and assigns them to
 * the matching fields of GuidePayActivity, then clears them again on unbind. Binding happens
 * entirely in the constructor, so the fields are usable as soon as it returns, and unbind can run
 * only once per binder.
 */
package com.braredor.scan.scanningking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jk.fufeicommon.views.FufeiCommonPayView;
import com.braredor.scan.scanningking.view.AutoPollRecyclerView;
import com.youth.banner.Banner;

public class GuidePayActivity_ViewBinding implements Unbinder {
    private GuidePayActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set before this runs or the lookups fail.
     */
    public GuidePayActivity_ViewBinding(GuidePayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is absent under source or the view is not of the requested
     * class; the quoted field name only labels that error.
     */
    public GuidePayActivity_ViewBinding(GuidePayActivity target, View source) {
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
        // Clearing target first makes a second unbind fail fast with the exception below, and the
        // nulled fields let the activity drop its view references.
        GuidePayActivity target = this.target;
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
