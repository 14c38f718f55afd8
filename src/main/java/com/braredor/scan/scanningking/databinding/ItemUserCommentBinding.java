/*
 * Binds the item_user_comment layout, rooted in a RelativeLayout, to two ImageViews, a plain View
 * and two AppCompatTextViews held in public final fields. Both inflate methods end in bind, which
 * looks up the five children in a fixed order. It returns an instance only when every one is
 * found. Callers then use the fields directly; nothing here changes the views' state.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.scan.scanningking.R;

public final class ItemUserCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgStart;

  @NonNull
  public final ImageView ivCommentAvatar;

  /**
   * Typed only as View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final AppCompatTextView tvCommentContent;

  @NonNull
  public final AppCompatTextView tvCommentName;

  /**
   * Private and called only by bind with views it has already found, so every field is set and
   * never reassigned.
   */
  private ItemUserCommentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgStart,
      @NonNull ImageView ivCommentAvatar, @NonNull View line,
      @NonNull AppCompatTextView tvCommentContent, @NonNull AppCompatTextView tvCommentName) {
    this.rootView = rootView;
    this.imgStart = imgStart;
    this.ivCommentAvatar = ivCommentAvatar;
    this.line = line;
    this.tvCommentContent = tvCommentContent;
    this.tvCommentName = tvCommentName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below rather than the inflater, so a null parent works only
    // with attachToParent false.
    View root = inflater.inflate(R.layout.item_user_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserCommentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.img_start;
      ImageView imgStart = ViewBindings.findChildViewById(rootView, id);
      if (imgStart == null) {
        break missingId;
      }

      id = R.id.iv_comment_avatar;
      ImageView ivCommentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentAvatar == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_comment_content;
      AppCompatTextView tvCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentContent == null) {
        break missingId;
      }

      id = R.id.tv_comment_name;
      AppCompatTextView tvCommentName = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentName == null) {
        break missingId;
      }

      // The root is cast last; a root that is not a RelativeLayout raises ClassCastException here.
      return new ItemUserCommentBinding((RelativeLayout) rootView, imgStart, ivCommentAvatar, line,
          tvCommentContent, tvCommentName);
    }
    // Reports the id of the first failed lookup: if img_start and iv_comment_avatar are found but
    // line is not, the message names line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
