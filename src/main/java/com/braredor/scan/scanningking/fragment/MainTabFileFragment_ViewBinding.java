/*
 * Connects fourteen views of MainTabFileFragment to its fields: the constructor looks each one up
 * by id in the inflated view and casts it to the field's type, and unbind sets all fourteen back
 * to null. Because the stored target is cleared first, unbind may run only once and throws
 * IllegalStateException on a second call.
 */
package com.braredor.scan.scanningking.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.SwitchContentLayout;
import com.braredor.scan.scanningking.R;

public class MainTabFileFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null value means the bindings have already been cleared.
   */
  private MainTabFileFragment target;

  /**
   * Each lookup is required, so a missing id or a view of another type makes the constructor
   * throw, and the quoted field name is used in that error message.
   */
  public MainTabFileFragment_ViewBinding(MainTabFileFragment target, View source) {
    this.target = target;

    // The toolbar id is not named after the field, so the lookup goes by R.id.toolbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvAllDocument = Utils.findRequiredViewAsType(source, R.id.tv_all_document, "field 'tvAllDocument'", AppCompatTextView.class);
    // HomeItemFragment uses the same id, but each lookup searches only the source view passed in,
    // so the two fragments do not share this view.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The view with id scl_all_document is cast to SwitchContentLayout, so the layout must declare
    // that type for this id.
    target.sclAllDocument = Utils.findRequiredViewAsType(source, R.id.scl_all_document, "field 'sclAllDocument'", SwitchContentLayout.class);
    target.rlCertificatesLayout = Utils.findRequiredViewAsType(source, R.id.rl_certificates_layout, "field 'rlCertificatesLayout'", RelativeLayout.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", AppCompatEditText.class);
    target.ivCheckAll = Utils.findRequiredViewAsType(source, R.id.iv_check_all, "field 'ivCheckAll'", ImageView.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", AppCompatTextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", AppCompatTextView.class);
    target.llDeleteHead = Utils.findRequiredViewAsType(source, R.id.ll_delete_head, "field 'llDeleteHead'", LinearLayout.class);
    target.llMigrateRoot = Utils.findRequiredViewAsType(source, R.id.ll_migrate_root, "field 'llMigrateRoot'", LinearLayout.class);
    target.tvCurrentSchedule = Utils.findRequiredViewAsType(source, R.id.tv_current_schedule, "field 'tvCurrentSchedule'", AppCompatTextView.class);
    target.tvTotalSchedule = Utils.findRequiredViewAsType(source, R.id.tv_total_schedule, "field 'tvTotalSchedule'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local so its fields can still be cleared after this.target has been
    // set to null.
    MainTabFileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null stops the fragment from holding views of a layout that is being
    // torn down.
    target.mToolbar = null;
    target.tvAllDocument = null;
    target.mRecyclerView = null;
    target.sclAllDocument = null;
    target.rlCertificatesLayout = null;
    target.tvFileSize = null;
    target.etSearch = null;
    target.ivCheckAll = null;
    target.tvSelectAll = null;
    target.tvCancel = null;
    target.llDeleteHead = null;
    target.llMigrateRoot = null;
    target.tvCurrentSchedule = null;
    target.tvTotalSchedule = null;
  }
}
