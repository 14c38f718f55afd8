/*
 * Binds the title, description and icon views of GuideFourFragment from a root view, and clears
 * them again in unbind. unbind works only once per instance, because the first call drops the
 * fragment reference that later calls check.
 */
package com.braredor.scan.scanningking.guide;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.scan.scanningking.R;

public class GuideFourFragment_ViewBinding implements Unbinder {
  private GuideFourFragment target;

  public GuideFourFragment_ViewBinding(GuideFourFragment target, View source) {
    this.target = target;

    // Throws, naming the field, when the id is missing from source or the view is not of the given
    // type.
    target.tvGuideTitle = Utils.findRequiredViewAsType(source, R.id.tv_guide_title, "field 'tvGuideTitle'", AppCompatTextView.class);
    target.tvGuideDesc = Utils.findRequiredViewAsType(source, R.id.tv_guide_desc, "field 'tvGuideDesc'", AppCompatTextView.class);
    target.ivGuideIcon = Utils.findRequiredViewAsType(source, R.id.iv_guide_icon, "field 'ivGuideIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    GuideFourFragment target = this.target;
    // Reached on a repeated unbind, since target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binding itself holds nothing afterwards.
    this.target = null;

    target.tvGuideTitle = null;
    target.tvGuideDesc = null;
    target.ivGuideIcon = null;
  }
}
