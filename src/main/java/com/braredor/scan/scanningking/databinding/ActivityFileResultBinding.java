/*
 * Binds the activity_file_result layout to typed fields. inflate builds the view tree and hands
 * its root to bind. bind looks up thirteen child views by id in a fixed order and passes them,
 * with the root, to the private constructor. Lookups stop at the first id that is not found, and
 * bind then throws a NullPointerException naming that id, so a returned binding always holds every
 * view. All fields are final and set once, so a binding describes one inflated tree for its whole
 * life.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.DrawableTextView;
import com.braredor.scan.scanningking.R;
import com.kproduce.roundcorners.RoundImageView;

public final class ActivityFileResultBinding implements ViewBinding {
  /**
   * Root of the bound tree; it stays private and is exposed only through getRoot, typed as a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and is assigned only by the constructor, from the view bind
   * found for its id. There is no setter, so binding another tree means calling bind again.
   */
  @NonNull
  public final RoundImageView ivCover;

  @NonNull
  public final CustomTextView tvBack;

  @NonNull
  public final AppCompatTextView tvExportImage;

  @NonNull
  public final AppCompatTextView tvExportPdf;

  @NonNull
  public final AppCompatTextView tvExportWord;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final CustomTextView tvFileType;

  @NonNull
  public final CustomTextView tvFinish;

  @NonNull
  public final CustomTextView tvPages;

  @NonNull
  public final DrawableTextView tvPhotoAgain;

  @NonNull
  public final DrawableTextView tvRename;

  @NonNull
  public final AppCompatTextView tvSaveImage;

  @NonNull
  public final AppCompatTextView tvSaveLongImage;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private ActivityFileResultBinding(@NonNull LinearLayout rootView, @NonNull RoundImageView ivCover,
      @NonNull CustomTextView tvBack, @NonNull AppCompatTextView tvExportImage,
      @NonNull AppCompatTextView tvExportPdf, @NonNull AppCompatTextView tvExportWord,
      @NonNull AppCompatTextView tvFileName, @NonNull CustomTextView tvFileType,
      @NonNull CustomTextView tvFinish, @NonNull CustomTextView tvPages,
      @NonNull DrawableTextView tvPhotoAgain, @NonNull DrawableTextView tvRename,
      @NonNull AppCompatTextView tvSaveImage, @NonNull AppCompatTextView tvSaveLongImage) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvBack = tvBack;
    this.tvExportImage = tvExportImage;
    this.tvExportPdf = tvExportPdf;
    this.tvExportWord = tvExportWord;
    this.tvFileName = tvFileName;
    this.tvFileType = tvFileType;
    this.tvFinish = tvFinish;
    this.tvPages = tvPages;
    this.tvPhotoAgain = tvPhotoAgain;
    this.tvRename = tvRename;
    this.tvSaveImage = tvSaveImage;
    this.tvSaveLongImage = tvSaveLongImage;
  }

  /**
   * Returns the same instance on every call: the view that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; because attachToParent is false, the null parent never reaches
   * addView.
   */
  @NonNull
  public static ActivityFileResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityFileResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The inflater therefore returns the layout's own root
    // rather than parent, using parent only for layout params. The explicit addView below does any
    // attaching, and bind receives the right view.
    View root = inflater.inflate(R.layout.activity_file_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileResultBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the exception.
    int id;
    // The first null breaks out of this labeled block with id still set to that view's id. For
    // example, if tv_export_pdf is absent, the later lookups are skipped and the exception names
    // tv_export_pdf, even if later views are missing too.
    missingId: {
      id = R.id.iv_cover;
      // The lookup searches the root's children, not the root itself. If a view with this id
      // exists but is not a RoundImageView, this assignment throws ClassCastException instead of
      // breaking out.
      RoundImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_back;
      CustomTextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_export_image;
      AppCompatTextView tvExportImage = ViewBindings.findChildViewById(rootView, id);
      if (tvExportImage == null) {
        break missingId;
      }

      id = R.id.tv_export_pdf;
      AppCompatTextView tvExportPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvExportPdf == null) {
        break missingId;
      }

      id = R.id.tv_export_word;
      AppCompatTextView tvExportWord = ViewBindings.findChildViewById(rootView, id);
      if (tvExportWord == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_type;
      CustomTextView tvFileType = ViewBindings.findChildViewById(rootView, id);
      if (tvFileType == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      CustomTextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_pages;
      CustomTextView tvPages = ViewBindings.findChildViewById(rootView, id);
      if (tvPages == null) {
        break missingId;
      }

      id = R.id.tv_photo_again;
      DrawableTextView tvPhotoAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoAgain == null) {
        break missingId;
      }

      id = R.id.tv_rename;
      DrawableTextView tvRename = ViewBindings.findChildViewById(rootView, id);
      if (tvRename == null) {
        break missingId;
      }

      id = R.id.tv_save_image;
      AppCompatTextView tvSaveImage = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveImage == null) {
        break missingId;
      }

      id = R.id.tv_save_long_image;
      AppCompatTextView tvSaveLongImage = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveLongImage == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The root is cast rather than looked up,
      // so a root that is not a LinearLayout fails here with ClassCastException.
      return new ActivityFileResultBinding((LinearLayout) rootView, ivCover, tvBack,
          tvExportImage, tvExportPdf, tvExportWord, tvFileName, tvFileType, tvFinish, tvPages,
          tvPhotoAgain, tvRename, tvSaveImage, tvSaveLongImage);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
