/*
 * Assigns PhotoEditFragment's image view, progress bar and rotate button from the inflated layout
 * by id, throwing if an id is missing or has another type, and sets them to null on unbind. The
 * fragment's background callbacks check these fields for null because unbind can run before they
 * finish.
 */
package com.braredor.scan.scanningking.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.scan.scanningking.R;

/**
 * Fills PhotoEditFragment's view fields from its layout (ButterKnife binding, written by hand).
 */
public class PhotoEditFragment_ViewBinding implements Unbinder {
  private PhotoEditFragment target;

  public PhotoEditFragment_ViewBinding(PhotoEditFragment target, View source) {
    this.target = target;
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.photo_edit_image, "field 'ivImage'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvRotate = Utils.findRequiredViewAsType(source, R.id.photo_edit_rotate, "field 'tvRotate'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotoEditFragment target = this.target;
    // Unbinding twice throws, because the first unbind cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding no longer refers to the fragment.
    this.target = null;
    target.ivImage = null;
    target.progressBar = null;
    target.tvRotate = null;
  }
}
