/*
 * Wraps the root LinearLayout of R.layout.file_scan_demo without binding any child views, so
 * getRoot is the only view it exposes. inflate builds the tree and passes its root to bind, which
 * checks it and constructs the instance.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braredor.scan.scanningking.R;

import java.util.Objects;

public final class FileScanDemoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FileScanDemoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileScanDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; otherwise it only supplies the root's
   * layout parameters.
   */
  @NonNull
  public static FileScanDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.file_scan_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileScanDemoBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only check; null gives a NullPointerException with the
    // message "rootView", and a root of another type fails the cast below.
    Objects.requireNonNull(rootView, "rootView");
    return new FileScanDemoBinding((LinearLayout) rootView);
  }
}
