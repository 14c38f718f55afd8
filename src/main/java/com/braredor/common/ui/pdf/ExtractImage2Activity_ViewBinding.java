/*
 * Binds the activity's four annotated view fields by looking up their ids in a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that root. Each lookup goes through findRequiredViewAsType, which fails when a view is
 * missing or of the wrong type and names the field in its message. A second unbind throws, because
 * target is set to null the first time.
 */
package com.braredor.common.ui.pdf;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.R;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.MyToolbar;

public class ExtractImage2Activity_ViewBinding implements Unbinder {
  private ExtractImage2Activity target;

  @UiThread
  public ExtractImage2Activity_ViewBinding(ExtractImage2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtractImage2Activity_ViewBinding(ExtractImage2Activity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvExportFile = Utils.findRequiredViewAsType(source, R.id.tv_export_file, "field 'tvExportFile'", CustomTextView.class);
    target.tvExportImg = Utils.findRequiredViewAsType(source, R.id.tv_export_img, "field 'tvExportImg'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtractImage2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.tvExportFile = null;
    target.tvExportImg = null;
  }
}
