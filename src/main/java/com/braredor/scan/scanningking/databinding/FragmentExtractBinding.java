/*
 * Holds typed references to the views of the fragment_extract layout so callers do not repeat ID
 * lookups. A caller either uses one of the inflate overloads, which both end in bind, or passes an
 * already inflated root straight to bind. bind looks up seven child views by ID in a fixed order
 * and builds the immutable holder only when each one is found. Otherwise it throws a
 * NullPointerException naming the first missing ID. getRoot hands back the LinearLayout root.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.ExtractTextImageView;
import com.braredor.common.view.LineDividerEditText;
import com.braredor.scan.scanningking.R;
import com.lihang.ShadowLayout;

public final class FragmentExtractBinding implements ViewBinding {
  /**
   * The root is kept private and reached only through getRoot; the public fields are child views
   * found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView ctVip;

  @NonNull
  public final FrameLayout flRootLayout;

  @NonNull
  public final ExtractTextImageView image;

  @NonNull
  public final View line;

  @NonNull
  public final LineDividerEditText mEditText;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ShadowLayout slVipTipLayout;

  private FragmentExtractBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView ctVip,
      @NonNull FrameLayout flRootLayout, @NonNull ExtractTextImageView image, @NonNull View line,
      @NonNull LineDividerEditText mEditText, @NonNull NestedScrollView nestedScrollView,
      @NonNull ShadowLayout slVipTipLayout) {
    this.rootView = rootView;
    this.ctVip = ctVip;
    this.flRootLayout = flRootLayout;
    this.image = image;
    this.line = line;
    this.mEditText = mEditText;
    this.nestedScrollView = nestedScrollView;
    this.slVipTipLayout = slVipTipLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExtractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params, but attaching is
    // always false here and done by addView below when asked for. With attachToParent true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_extract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExtractBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error path, and id always holds the ID
    // last tried. Example: if ct_vip is found but fl_root_layout is not, the break leaves id as
    // R.id.fl_root_layout, so the exception names that view and the five later lookups never run.
    missingId: {
      id = R.id.ct_vip;
      CustomTextView ctVip = ViewBindings.findChildViewById(rootView, id);
      if (ctVip == null) {
        break missingId;
      }

      id = R.id.fl_root_layout;
      FrameLayout flRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (flRootLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ExtractTextImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.mEditText;
      LineDividerEditText mEditText = ViewBindings.findChildViewById(rootView, id);
      if (mEditText == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.sl_vip_tip_layout;
      ShadowLayout slVipTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (slVipTipLayout == null) {
        break missingId;
      }

      // This is reached only when all seven lookups succeed. The cast assumes the layout root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new FragmentExtractBinding((LinearLayout) rootView, ctVip, flRootLayout, image, line,
          mEditText, nestedScrollView, slVipTipLayout);
    }
    // getResourceName returns the package:type/entry form, so the message shows a readable
    // resource name instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
