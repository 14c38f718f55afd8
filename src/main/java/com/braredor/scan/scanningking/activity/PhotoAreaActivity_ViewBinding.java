/*
 * Copies a PhotoAreaActivity's views from a view tree into its fields, and unbind() clears those
 * fields again. The constructor looks up each view by id under source.
 * Utils.findRequiredViewAsType throws with the quoted field name in its message when an id is
 * missing or its view has another class, so the activity never holds a null or mistyped view.
 * unbind() works once: it drops the stored activity before clearing its fields, so a second call
 * finds null and throws.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.AreaView;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.MyToolbar;
import com.braredor.scan.scanningking.R;

/**
 * Binds PhotoAreaActivity's views by id. ivImage comes from R.id.img.
 */
public class PhotoAreaActivity_ViewBinding implements Unbinder {
  /**
   * Set only from construction until unbind(); null means the bindings were already cleared.
   */
  private PhotoAreaActivity target;

  public PhotoAreaActivity_ViewBinding(PhotoAreaActivity target) {
    // With no root given, the window's decor view is searched, which contains every view of the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoAreaActivity_ViewBinding(PhotoAreaActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolbar.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.img, "field 'ivImage'", AreaView.class);
    target.ivAreaTextTips = Utils.findRequiredViewAsType(source, R.id.iv_area_text_tips, "field 'ivAreaTextTips'", TextView.class);
    target.rbAreaLeft = Utils.findRequiredViewAsType(source, R.id.rb_area_left, "field 'rbAreaLeft'", RadioButton.class);
    target.rbAreaRight = Utils.findRequiredViewAsType(source, R.id.rb_area_right, "field 'rbAreaRight'", RadioButton.class);
    target.rbAreaClear = Utils.findRequiredViewAsType(source, R.id.rb_area_clear, "field 'rbAreaClear'", RadioButton.class);
    target.ctAreaSure = Utils.findRequiredViewAsType(source, R.id.ct_area_sure, "field 'ctAreaSure'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoAreaActivity target = this.target;
    // Guards against a second unbind(), which would otherwise null the fields of an activity that
    // may have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivImage = null;
    target.ivAreaTextTips = null;
    target.rbAreaLeft = null;
    target.rbAreaRight = null;
    target.rbAreaClear = null;
    target.ctAreaSure = null;
  }
}
