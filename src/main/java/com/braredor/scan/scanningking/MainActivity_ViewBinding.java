/*
 * Assigns MainActivity's tab RadioGroup, three tab buttons, camera button and word-delete layout
 * from the layout by id, and nulls them on unbind. All lookups run in the constructor, so binding
 * either completes fully or throws on the first missing view or wrong type.
 */
package com.braredor.scan.scanningking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Searches from the window's decor view, which requires the content view to be set first.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.rbTabHome = Utils.findRequiredViewAsType(source, R.id.rb_tab_home, "field 'rbTabHome'", RadioButton.class);
    target.rbTabFile = Utils.findRequiredViewAsType(source, R.id.rb_tab_file, "field 'rbTabFile'", RadioButton.class);
    target.rbTabTool = Utils.findRequiredViewAsType(source, R.id.rb_tab_tool, "field 'rbTabTool'", RadioButton.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    target.llWordDelete = Utils.findRequiredViewAsType(source, R.id.ll_word_delete, "field 'llWordDelete'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the fields makes a repeated unbind throw instead of silently running
    // twice.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.rbTabHome = null;
    target.rbTabFile = null;
    target.rbTabTool = null;
    target.ivCamera = null;
    target.llWordDelete = null;
  }
}
