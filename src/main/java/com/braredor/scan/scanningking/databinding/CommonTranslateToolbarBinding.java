/*
 * Binds the translate toolbar layout, whose root is a RelativeLayout, to typed fields: two icons,
 * two language radio buttons in their RadioGroup, and a retry text. inflate creates the tree from
 * R.layout.common_translate_toolbar and passes the root to bind. bind finds six children by ID and
 * reuses the root itself as rlTranslateLayout. The instance only holds references; it sets no
 * listeners and keeps no other state.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.common.view.MDMRadioButton;
import com.braredor.scan.scanningking.R;

public final class CommonTranslateToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivChange;

  @NonNull
  public final MDMRadioButton rbFromLanguage;

  @NonNull
  public final MDMRadioButton rbToLanguage;

  @NonNull
  public final RadioGroup rgTranslateLayout;

  /**
   * Same object as rootView, so getRoot and this field always return one view.
   */
  @NonNull
  public final RelativeLayout rlTranslateLayout;

  @NonNull
  public final TextView tvRetryCamera;

  private CommonTranslateToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivChange, @NonNull MDMRadioButton rbFromLanguage,
      @NonNull MDMRadioButton rbToLanguage, @NonNull RadioGroup rgTranslateLayout,
      @NonNull RelativeLayout rlTranslateLayout, @NonNull TextView tvRetryCamera) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivChange = ivChange;
    this.rbFromLanguage = rbFromLanguage;
    this.rbToLanguage = rbToLanguage;
    this.rgTranslateLayout = rgTranslateLayout;
    this.rlTranslateLayout = rlTranslateLayout;
    this.tvRetryCamera = tvRetryCamera;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTranslateToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. When it is false, parent is still used
   * for the root's layout parameters but the view is left detached.
   */
  @NonNull
  public static CommonTranslateToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the returned view is the layout root that bind expects, never the
    // parent.
    View root = inflater.inflate(R.layout.common_translate_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout whose subtree holds the six IDs looked up below.
   */
  @NonNull
  public static CommonTranslateToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_change;
      ImageView ivChange = ViewBindings.findChildViewById(rootView, id);
      if (ivChange == null) {
        break missingId;
      }

      id = R.id.rb_from_language;
      MDMRadioButton rbFromLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rbFromLanguage == null) {
        break missingId;
      }

      id = R.id.rb_to_language;
      MDMRadioButton rbToLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rbToLanguage == null) {
        break missingId;
      }

      id = R.id.rg_translate_layout;
      RadioGroup rgTranslateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rgTranslateLayout == null) {
        break missingId;
      }

      // Taken from the root rather than by ID, so this step cannot break to the missing-view path.
      // id still holds rg_translate_layout here and is replaced by the next lookup.
      RelativeLayout rlTranslateLayout = (RelativeLayout) rootView;

      id = R.id.tv_retry_camera;
      TextView tvRetryCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvRetryCamera == null) {
        break missingId;
      }

      return new CommonTranslateToolbarBinding((RelativeLayout) rootView, ivBack, ivChange,
          rbFromLanguage, rbToLanguage, rgTranslateLayout, rlTranslateLayout, tvRetryCamera);
    }
    // Reached only by a break, with id naming the first absent view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
