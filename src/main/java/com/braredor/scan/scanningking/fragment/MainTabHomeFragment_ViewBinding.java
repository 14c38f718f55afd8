/*
 * Fills the home-tab fragment's view fields by looking each one up by id in the given root view,
 * and releases them again in unbind. The constructor stores the fragment and fills all eight
 * fields. unbind nulls the same eight fields and may run only once per binding, because a second
 * call finds no target and throws.
 */
package com.braredor.scan.scanningking.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.SwitchContentLayout;
import com.braredor.scan.scanningking.R;

public class MainTabHomeFragment_ViewBinding implements Unbinder {
  private MainTabHomeFragment target;

  public MainTabHomeFragment_ViewBinding(MainTabHomeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class; the quoted field name appears in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.flFileScan = Utils.findRequiredViewAsType(source, R.id.fl_file_scan, "field 'flFileScan'", FrameLayout.class);
    target.flTextOcr = Utils.findRequiredViewAsType(source, R.id.fl_text_ocr, "field 'flTextOcr'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.sclAllDocument = Utils.findRequiredViewAsType(source, R.id.scl_all_document, "field 'sclAllDocument'", SwitchContentLayout.class);
    target.mFileRecyclerView = Utils.findRequiredViewAsType(source, R.id.mFileRecyclerView, "field 'mFileRecyclerView'", RecyclerView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainTabHomeFragment target = this.target;
    // A null target means this binding was already released, so a repeated unbind fails loudly
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.flFileScan = null;
    target.flTextOcr = null;
    target.mRecyclerView = null;
    target.tvMore = null;
    target.sclAllDocument = null;
    target.mFileRecyclerView = null;
    target.ivVip = null;
  }
}
