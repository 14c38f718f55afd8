/*
 * Binds the home_file_all_document_empty layout, which exposes no child views; its only field
 * besides the root is the root LinearLayout itself. inflate loads the layout and passes it to
 * bind. bind does no ID lookups, so it cannot fail with a missing-view error.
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

public final class HomeFileAllDocumentEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  private HomeFileAllDocumentEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFileAllDocumentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFileAllDocumentEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below; attachToParent true with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.home_file_all_document_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFileAllDocumentEmptyBinding bind(@NonNull View rootView) {
    // There is no findChildViewById call here, and casting null succeeds, so without this check a
    // null root would yield a holder with null fields instead of an exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootLayout and rootView are the same object. The cast throws ClassCastException if the
    // layout root is not a LinearLayout.
    LinearLayout rootLayout = (LinearLayout) rootView;

    return new HomeFileAllDocumentEmptyBinding((LinearLayout) rootView, rootLayout);
  }
}
