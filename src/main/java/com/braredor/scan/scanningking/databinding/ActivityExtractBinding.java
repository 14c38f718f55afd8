/*
 * Binds the extract screen layout to typed references for its back image, toolbar container, pager
 * and centered text, with a FrameLayout root. inflate builds the tree and passes its root to bind.
 * bind resolves the four children by ID and constructs the binding only if all are present;
 * otherwise it throws an exception naming the first one absent.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.braredor.scan.scanningking.R;

public final class ActivityExtractBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout llToolbarLayout;

  @NonNull
  public final ViewPager2 mViewPager;

  @NonNull
  public final TextView tvCenterText;

  /**
   * Private; reachable only through bind, which has verified all four views.
   */
  private ActivityExtractBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout llToolbarLayout, @NonNull ViewPager2 mViewPager,
      @NonNull TextView tvCenterText) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llToolbarLayout = llToolbarLayout;
    this.mViewPager = mViewPager;
    this.tvCenterText = tvCenterText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExtractBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller adds the root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExtractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is always called with attach set to false, so the returned view is the layout root;
    // a requested attachment is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_extract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtractBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID.
    int id;
    // Checks run in the order iv_back, ll_toolbar_layout, mViewPager, tv_center_text. With both
    // mViewPager and tv_center_text missing, only mViewPager is reported.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_toolbar_layout;
      RelativeLayout llToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (llToolbarLayout == null) {
        break missingId;
      }

      id = R.id.mViewPager;
      ViewPager2 mViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mViewPager == null) {
        break missingId;
      }

      id = R.id.tv_center_text;
      TextView tvCenterText = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterText == null) {
        break missingId;
      }

      // Reached once all four lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException at this cast.
      return new ActivityExtractBinding((FrameLayout) rootView, ivBack, llToolbarLayout, mViewPager,
          tvCenterText);
    }
    // The failing ID is turned into its full resource name so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
