/*
 * Gives typed access to nine child views of the fragment_tab_home layout, whose root is a
 * FrameLayout rather than the LinearLayout used in most of the neighbouring fragment bindings.
 * inflate loads the layout, may add it to a parent, and delegates to bind. bind looks up each
 * child by ID in a fixed order and builds the holder only after every lookup has succeeded. The
 * first missing view aborts binding with a NullPointerException naming its resource name.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.common.view.SwitchContentLayout;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.view.ScrollInterceptScrollView;

public final class FragmentTabHomeBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot returns a FrameLayout, and bind's cast fails if the layout
   * root ever changes type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flFileScan;

  @NonNull
  public final FrameLayout flTextOcr;

  @NonNull
  public final ImageView ivVip;

  /**
   * The two RecyclerViews share a type and are told apart only by ID, so swapping the IDs in the
   * layout would swap the list each field refers to.
   */
  @NonNull
  public final RecyclerView mFileRecyclerView;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SwitchContentLayout sclAllDocument;

  @NonNull
  public final ScrollInterceptScrollView scrollLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMore;

  private FragmentTabHomeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flFileScan,
      @NonNull FrameLayout flTextOcr, @NonNull ImageView ivVip,
      @NonNull RecyclerView mFileRecyclerView, @NonNull RecyclerView mRecyclerView,
      @NonNull SwitchContentLayout sclAllDocument, @NonNull ScrollInterceptScrollView scrollLayout,
      @NonNull Toolbar toolbar, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.flFileScan = flFileScan;
    this.flTextOcr = flTextOcr;
    this.ivVip = ivVip;
    this.mFileRecyclerView = mFileRecyclerView;
    this.mRecyclerView = mRecyclerView;
    this.sclAllDocument = sclAllDocument;
    this.scrollLayout = scrollLayout;
    this.toolbar = toolbar;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attaching happens by addView
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tab_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so the error path names the view that failed.
    // Example: if fl_file_scan and fl_text_ocr resolve but iv_vip does not, id is R.id.iv_vip at
    // the break and none of the six later lookups run.
    missingId: {
      id = R.id.fl_file_scan;
      FrameLayout flFileScan = ViewBindings.findChildViewById(rootView, id);
      if (flFileScan == null) {
        break missingId;
      }

      id = R.id.fl_text_ocr;
      FrameLayout flTextOcr = ViewBindings.findChildViewById(rootView, id);
      if (flTextOcr == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.mFileRecyclerView;
      RecyclerView mFileRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mFileRecyclerView == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.scl_all_document;
      SwitchContentLayout sclAllDocument = ViewBindings.findChildViewById(rootView, id);
      if (sclAllDocument == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      // ScrollInterceptScrollView is a custom type; a view of another class under scroll_layout
      // throws ClassCastException at this assignment because the generic result is cast unchecked.
      ScrollInterceptScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      // This is reached only when all nine views were found; the cast requires the layout root to
      // be a FrameLayout.
      return new FragmentTabHomeBinding((FrameLayout) rootView, flFileScan, flTextOcr, ivVip,
          mFileRecyclerView, mRecyclerView, sclAllDocument, scrollLayout, toolbar, tvMore);
    }
    // The resource name replaces the raw integer ID in the message so a missing view can be found
    // in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
