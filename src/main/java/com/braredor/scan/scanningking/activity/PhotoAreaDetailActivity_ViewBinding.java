/*
 * Fills a PhotoAreaDetailActivity's view fields from a view tree, and unbind() clears them. Views
 * are found by id with Utils.findRequiredViewAsType, which throws and names the field when an id
 * is absent or its view has the wrong class. The activity reference is kept only so that unbind()
 * can reach the fields; it is cleared first, so unbind() succeeds just once.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.MyToolbar;
import com.braredor.scan.scanningking.R;

/**
 * Binds PhotoAreaDetailActivity's views by id. ivImage comes from R.id.img and tvUnit from
 * R.id.unit.
 */
public class PhotoAreaDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); it doubles as the flag that tells a repeated unbind() apart.
   */
  private PhotoAreaDetailActivity target;

  public PhotoAreaDetailActivity_ViewBinding(PhotoAreaDetailActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole content of the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoAreaDetailActivity_ViewBinding(PhotoAreaDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolbar.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.img, "field 'ivImage'", ImageView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'tvUnit'", TextView.class);
    target.tvAreaResultImage = Utils.findRequiredViewAsType(source, R.id.tv_area_result_image, "field 'tvAreaResultImage'", TextView.class);
    target.tvAreaOldImage = Utils.findRequiredViewAsType(source, R.id.tv_area_old_image, "field 'tvAreaOldImage'", TextView.class);
    target.tvAreaCopy = Utils.findRequiredViewAsType(source, R.id.tv_area_copy, "field 'tvAreaCopy'", TextView.class);
    target.tvAreaShare = Utils.findRequiredViewAsType(source, R.id.tv_area_share, "field 'tvAreaShare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoAreaDetailActivity target = this.target;
    // A second unbind() fails here instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivImage = null;
    target.tvUnit = null;
    target.tvAreaResultImage = null;
    target.tvAreaOldImage = null;
    target.tvAreaCopy = null;
    target.tvAreaShare = null;
  }
}
