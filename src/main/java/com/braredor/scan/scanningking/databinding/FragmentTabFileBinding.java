/*
 * Holds sixteen typed child views of the fragment_tab_file layout together with its LinearLayout
 * root, among them an edit text, a Toolbar, a RecyclerView and several image, text and container
 * views. Callers get an instance through inflate, which loads the layout and may add it to a
 * parent before calling bind, or by calling bind on an existing root. bind resolves every view by
 * ID in a fixed order. The first lookup that returns null stops the sequence and raises a
 * NullPointerException with that view's resource name, so a partly filled holder is never built.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.common.view.SwitchContentLayout;
import com.braredor.scan.scanningking.R;

public final class FragmentTabFileBinding implements ViewBinding {
  /**
   * The root stays private and is exposed only through getRoot; every public field is a descendant
   * found by ID.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final ImageView icFile;

  @NonNull
  public final ImageView icLeft;

  @NonNull
  public final ImageView ivCheckAll;

  @NonNull
  public final LinearLayout llDeleteHead;

  @NonNull
  public final LinearLayout llMigrateRoot;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final RelativeLayout rlCertificatesLayout;

  @NonNull
  public final SwitchContentLayout sclAllDocument;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvAllDocument;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvCurrentSchedule;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final AppCompatTextView tvSelectAll;

  @NonNull
  public final AppCompatTextView tvTotalSchedule;

  /**
   * The constructor is private, so instances come only from bind, which ensures each argument was
   * found; the parameters follow the order of the lookups in bind.
   */
  private FragmentTabFileBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etSearch, @NonNull ImageView icFile, @NonNull ImageView icLeft,
      @NonNull ImageView ivCheckAll, @NonNull LinearLayout llDeleteHead,
      @NonNull LinearLayout llMigrateRoot, @NonNull RecyclerView mRecyclerView,
      @NonNull RelativeLayout rlCertificatesLayout, @NonNull SwitchContentLayout sclAllDocument,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvAllDocument,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvCurrentSchedule,
      @NonNull TextView tvFileSize, @NonNull AppCompatTextView tvSelectAll,
      @NonNull AppCompatTextView tvTotalSchedule) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.icFile = icFile;
    this.icLeft = icLeft;
    this.ivCheckAll = ivCheckAll;
    this.llDeleteHead = llDeleteHead;
    this.llMigrateRoot = llMigrateRoot;
    this.mRecyclerView = mRecyclerView;
    this.rlCertificatesLayout = rlCertificatesLayout;
    this.sclAllDocument = sclAllDocument;
    this.toolbar = toolbar;
    this.tvAllDocument = tvAllDocument;
    this.tvCancel = tvCancel;
    this.tvCurrentSchedule = tvCurrentSchedule;
    this.tvFileSize = tvFileSize;
    this.tvSelectAll = tvSelectAll;
    this.tvTotalSchedule = tvTotalSchedule;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred to the addView below so that the inflated root, not the
    // parent, is what gets bound. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tab_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabFileBinding bind(@NonNull View rootView) {
    int id;
    // id always names the lookup in progress, so a break reports exactly the first absent view.
    // Example: if et_search through scl_all_document resolve but toolbar does not, id holds
    // R.id.toolbar at the break and the six remaining lookups are skipped.
    missingId: {
      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ic_file;
      ImageView icFile = ViewBindings.findChildViewById(rootView, id);
      if (icFile == null) {
        break missingId;
      }

      id = R.id.ic_left;
      ImageView icLeft = ViewBindings.findChildViewById(rootView, id);
      if (icLeft == null) {
        break missingId;
      }

      id = R.id.iv_check_all;
      ImageView ivCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckAll == null) {
        break missingId;
      }

      id = R.id.ll_delete_head;
      LinearLayout llDeleteHead = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteHead == null) {
        break missingId;
      }

      id = R.id.ll_migrate_root;
      LinearLayout llMigrateRoot = ViewBindings.findChildViewById(rootView, id);
      if (llMigrateRoot == null) {
        break missingId;
      }

      // The same ID name mRecyclerView is also looked up by the item-home and tab-home bindings;
      // each lookup is scoped to the root it is given, so they do not interfere.
      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.rl_certificates_layout;
      RelativeLayout rlCertificatesLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlCertificatesLayout == null) {
        break missingId;
      }

      id = R.id.scl_all_document;
      SwitchContentLayout sclAllDocument = ViewBindings.findChildViewById(rootView, id);
      if (sclAllDocument == null) {
        break missingId;
      }

      // findChildViewById returns its generic type unchecked, so a view of another class under
      // this ID throws ClassCastException at this assignment rather than returning null.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_all_document;
      AppCompatTextView tvAllDocument = ViewBindings.findChildViewById(rootView, id);
      if (tvAllDocument == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_current_schedule;
      AppCompatTextView tvCurrentSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSchedule == null) {
        break missingId;
      }

      // This field is typed as a plain TextView while most sibling labels are AppCompatTextView;
      // the declared type must stay assignable from whatever view the layout places under
      // tv_file_size.
      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      AppCompatTextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_total_schedule;
      AppCompatTextView tvTotalSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSchedule == null) {
        break missingId;
      }

      // This is reached only after all sixteen lookups succeed; the cast throws ClassCastException
      // if the layout root is not a LinearLayout.
      return new FragmentTabFileBinding((LinearLayout) rootView, etSearch, icFile, icLeft,
          ivCheckAll, llDeleteHead, llMigrateRoot, mRecyclerView, rlCertificatesLayout,
          sclAllDocument, toolbar, tvAllDocument, tvCancel, tvCurrentSchedule, tvFileSize,
          tvSelectAll, tvTotalSchedule);
    }
    // The last id assigned is turned into its package:type/entry name, so the message points at
    // the missing view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
