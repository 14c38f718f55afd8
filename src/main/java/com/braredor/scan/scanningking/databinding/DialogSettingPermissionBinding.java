/*
 * Binds the permission settings dialog layout, rooted in a LinearLayout, to a title, cancel and
 * settings TextViews, and two JustifyTextView tips. inflate builds the tree from
 * R.layout.dialog_setting_permission and hands the root to bind. bind looks up the five children
 * by ID in a fixed order and builds the instance only if all are present. Fields are final and
 * share the one tree, so the binding is tied to that inflated layout.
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

import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.view.JustifyTextView;

public final class DialogSettingPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView settingBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final JustifyTextView tvTipsOne;

  @NonNull
  public final JustifyTextView tvTipsTwo;

  /**
   * Private, so every instance comes from bind with all five views already checked for presence.
   */
  private DialogSettingPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelBtn, @NonNull TextView settingBtn, @NonNull TextView title,
      @NonNull JustifyTextView tvTipsOne, @NonNull JustifyTextView tvTipsTwo) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.settingBtn = settingBtn;
    this.title = title;
    this.tvTipsOne = tvTipsOne;
    this.tvTipsTwo = tvTipsTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it receives the root. The
   * inflater itself is never told to attach, so the view added is the layout root.
   */
  @NonNull
  public static DialogSettingPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_setting_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout; each of the five IDs must be present beneath it.
   */
  @NonNull
  public static DialogSettingPermissionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cancel_btn, setting_btn, title, tv_tips_one, tv_tips_two. The first null breaks
    // out with id set to that view, so if title and tv_tips_two are both absent, only title is
    // reported.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.setting_btn;
      TextView settingBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_tips_one;
      JustifyTextView tvTipsOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsOne == null) {
        break missingId;
      }

      id = R.id.tv_tips_two;
      JustifyTextView tvTipsTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTwo == null) {
        break missingId;
      }

      return new DialogSettingPermissionBinding((LinearLayout) rootView, cancelBtn, settingBtn,
          title, tvTipsOne, tvTipsTwo);
    }
    // Turns the failing ID into its full resource name so the exception message identifies the
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
