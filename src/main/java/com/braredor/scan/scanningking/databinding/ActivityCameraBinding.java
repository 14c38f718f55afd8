/*
 * Binds the camera screen layout to typed view references. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind looks up each required child by ID and, once
 * every one is found, passes them with the root to the private constructor. The result holds one
 * final reference per view, so callers use fields instead of repeated lookups. The root must be a
 * LinearLayout, and any absent child stops binding with an exception that names that child's
 * resource.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jk.camera.CameraView;
import com.braredor.common.view.CertificatesTypeFrameView;
import com.braredor.common.view.CustomCameraPermissionView;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.FileScanAnimationView;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.view.CameraWheelRycView;
import com.braredor.scan.scanningking.view.CertificatesView;
import com.braredor.scan.scanningking.view.CountCameraView;

public final class ActivityCameraBinding implements ViewBinding {
  /**
   * Root of the bound tree, typed as LinearLayout; it is the same object that llRoot refers to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cameraTextTips;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final CertificatesTypeFrameView certificatesTypeLayout;

  @NonNull
  public final CertificatesView certificatesView;

  @NonNull
  public final CountCameraView countCameraView;

  @NonNull
  public final CustomCameraPermissionView customCameraPermission;

  @NonNull
  public final FileScanAnimationView fileScanView;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivMultipleAnimation;

  @NonNull
  public final ImageView ivMultipleImg;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final LinearLayout llFileTypeLayout;

  /**
   * Always the same object as rootView: bind takes it by casting the root, with no ID lookup and
   * so no missing-view check.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llSingleOrMultipleLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvFileTypeText;

  @NonNull
  public final CustomTextView tvFinish;

  @NonNull
  public final TextView tvMultipleModel;

  @NonNull
  public final TextView tvPicture;

  @NonNull
  public final TextView tvSingleModel;

  @NonNull
  public final CameraWheelRycView wheelRycView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor itself stores references and checks nothing.
   */
  private ActivityCameraBinding(@NonNull LinearLayout rootView, @NonNull TextView cameraTextTips,
      @NonNull CameraView cameraView, @NonNull CertificatesTypeFrameView certificatesTypeLayout,
      @NonNull CertificatesView certificatesView, @NonNull CountCameraView countCameraView,
      @NonNull CustomCameraPermissionView customCameraPermission,
      @NonNull FileScanAnimationView fileScanView, @NonNull ImageView ivCamera,
      @NonNull ImageView ivMultipleAnimation, @NonNull ImageView ivMultipleImg,
      @NonNull LinearLayout llBottomLayout, @NonNull LinearLayout llFileTypeLayout,
      @NonNull LinearLayout llRoot, @NonNull LinearLayout llSingleOrMultipleLayout,
      @NonNull Toolbar toolbar, @NonNull TextView tvFileTypeText, @NonNull CustomTextView tvFinish,
      @NonNull TextView tvMultipleModel, @NonNull TextView tvPicture,
      @NonNull TextView tvSingleModel, @NonNull CameraWheelRycView wheelRycView) {
    this.rootView = rootView;
    this.cameraTextTips = cameraTextTips;
    this.cameraView = cameraView;
    this.certificatesTypeLayout = certificatesTypeLayout;
    this.certificatesView = certificatesView;
    this.countCameraView = countCameraView;
    this.customCameraPermission = customCameraPermission;
    this.fileScanView = fileScanView;
    this.ivCamera = ivCamera;
    this.ivMultipleAnimation = ivMultipleAnimation;
    this.ivMultipleImg = ivMultipleImg;
    this.llBottomLayout = llBottomLayout;
    this.llFileTypeLayout = llFileTypeLayout;
    this.llRoot = llRoot;
    this.llSingleOrMultipleLayout = llSingleOrMultipleLayout;
    this.toolbar = toolbar;
    this.tvFileTypeText = tvFileTypeText;
    this.tvFinish = tvFinish;
    this.tvMultipleModel = tvMultipleModel;
    this.tvPicture = tvPicture;
    this.tvSingleModel = tvSingleModel;
    this.wheelRycView = wheelRycView;
  }

  /**
   * Returns the root already narrowed to LinearLayout, so callers need no cast to use LinearLayout
   * methods on it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no parent-supplied layout params
    // and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent, so bind
    // always receives the right view; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    // If attachToParent is true while parent is null, addView below throws a NullPointerException,
    // so attaching callers must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any existing view tree, not only one from inflate, as long as its root is a
   * LinearLayout containing every required ID.
   */
  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID.
    int id;
    // Lookups run in a fixed order, and the first null result ends the block with id still holding
    // that view's ID. If several views are absent, only the first in this order is reported. For
    // example, if camera_text_tips is found but camera_view is not, id is R.id.camera_view when
    // the block exits.
    missingId: {
      id = R.id.camera_text_tips;
      TextView cameraTextTips = ViewBindings.findChildViewById(rootView, id);
      if (cameraTextTips == null) {
        break missingId;
      }

      id = R.id.camera_view;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.certificates_type_layout;
      CertificatesTypeFrameView certificatesTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (certificatesTypeLayout == null) {
        break missingId;
      }

      id = R.id.certificatesView;
      CertificatesView certificatesView = ViewBindings.findChildViewById(rootView, id);
      if (certificatesView == null) {
        break missingId;
      }

      id = R.id.countCameraView;
      CountCameraView countCameraView = ViewBindings.findChildViewById(rootView, id);
      if (countCameraView == null) {
        break missingId;
      }

      id = R.id.custom_camera_permission;
      CustomCameraPermissionView customCameraPermission = ViewBindings.findChildViewById(rootView, id);
      if (customCameraPermission == null) {
        break missingId;
      }

      id = R.id.fileScanView;
      FileScanAnimationView fileScanView = ViewBindings.findChildViewById(rootView, id);
      if (fileScanView == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_multiple_animation;
      ImageView ivMultipleAnimation = ViewBindings.findChildViewById(rootView, id);
      if (ivMultipleAnimation == null) {
        break missingId;
      }

      id = R.id.iv_multiple_img;
      ImageView ivMultipleImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMultipleImg == null) {
        break missingId;
      }

      id = R.id.ll_bottom_layout;
      LinearLayout llBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_file_type_layout;
      LinearLayout llFileTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (llFileTypeLayout == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById searches below the
      // given view and would not match the root itself. A root that is not a LinearLayout throws
      // ClassCastException here, after the earlier lookups have already succeeded.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ll_single_or_multiple_layout;
      LinearLayout llSingleOrMultipleLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSingleOrMultipleLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_file_type_text;
      TextView tvFileTypeText = ViewBindings.findChildViewById(rootView, id);
      if (tvFileTypeText == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      CustomTextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_multiple_model;
      TextView tvMultipleModel = ViewBindings.findChildViewById(rootView, id);
      if (tvMultipleModel == null) {
        break missingId;
      }

      id = R.id.tv_picture;
      TextView tvPicture = ViewBindings.findChildViewById(rootView, id);
      if (tvPicture == null) {
        break missingId;
      }

      id = R.id.tv_single_model;
      TextView tvSingleModel = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleModel == null) {
        break missingId;
      }

      id = R.id.wheelRycView;
      CameraWheelRycView wheelRycView = ViewBindings.findChildViewById(rootView, id);
      if (wheelRycView == null) {
        break missingId;
      }

      // Reached only when all 20 ID lookups returned non-null. The root is passed twice, once as
      // rootView and once as llRoot.
      return new ActivityCameraBinding((LinearLayout) rootView, cameraTextTips, cameraView,
          certificatesTypeLayout, certificatesView, countCameraView, customCameraPermission,
          fileScanView, ivCamera, ivMultipleAnimation, ivMultipleImg, llBottomLayout,
          llFileTypeLayout, llRoot, llSingleOrMultipleLayout, toolbar, tvFileTypeText, tvFinish,
          tvMultipleModel, tvPicture, tvSingleModel, wheelRycView);
    }
    // getResourceName gives the full resource name in package:type/entry form, so a missing camera
    // view is reported with a name ending in id/camera_view.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partially filled object: either every field is set, or this exception
    // reaches the caller of bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
