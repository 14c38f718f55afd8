/*
 * Binds the activity_guide layout, whose root is a FrameLayout, to three typed fields:
 * guideTvStart, mViewPager and tvJump. inflate produces the tree and hands it to bind. bind finds
 * each child by id in that order and throws a NullPointerException naming the first one not found,
 * so a returned binding always holds all three.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.braredor.scan.scanningking.R;

public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView guideTvStart;

  @NonNull
  public final ViewPager mViewPager;

  @NonNull
  public final TextView tvJump;

  /**
   * Private; bind is the only caller, and it calls only after every lookup has returned non-null.
   */
  private ActivityGuideBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView guideTvStart, @NonNull ViewPager mViewPager,
      @NonNull TextView tvJump) {
    this.rootView = rootView;
    this.guideTvStart = guideTvStart;
    this.mViewPager = mViewPager;
    this.tvJump = tvJump;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. Inflation itself never attaches, so bind always
   * gets the layout's root rather than parent.
   */
  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the exception.
    int id;
    // A break from any check skips the remaining lookups and the constructor, and falls through to
    // the throw with id still holding the failing lookup's id.
    missingId: {
      id = R.id.guide_tv_start;
      AppCompatTextView guideTvStart = ViewBindings.findChildViewById(rootView, id);
      if (guideTvStart == null) {
        break missingId;
      }

      id = R.id.mViewPager;
      ViewPager mViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mViewPager == null) {
        break missingId;
      }

      id = R.id.tv_jump;
      TextView tvJump = ViewBindings.findChildViewById(rootView, id);
      if (tvJump == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, so a root of another type fails with
      // ClassCastException, and only after all three children were found.
      return new ActivityGuideBinding((FrameLayout) rootView, guideTvStart, mViewPager, tvJump);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
