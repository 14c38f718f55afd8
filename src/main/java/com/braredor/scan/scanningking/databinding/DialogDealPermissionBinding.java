/*
 * Binds the permission prompt dialog layout, whose root is a ShadowLayout, to its title, tip text
 * and two CustomTextView actions. inflate creates the tree from R.layout.dialog_deal_permission
 * and passes the root to bind, which finds the four children by ID. The finished instance holds
 * only final references into that tree.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;
import com.lihang.ShadowLayout;

public final class DialogDealPermissionBinding implements ViewBinding {
  /**
   * Typed as ShadowLayout, so getRoot returns that type and bind's cast requires the layout root
   * to be one.
   */
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final CustomTextView ctAllow;

  @NonNull
  public final CustomTextView tvNotNow;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  private DialogDealPermissionBinding(@NonNull ShadowLayout rootView,
      @NonNull CustomTextView ctAllow, @NonNull CustomTextView tvNotNow, @NonNull TextView tvTips,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ctAllow = ctAllow;
    this.tvNotNow = tvNotNow;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDealPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching with a null parent is not allowed; with attachToParent false, parent only supplies
   * layout parameters.
   */
  @NonNull
  public static DialogDealPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_deal_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All four IDs must resolve inside rootView's subtree, or binding stops with an exception.
   */
  @NonNull
  public static DialogDealPermissionBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the break skips the constructor, and id still holds that lookup's ID for
    // the message below.
    missingId: {
      id = R.id.ct_allow;
      CustomTextView ctAllow = ViewBindings.findChildViewById(rootView, id);
      if (ctAllow == null) {
        break missingId;
      }

      id = R.id.tv_not_now;
      CustomTextView tvNotNow = ViewBindings.findChildViewById(rootView, id);
      if (tvNotNow == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogDealPermissionBinding((ShadowLayout) rootView, ctAllow, tvNotNow, tvTips,
          tvTitle);
    }
    // Converts the stored ID to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
