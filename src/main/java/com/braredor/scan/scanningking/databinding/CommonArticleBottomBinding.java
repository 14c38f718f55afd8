/*
 * Binds the article footer layout to eleven typed views, one of which, llArticleBottomLayout, is
 * the root LinearLayout itself. inflate creates the tree from R.layout.common_article_bottom and
 * forwards its root to bind. bind takes the root directly, then finds nine children by ID in a
 * fixed order and builds the instance through the private constructor. All fields are final and
 * refer into that one tree, so getRoot and llArticleBottomLayout return the same object.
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

public final class CommonArticleBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root, not by searching for an ID.
   */
  @NonNull
  public final LinearLayout llArticleBottomLayout;

  @NonNull
  public final LinearLayout llBottomDecsLayout;

  @NonNull
  public final LinearLayout llBottomOtherLayout;

  @NonNull
  public final TextView tvDescFive;

  @NonNull
  public final TextView tvDescFour;

  @NonNull
  public final TextView tvDescOne;

  @NonNull
  public final TextView tvDescThree;

  @NonNull
  public final TextView tvDescTwo;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind once every child has been found, so no argument is null.
   */
  private CommonArticleBottomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llArticleBottomLayout, @NonNull LinearLayout llBottomDecsLayout,
      @NonNull LinearLayout llBottomOtherLayout, @NonNull TextView tvDescFive,
      @NonNull TextView tvDescFour, @NonNull TextView tvDescOne, @NonNull TextView tvDescThree,
      @NonNull TextView tvDescTwo, @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llArticleBottomLayout = llArticleBottomLayout;
    this.llBottomDecsLayout = llBottomDecsLayout;
    this.llBottomOtherLayout = llBottomOtherLayout;
    this.tvDescFive = tvDescFive;
    this.tvDescFour = tvDescFour;
    this.tvDescOne = tvDescOne;
    this.tvDescThree = tvDescThree;
    this.tvDescTwo = tvDescTwo;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonArticleBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because the root is added to it; otherwise
   * parent only supplies the root's layout parameters.
   */
  @NonNull
  public static CommonArticleBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false plus the manual addView keeps root as the inflated view. LayoutInflater would return
    // the parent if it attached the view itself, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.common_article_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonArticleBottomBinding bind(@NonNull View rootView) {
    // Done before the labeled block because the root is not searched for by ID. If the root is not
    // a LinearLayout this cast throws ClassCastException rather than the missing-view exception.
    LinearLayout llArticleBottomLayout = (LinearLayout) rootView;

    int id;
    // A failed lookup breaks out with id still holding the view just searched for. The order is
    // five, four, one, three, two for the tv_desc views, so when several are missing the earliest
    // in this sequence is the one named.
    missingId: {
      id = R.id.ll_bottom_decs_layout;
      LinearLayout llBottomDecsLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomDecsLayout == null) {
        break missingId;
      }

      id = R.id.ll_bottom_other_layout;
      LinearLayout llBottomOtherLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomOtherLayout == null) {
        break missingId;
      }

      id = R.id.tv_desc_five;
      TextView tvDescFive = ViewBindings.findChildViewById(rootView, id);
      if (tvDescFive == null) {
        break missingId;
      }

      id = R.id.tv_desc_four;
      TextView tvDescFour = ViewBindings.findChildViewById(rootView, id);
      if (tvDescFour == null) {
        break missingId;
      }

      id = R.id.tv_desc_one;
      TextView tvDescOne = ViewBindings.findChildViewById(rootView, id);
      if (tvDescOne == null) {
        break missingId;
      }

      id = R.id.tv_desc_three;
      TextView tvDescThree = ViewBindings.findChildViewById(rootView, id);
      if (tvDescThree == null) {
        break missingId;
      }

      id = R.id.tv_desc_two;
      TextView tvDescTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvDescTwo == null) {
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

      return new CommonArticleBottomBinding((LinearLayout) rootView, llArticleBottomLayout,
          llBottomDecsLayout, llBottomOtherLayout, tvDescFive, tvDescFour, tvDescOne, tvDescThree,
          tvDescTwo, tvTips, tvTitle);
    }
    // getResourceName turns the int ID back into its "package:type/entry" name so the message
    // identifies the missing layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
