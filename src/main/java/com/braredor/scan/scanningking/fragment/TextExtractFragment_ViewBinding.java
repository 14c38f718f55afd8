/*
 * Looks up the views of a TextExtractFragment inside a root view, stores them on the fragment's
 * fields, and later clears them. The constructor does every lookup at once. unbind nulls the same
 * fields and drops the fragment. Each instance can be unbound only once.
 */
package com.braredor.scan.scanningking.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.ExtractTextImageView;
import com.braredor.common.view.LineDividerEditText;
import com.braredor.scan.scanningking.R;
import com.lihang.ShadowLayout;

public class TextExtractFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs, then null, which marks this binding as cleared.
   */
  private TextExtractFragment target;

  public TextExtractFragment_ViewBinding(TextExtractFragment target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in its message, if the id is absent from
    // source or the view has another type.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'ivImage'", ExtractTextImageView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.mEditText, "field 'mEditText'", LineDividerEditText.class);
    // Kept as a plain View, so no type check is made for this field.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.slVipTipLayout = Utils.findRequiredViewAsType(source, R.id.sl_vip_tip_layout, "field 'slVipTipLayout'", ShadowLayout.class);
    target.flRootLayout = Utils.findRequiredViewAsType(source, R.id.fl_root_layout, "field 'flRootLayout'", FrameLayout.class);
    target.ctVip = Utils.findRequiredViewAsType(source, R.id.ct_vip, "field 'ctVip'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    TextExtractFragment target = this.target;
    // A second unbind on the same instance fails here, not silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding keeps no reference to the fragment after unbinding.
    this.target = null;

    target.ivImage = null;
    target.mEditText = null;
    target.line = null;
    target.mCheckBox = null;
    target.nestedScrollView = null;
    target.slVipTipLayout = null;
    target.flRootLayout = null;
    target.ctVip = null;
  }
}
