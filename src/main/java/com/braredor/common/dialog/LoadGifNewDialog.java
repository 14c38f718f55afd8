/*
 * Progress dialog fragment that keeps its title and percentage in fields; showProgress pushes them
 * to the views and does nothing until onCreateView has found those views. onCreateView then shows
 * the stored value, and onStart clears the window background so only the layout is drawn.
 */
package com.braredor.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.braredor.common.R;
import com.braredor.common.weight.FileTypeManager;

/**
 * Non-cancellable progress dialog shown while pages are recognised: a spinner, "&lt;type&gt;中…" and a
 * percentage bar. setProgress may be called before the view exists; the last value is shown then.
 */
public class LoadGifNewDialog extends DialogFragment {
    private String title = "";
    private int progress;
    private ProgressBar progressBar;
    private TextView tvProgress;

    /**
     * No-argument constructor for the framework's recreation of the fragment; that path leaves
     * title empty and progress 0, and skips setCancelable(false).
     */
    public LoadGifNewDialog() {
    }

    /**
     * @param progress initial percentage
     * @param type     the caller's display mode; every caller passes 1
     */
    public LoadGifNewDialog(Context context, int fileType, int progress, int type) {
        this.title = context.getString(R.string.str_loading_title, FileTypeManager.getFileNameType(fileType));
        this.progress = progress;
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_load_gif_new, container, false);
        ((TextView) view.findViewById(R.id.load_title)).setText(title);
        progressBar = view.findViewById(R.id.load_progress_bar);
        tvProgress = view.findViewById(R.id.load_progress_text);
        showProgress();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Only progress is stored; it is shown now if the views exist, otherwise when onCreateView
     * runs.
     */
    public void setProgress(int progress, int type) {
        this.progress = progress;
        showProgress();
    }

    private void showProgress() {
        // progressBar serves as the views-ready flag; tvProgress is assigned beside it, so it is
        // non-null whenever progressBar is.
        if (progressBar != null) {
            progressBar.setProgress(progress);
            tvProgress.setText(tvProgress.getContext().getString(R.string.str_progress, progress));
        }
    }
}
