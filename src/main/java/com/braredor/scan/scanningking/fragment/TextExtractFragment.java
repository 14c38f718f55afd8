/*
 * Shows one scanned page for text editing. getInstance passes the page model, and initView
 * recovers it from the arguments when the field is empty. initData loads the word boxes from the
 * json file and the text from the txt file, and builds the text from the words when the txt file
 * is missing or empty. The checkbox toggles the boxes on the image, and the host reads the edited
 * text and the word list back through getTextCopy and getTextPoint. The trial tip's button leads
 * to the VIP page or to the login dialog.
 */
package com.braredor.scan.scanningking.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.braredor.common.base.BaseCommonFragment;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.http.bean.ReadReportBean;
import com.braredor.common.statistics.StatisticsManager;
import com.braredor.common.utils.JsonUtil;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.ExtractTextImageView;
import com.braredor.common.view.LineDividerEditText;
import com.braredor.common.weight.model.ExtensionFieldBean;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.activity.UserVipActivity;
import com.jk.fufeicommon.dialog.FufeiCommonLoginDialog;
import com.lihang.ShadowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One page of the text screen: the page picture with its word boxes above an editable field with
 * the recognised text. Both come from the page model: ExtensionFieldBean.txtString is the txt
 * file, originalStr the json file of the words and their boxes.
 */
public class TextExtractFragment extends BaseCommonFragment {

    @BindView(R.id.image)
    ExtractTextImageView ivImage;
    @BindView(R.id.mEditText)
    LineDividerEditText mEditText;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.checkbox)
    CheckBox mCheckBox;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.sl_vip_tip_layout)
    public ShadowLayout slVipTipLayout;
    @BindView(R.id.fl_root_layout)
    FrameLayout flRootLayout;
    @BindView(R.id.ct_vip)
    CustomTextView ctVip;

    /**
     * Set directly by getInstance and, when null (as for a fragment the system recreated from its
     * arguments), read back from the "data" argument in initView; initData does nothing while it
     * is null.
     */
    private FileItemTableModel fileItemTableModel;
    /**
     * 1 when opened from the document list.
     */
    private int fromActivity;
    /**
     * Starts empty so the text fallback, the checkbox and getTextPoint all work when no json file
     * exists; it is replaced only by a successful parse.
     */
    private List<ReadReportBean.WordsResultDTO> words = new ArrayList<>();

    public static TextExtractFragment getInstance(FileItemTableModel page, int fileType, int fromActivity) {
        TextExtractFragment fragment = new TextExtractFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", page);
        bundle.putInt("file_Type", fileType);
        bundle.putInt("from_activity", fromActivity);
        fragment.setArguments(bundle);
        fragment.fileItemTableModel = page;
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_extract;
    }

    @Override
    protected void initView(ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromActivity = bundle.getInt("from_activity");
            if (fileItemTableModel == null) {
                fileItemTableModel = (FileItemTableModel) bundle.getSerializable("data");
            }
        }
    }

    @Override
    protected void initData() {
        if (fileItemTableModel == null) {
            return;
        }
        ExtensionFieldBean bean = fileItemTableModel.getExtensionFieldBean();
        // The json is read only when its path is non-empty and names an existing file; a null
        // parse result keeps the empty list.
        if (!TextUtils.isEmpty(bean.getOriginalStr()) && new File(bean.getOriginalStr()).isFile()) {
            ReadReportBean.WordsResultDTO[] saved = JsonUtil.fromJson(FileCommonUtils.reader(bean.getOriginalStr()), ReadReportBean.WordsResultDTO[].class);
            if (saved != null) {
                words = new ArrayList<>(Arrays.asList(saved));
            }
        }
        // When the txt path is empty or the file reads back empty, the text is rebuilt from the
        // words, one per line: words "A" and "B" give "A\nB", the same joining the recognition
        // step uses when it writes the txt file.
        String text = TextUtils.isEmpty(bean.getTxtString()) ? "" : FileCommonUtils.reader(bean.getTxtString());
        if (TextUtils.isEmpty(text)) {
            StringBuilder builder = new StringBuilder();
            for (ReadReportBean.WordsResultDTO word : words) {
                builder.append(builder.length() > 0 ? "\n" : "").append(word.getWords());
            }
            text = builder.toString();
        }
        mEditText.setText(text);
        ivImage.setImagePath(FileCommonUtils.getShowImagePath(fileItemTableModel));
        mCheckBox.setText(R.string.str_show_word_box);
        // The box checkbox starts checked, so the boxes are handed to the image on the next line
        // rather than through the listener.
        mCheckBox.setChecked(true);
        ivImage.setWords(words);
        showVipTipsView();
    }

    /**
     * The trial tip shows once, to a non-VIP user with "trial_times" set, and not for a saved
     * document opened from the list.
     */
    private void showVipTipsView() {
        // All four conditions must hold; the flag is saved as soon as the tip is shown, so any
        // later page or screen finds it set and hides the tip.
        if (fromActivity != 1 && !VipManager.INSTANCE.isVip() && SpUtil.getBoolean(mContext, "trial_times") && !SpUtil.getBoolean(mContext, "isTextVipTips")) {
            slVipTipLayout.setVisibility(View.VISIBLE);
            SpUtil.saveBoolean(mContext, "isTextVipTips", true);
        } else {
            slVipTipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Passing null hides the boxes; checking again passes the same list that was
                // loaded, so nothing is reparsed.
                ivImage.setWords(isChecked ? words : null);
            }
        });
        ctVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go straight to the VIP page; others are counted under
                // "function_pay_login" and sent to the login dialog first.
                if (VipManager.INSTANCE.isLogin()) {
                    StartActivityUtil.startActivity(mActivity, UserVipActivity.class, fatherNode);
                } else {
                    StatisticsManager.INSTANCE.statistics(fatherNode, "function_pay_login");
                    FufeiCommonLoginDialog.Companion.launchActivity(mActivity, fatherNode);
                }
            }
        });
    }

    /**
     * Shows or hides the page picture above the text.
     */
    public void setImageIsShow(boolean isShow) {
        ivImage.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The divider under the image follows the image's visibility.
        line.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public String getTextCopy() {
        // Returns the text as the user edited it, not the file content, and an empty string before
        // the views are bound.
        return mEditText == null ? "" : mEditText.getText().toString();
    }

    public List<ReadReportBean.WordsResultDTO> getTextPoint() {
        // Returns the fragment's own list, not a copy, so changes made by the caller also change
        // what the checkbox passes to the image.
        return words;
    }
}
