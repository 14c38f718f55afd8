/*
 * Wraps the root LinearLayout of fufeicommon_vip_list_layout; it binds no other views. inflate
 * always inflates without attaching. When attachToParent is true, it adds the root to parent
 * itself, so parent must then be non-null. bind casts the given view to LinearLayout and throws on
 * null.
 */
package com.jk.fufeicommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jk.fufeicommon.R;

public final class FufeicommonVipListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FufeicommonVipListLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FufeicommonVipListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FufeicommonVipListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fufeicommon_vip_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FufeicommonVipListLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails when the layout's root is not a LinearLayout.
    return new FufeicommonVipListLayoutBinding((LinearLayout) rootView);
  }
}
