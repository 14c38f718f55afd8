/*
 * Binds the activity_main layout to ten typed fields under a FrameLayout root: a container frame,
 * a camera image, a ShadowLayout, a LinearLayout, a RadioGroup and four RadioButtons. inflate
 * builds the tree and passes its root to bind. bind looks each id up among the root's children in
 * order and throws a NullPointerException naming the first one missing. llRoot is the only field
 * not found by lookup: it is the root view itself, so llRoot and getRoot return the same object.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.scan.scanningking.R;
import com.lihang.ShadowLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ShadowLayout llContainer;

  /**
   * Same object as rootView; bind assigns it by cast, not by id lookup.
   */
  @NonNull
  public final FrameLayout llRoot;

  @NonNull
  public final LinearLayout llWordDelete;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbTabFile;

  @NonNull
  public final RadioButton rbTabHome;

  @NonNull
  public final RadioButton rbTabMe;

  @NonNull
  public final RadioButton rbTabTool;

  /**
   * Private; only bind calls it. Every looked-up argument has already been checked for null, and
   * the root and llRoot are the bound view itself.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContainer,
      @NonNull ImageView ivCamera, @NonNull ShadowLayout llContainer, @NonNull FrameLayout llRoot,
      @NonNull LinearLayout llWordDelete, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton rbTabFile, @NonNull RadioButton rbTabHome, @NonNull RadioButton rbTabMe,
      @NonNull RadioButton rbTabTool) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.ivCamera = ivCamera;
    this.llContainer = llContainer;
    this.llRoot = llRoot;
    this.llWordDelete = llWordDelete;
    this.radioGroup = radioGroup;
    this.rbTabFile = rbTabFile;
    this.rbTabHome = rbTabHome;
    this.rbTabMe = rbTabMe;
    this.rbTabTool = rbTabTool;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates unattached; the null parent is never touched because attachToParent is
   * false.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null. The view is added to it only after
   * inflation, so bind still receives the layout's root.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the exception.
    int id;
    // Checks run in the order below and any null lookup breaks out here with id naming it, so only
    // the first missing view is reported.
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.ll_container;
      ShadowLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      // The root is cast instead of looked up, because the lookups search only the root's
      // children. This step has no id to report: a root that is not a FrameLayout throws
      // ClassCastException here, not the missing-view exception, before ll_word_delete and the tab
      // buttons are even looked up.
      FrameLayout llRoot = (FrameLayout) rootView;

      id = R.id.ll_word_delete;
      LinearLayout llWordDelete = ViewBindings.findChildViewById(rootView, id);
      if (llWordDelete == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_tab_file;
      RadioButton rbTabFile = ViewBindings.findChildViewById(rootView, id);
      if (rbTabFile == null) {
        break missingId;
      }

      id = R.id.rb_tab_home;
      RadioButton rbTabHome = ViewBindings.findChildViewById(rootView, id);
      if (rbTabHome == null) {
        break missingId;
      }

      id = R.id.rb_tab_me;
      RadioButton rbTabMe = ViewBindings.findChildViewById(rootView, id);
      if (rbTabMe == null) {
        break missingId;
      }

      id = R.id.rb_tab_tool;
      RadioButton rbTabTool = ViewBindings.findChildViewById(rootView, id);
      if (rbTabTool == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as llRoot.
      return new ActivityMainBinding((FrameLayout) rootView, flContainer, ivCamera, llContainer,
          llRoot, llWordDelete, radioGroup, rbTabFile, rbTabHome, rbTabMe, rbTabTool);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
