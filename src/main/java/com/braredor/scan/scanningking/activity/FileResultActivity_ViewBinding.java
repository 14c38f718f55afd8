/*
 * Sets fourteen FileResultActivity fields to views found under the decor view, or under a given
 * source view. unbind clears the same fourteen fields once and throws if called again. The field
 * types must match the view classes in the layout.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.DrawableTextView;
import com.braredor.common.view.MyToolbar;
import com.braredor.scan.scanningking.R2;
import com.kproduce.roundcorners.RoundImageView;

/**
 * Binds FileResultActivity's views by their R2 ids, as the activity declares them.
 */
public class FileResultActivity_ViewBinding implements Unbinder {
  private FileResultActivity target;

  /**
   * Searches the whole window, so the lookups succeed only once the activity's layout has been
   * set.
   */
  public FileResultActivity_ViewBinding(FileResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FileResultActivity_ViewBinding(FileResultActivity target, View source) {
    // The target is kept so that unbind clears the same instance.
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field in the message, when the view is
    // absent or of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R2.id.toolbar, "field 'toolbar'", MyToolbar.class);
    // Binding stops at the first failure. Fields bound before it keep their views; the rest stay
    // unset.
    target.ivCover = Utils.findRequiredViewAsType(source, R2.id.iv_cover, "field 'ivCover'", RoundImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R2.id.tv_file_name, "field 'tvFileName'", AppCompatTextView.class);
    target.tvRename = Utils.findRequiredViewAsType(source, R2.id.tv_rename, "field 'tvRename'", DrawableTextView.class);
    target.tvFileType = Utils.findRequiredViewAsType(source, R2.id.tv_file_type, "field 'tvFileType'", CustomTextView.class);
    target.tvPages = Utils.findRequiredViewAsType(source, R2.id.tv_pages, "field 'tvPages'", CustomTextView.class);
    target.tvPhotoAgain = Utils.findRequiredViewAsType(source, R2.id.tv_photo_again, "field 'tvPhotoAgain'", DrawableTextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R2.id.tv_finish, "field 'tvFinish'", CustomTextView.class);
    target.tvExportPdf = Utils.findRequiredViewAsType(source, R2.id.tv_export_pdf, "field 'tvExportPdf'", AppCompatTextView.class);
    target.tvExportWord = Utils.findRequiredViewAsType(source, R2.id.tv_export_word, "field 'tvExportWord'", AppCompatTextView.class);
    target.tvExportImage = Utils.findRequiredViewAsType(source, R2.id.tv_export_image, "field 'tvExportImage'", AppCompatTextView.class);
    target.tvSaveLongImage = Utils.findRequiredViewAsType(source, R2.id.tv_save_long_image, "field 'tvSaveLongImage'", AppCompatTextView.class);
    target.tvSavePhoto = Utils.findRequiredViewAsType(source, R2.id.tv_save_photo, "field 'tvSavePhoto'", AppCompatTextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R2.id.tv_back, "field 'tvBack'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileResultActivity target = this.target;
    // target is the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no view references from this binding.
    target.toolbar = null;
    target.ivCover = null;
    target.tvFileName = null;
    target.tvRename = null;
    target.tvFileType = null;
    target.tvPages = null;
    target.tvPhotoAgain = null;
    target.tvFinish = null;
    target.tvExportPdf = null;
    target.tvExportWord = null;
    target.tvExportImage = null;
    target.tvSaveLongImage = null;
    target.tvSavePhoto = null;
    target.tvBack = null;
  }
}
