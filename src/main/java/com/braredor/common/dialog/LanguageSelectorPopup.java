/*
 * Bottom popup with two single-choice lists. The constructor builds the source list from the same
 * languages array as the target list, optionally led by the auto-detect label. onCreate fills both
 * lists, checks the current choices and wires cancel and confirm. Confirm maps each list's checked
 * position back into that list's own backing data.
 */
package com.braredor.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.braredor.common.R;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bottom popup with two language lists, source and target. 确定 reports the two chosen labels
 * through onConfirm; the labels are those DateUtil.getLanguage understands.
 */
public class LanguageSelectorPopup extends BottomPopupView {

    public interface OnLanguageSelectorListener {
        void onConfirm(String originalLanguage, String targetLanguage);
    }

    private final String fromLanguage;
    private final String toLanguage;
    private final OnLanguageSelectorListener listener;
    private final List<String> fromList = new ArrayList<>();
    /**
     * Arrays.asList gives a fixed-size view of the resource array; here it is only read and copied
     * into fromList, never changed.
     */
    private final List<String> toList;

    /**
     * @param showAutoDetect true puts 自动检测 first in the source list
     */
    public LanguageSelectorPopup(@NonNull Context context, String fromLanguage, String toLanguage, boolean showAutoDetect, OnLanguageSelectorListener listener) {
        super(context);
        this.fromLanguage = fromLanguage;
        this.toLanguage = toLanguage;
        this.listener = listener;
        toList = Arrays.asList(context.getResources().getStringArray(R.array.languages));
        // With auto-detect on, fromList is shifted by one against toList: the first language is
        // index 1 in fromList but 0 in toList. This is why confirm looks each position up in its
        // own list.
        if (showAutoDetect) {
            fromList.add(context.getString(R.string.str_auto_detect));
        }
        fromList.addAll(toList);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_language_selector;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        final ListView fromView = findViewById(R.id.language_from_list);
        final ListView toView = findViewById(R.id.language_to_list);
        fill(fromView, fromList, fromLanguage);
        fill(toView, toList, toLanguage);
        findViewById(R.id.language_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.language_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm(fromList.get(fromView.getCheckedItemPosition()), toList.get(toView.getCheckedItemPosition()));
                }
            }
        });
    }

    private void fill(ListView listView, List<String> items, String selected) {
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, items));
        // A null or unknown label makes indexOf return -1, which max turns into 0. For example, a
        // target language missing from the array leaves the first row checked.
        listView.setItemChecked(Math.max(items.indexOf(selected), 0), true);
    }
}
