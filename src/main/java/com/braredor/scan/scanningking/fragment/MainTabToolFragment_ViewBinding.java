/*
 * Looks up the tools fragment's recycler view, toolbar and top layout by id in the inflated view
 * and assigns them to its fields. The lookup fails if an id is missing or the view has another
 * type. unbind sets the same fields to null and may be called only once.
 */
package com.braredor.scan.scanningking.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.scan.scanningking.R;

/**
 * Binds the tools fragment's views from its inflated layout; unbind clears them again.
 */
public class MainTabToolFragment_ViewBinding implements Unbinder {
  private MainTabToolFragment target;

  public MainTabToolFragment_ViewBinding(MainTabToolFragment target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when the view is missing or
    // has the wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.rlTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_top_layout, "field 'rlTopLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTabToolFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding no longer refers to the fragment.
    this.target = null;

    target.mRecyclerView = null;
    target.mToolbar = null;
    target.rlTopLayout = null;
  }
}
