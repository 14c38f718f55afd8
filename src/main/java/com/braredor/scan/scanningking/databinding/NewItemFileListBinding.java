/*
 * Binds the new_item_file_list layout, rooted in a ShadowLayout, to fifteen views held in public
 * final fields. Fourteen are found by id beneath the root, and llContainer is the root itself.
 * Both inflate methods end in bind, which walks the ids in a fixed order, stops at the first one
 * missing and reports it. It builds the instance only once every lookup succeeds, and nothing here
 * touches view state.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;
import com.lihang.ShadowLayout;

public final class NewItemFileListBinding implements ViewBinding {
  /**
   * The ShadowLayout returned by getRoot; bind fills it by casting the view it was given.
   */
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final ImageView img;

  @NonNull
  public final LinearLayout itemFileLayout;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final LinearLayout llBottomRoot;

  /**
   * Always the same object as rootView, so getRoot and this field yield one ShadowLayout.
   */
  @NonNull
  public final ShadowLayout llContainer;

  @NonNull
  public final LinearLayout llTopLayout;

  @NonNull
  public final AppCompatTextView tvChangeFilename;

  @NonNull
  public final TextView tvFileCount;

  @NonNull
  public final TextView tvFileCreateTime;

  @NonNull
  public final CustomTextView tvFileCreateType;

  @NonNull
  public final AppCompatTextView tvFileDelete;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final AppCompatTextView tvShare;

  /**
   * Typed as plain View, so a view of any class carrying view_line satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private and reachable only through bind, with arguments in field declaration order. Adding a
   * view means extending this parameter list, the fields and the lookups in bind together.
   */
  private NewItemFileListBinding(@NonNull ShadowLayout rootView, @NonNull ImageView checkbox,
      @NonNull ImageView img, @NonNull LinearLayout itemFileLayout,
      @NonNull LinearLayout itemLayout, @NonNull LinearLayout llBottomRoot,
      @NonNull ShadowLayout llContainer, @NonNull LinearLayout llTopLayout,
      @NonNull AppCompatTextView tvChangeFilename, @NonNull TextView tvFileCount,
      @NonNull TextView tvFileCreateTime, @NonNull CustomTextView tvFileCreateType,
      @NonNull AppCompatTextView tvFileDelete, @NonNull TextView tvFileName,
      @NonNull AppCompatTextView tvShare, @NonNull View viewLine) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.img = img;
    this.itemFileLayout = itemFileLayout;
    this.itemLayout = itemLayout;
    this.llBottomRoot = llBottomRoot;
    this.llContainer = llContainer;
    this.llTopLayout = llTopLayout;
    this.tvChangeFilename = tvChangeFilename;
    this.tvFileCount = tvFileCount;
    this.tvFileCreateTime = tvFileCreateTime;
    this.tvFileCreateType = tvFileCreateType;
    this.tvFileDelete = tvFileDelete;
    this.tvFileName = tvFileName;
    this.tvShare = tvShare;
    this.viewLine = viewLine;
  }

  /**
   * Returns the narrower ShadowLayout type in place of ViewBinding's View, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewItemFileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is handed to the inflater only so the root gets layout parameters from it. Attaching
   * happens through addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static NewItemFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_item_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewItemFileListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id.
    int id;
    // Order matters for the report: if both tv_file_count and view_line are absent, id holds
    // tv_file_count when the block is left, so only that one is named.
    missingId: {
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.item_file_layout;
      LinearLayout itemFileLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemFileLayout == null) {
        break missingId;
      }

      id = R.id.item_layout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.ll_bottom_root;
      LinearLayout llBottomRoot = ViewBindings.findChildViewById(rootView, id);
      if (llBottomRoot == null) {
        break missingId;
      }

      // The root is cast here, between the lookups. A root that is not a ShadowLayout raises
      // ClassCastException before ll_top_layout and the later ids are checked, even if one of
      // those is missing.
      ShadowLayout llContainer = (ShadowLayout) rootView;

      id = R.id.ll_top_layout;
      LinearLayout llTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTopLayout == null) {
        break missingId;
      }

      id = R.id.tv_change_filename;
      AppCompatTextView tvChangeFilename = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeFilename == null) {
        break missingId;
      }

      id = R.id.tv_file_count;
      TextView tvFileCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFileCount == null) {
        break missingId;
      }

      id = R.id.tv_file_create_time;
      TextView tvFileCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFileCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_file_create_type;
      CustomTextView tvFileCreateType = ViewBindings.findChildViewById(rootView, id);
      if (tvFileCreateType == null) {
        break missingId;
      }

      id = R.id.tv_file_delete;
      AppCompatTextView tvFileDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvFileDelete == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_share;
      AppCompatTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // rootView is cast again for the root field; it is the same object already held in
      // llContainer.
      return new NewItemFileListBinding((ShadowLayout) rootView, checkbox, img, itemFileLayout,
          itemLayout, llBottomRoot, llContainer, llTopLayout, tvChangeFilename, tvFileCount,
          tvFileCreateTime, tvFileCreateType, tvFileDelete, tvFileName, tvShare, viewLine);
    }
    // getResourceName turns the failed id into a readable package:type/entry name, for example
    // naming tv_share when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
