/*
 * Binds the camera-count tip dialog layout, which has a LinearLayout root, to a title, body text,
 * a Lottie animation view and a CustomTextView. inflate builds the tree from
 * R.layout.dialog_count_camera_tips and hands the root to bind. bind finds four children by ID and
 * reuses the root as the layout field. A missing child ends binding with an exception, so the
 * constructor never sees null.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;

public final class DialogCountCameraTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView ctCamera;

  /**
   * Same object as rootView; bind assigns it from the root, not from an ID lookup.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LottieAnimationView lottieAnim;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitle;

  private DialogCountCameraTipsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView ctCamera, @NonNull LinearLayout layout,
      @NonNull LottieAnimationView lottieAnim, @NonNull TextView tvText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ctCamera = ctCamera;
    this.layout = layout;
    this.lottieAnim = lottieAnim;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCountCameraTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; otherwise it only shapes the root's
   * layout parameters.
   */
  @NonNull
  public static DialogCountCameraTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_count_camera_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout holding ct_camera, lottie_anim, tv_text and tv_title.
   */
  @NonNull
  public static DialogCountCameraTipsBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is written to id before its search, so a break reports exactly the view that was
    // missing.
    missingId: {
      id = R.id.ct_camera;
      CustomTextView ctCamera = ViewBindings.findChildViewById(rootView, id);
      if (ctCamera == null) {
        break missingId;
      }

      // This cast sits between lookups but has no ID. If ct_camera is found and the root is not a
      // LinearLayout, the call ends with ClassCastException here instead.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.lottie_anim;
      LottieAnimationView lottieAnim = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnim == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogCountCameraTipsBinding((LinearLayout) rootView, ctCamera, layout, lottieAnim,
          tvText, tvTitle);
    }
    // Only the first missing view in lookup order is reported; later ones are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
