/*
 * Connects CameraActivity's view fields to views in its layout and clears them again on unbind.
 * The one-argument constructor searches the window's decor view, and the two-argument one searches
 * any given root. Each field is looked up by its resource id and checked against its declared
 * type. unbind() nulls the same fields and can run once per binding.
 */
package com.braredor.scan.scanningking.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jk.camera.CameraView;
import com.braredor.common.view.CertificatesTypeFrameView;
import com.braredor.common.view.CustomCameraPermissionView;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.FileScanAnimationView;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.view.CameraWheelRycView;
import com.braredor.scan.scanningking.view.CertificatesView;
import com.braredor.scan.scanningking.view.CountCameraView;

public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); the null value marks that bindings were already
   * cleared.
   */
  private CameraActivity target;

  public CameraActivity_ViewBinding(CameraActivity target) {
    // Uses the whole window as the search root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws an exception naming the field when the id is missing
    // from the source tree or the view has a different class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    target.tvCropText = Utils.findRequiredViewAsType(source, R.id.tv_crop_text, "field 'tvCropText'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
    target.tvFileTypeText = Utils.findRequiredViewAsType(source, R.id.tv_file_type_text, "field 'tvFileTypeText'", TextView.class);
    target.llSingleOrMultipleLayout = Utils.findRequiredViewAsType(source, R.id.ll_single_or_multiple_layout, "field 'llSingleOrMultipleLayout'", LinearLayout.class);
    target.llFileTypeLayout = Utils.findRequiredViewAsType(source, R.id.ll_file_type_layout, "field 'llFileTypeLayout'", LinearLayout.class);
    target.tvSingleModel = Utils.findRequiredViewAsType(source, R.id.tv_single_model, "field 'tvSingleModel'", TextView.class);
    target.tvMultipleModel = Utils.findRequiredViewAsType(source, R.id.tv_multiple_model, "field 'tvMultipleModel'", TextView.class);
    target.tvPicture = Utils.findRequiredViewAsType(source, R.id.tv_picture, "field 'tvPicture'", TextView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", CustomTextView.class);
    target.ivMultipleAnimation = Utils.findRequiredViewAsType(source, R.id.iv_multiple_animation, "field 'ivMultipleAnimation'", ImageView.class);
    target.cameraTextTips = Utils.findRequiredViewAsType(source, R.id.camera_text_tips, "field 'cameraTextTips'", TextView.class);
    // The fields from here on hold the app's own view classes, so their layout tags must use these
    // exact classes for the type check to pass.
    target.certificatesTypeLayout = Utils.findRequiredViewAsType(source, R.id.certificates_type_layout, "field 'certificatesTypeLayout'", CertificatesTypeFrameView.class);
    target.certificatesView = Utils.findRequiredViewAsType(source, R.id.certificatesView, "field 'certificatesView'", CertificatesView.class);
    target.fileScanAnimationView = Utils.findRequiredViewAsType(source, R.id.fileScanView, "field 'fileScanAnimationView'", FileScanAnimationView.class);
    target.countCameraView = Utils.findRequiredViewAsType(source, R.id.countCameraView, "field 'countCameraView'", CountCameraView.class);
    target.customCameraPermission = Utils.findRequiredViewAsType(source, R.id.custom_camera_permission, "field 'customCameraPermission'", CustomCameraPermissionView.class);
    target.wheelRycView = Utils.findRequiredViewAsType(source, R.id.wheelRycView, "field 'wheelRycView'", CameraWheelRycView.class);
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    // A second unbind() fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so a later unbind() sees null even
    // though this one has not finished clearing the fields.
    this.target = null;

    // Nulling every view field lets the views be freed while the activity object lives on.
    target.mToolbar = null;
    target.tvLeftText = null;
    target.tvCropText = null;
    target.tvRightText = null;
    target.cameraView = null;
    target.tvFileTypeText = null;
    target.llSingleOrMultipleLayout = null;
    target.llFileTypeLayout = null;
    target.tvSingleModel = null;
    target.tvMultipleModel = null;
    target.tvPicture = null;
    target.ivCamera = null;
    target.tvFinish = null;
    target.ivMultipleAnimation = null;
    target.cameraTextTips = null;
    target.certificatesTypeLayout = null;
    target.certificatesView = null;
    target.fileScanAnimationView = null;
    target.countCameraView = null;
    target.customCameraPermission = null;
    target.wheelRycView = null;
  }
}
