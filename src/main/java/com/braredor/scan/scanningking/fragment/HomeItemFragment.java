/*
 * Shows the home feature entries passed in through newInstance as a list of tappable cards in a
 * RecyclerView, and opens a screen for each entry chosen by its fileType code. Most codes open
 * CameraActivity or PDFChooseImageActivity with a Bundle that carries the code and a maximum
 * picture count; a few open certificate, classification, size or measuring-tool screens. Code 5
 * opens a picture selector for a result; onActivityResult turns the returned paths into
 * FileItemTableModel entries in a shared list, hands them to PhotoCropActivity and then empties
 * the list. initView depends on the arguments written by newInstance.
 */
package com.braredor.scan.scanningking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jk.camera.utilview.activity.AngleActivity;
import com.jk.camera.utilview.activity.CompassActivity;
import com.jk.camera.utilview.activity.LevelsActivity;
import com.jk.camera.utilview.activity.TorchActivity;
import com.jk.imageSlected.SelectedPictureActivity;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.base.BaseCommonFragment;
import com.braredor.common.selectpicture.view.ItemDecoration;
import com.braredor.common.statistics.StatisticsManager;
import com.braredor.common.ui.ChooseCertificateTypeActivity;
import com.braredor.common.ui.ChooseImageClassifyTypeActivity;
import com.braredor.common.ui.identificationphoto.MoreSizeActivity;
import com.braredor.common.ui.pdf.PDFChooseImageActivity;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.braredor.scan.scanningking.activity.PhotoCropActivity;
import com.braredor.scan.scanningking.bean.CommonModel;
import com.braredor.scan.scanningking.weight.Constant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeItemFragment extends BaseCommonFragment {

    private String TAG = "HomeItemFragment";

    /**
     * Assigned by HomeItemFragment_ViewBinding from the inflated layout, so it may only be used
     * after binding and becomes null again after unbind.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Read from the fragment arguments in initView and handed to the adapter as its data, so it
     * decides which cards are shown and in what order.
     */
    List<CommonModel> commonModelList;

    CommonBaseRVAdapter adapter;

    /**
     * Holds the entries built from one picker result; gotoCropActivity empties it after launching
     * the crop screen, so each selection starts from an empty list.
     */
    List<FileItemTableModel> fileItemTableModelList = new ArrayList<>();


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_item_home;
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initListener() {

    }

    /**
     * The list is stored as a Serializable under "filePictureList", so the list object passed in
     * must implement Serializable (an ArrayList does), or the cast throws ClassCastException.
     */
    public static HomeItemFragment newInstance(List<CommonModel> commonModelList) {
        Bundle args = new Bundle();
        HomeItemFragment fragment = new HomeItemFragment();
        args.putSerializable("filePictureList", (Serializable) commonModelList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(ViewGroup container, Bundle savedInstanceState) {
        // Reads back the key written by newInstance; a fragment created without newInstance has no
        // arguments here and this line fails.
        commonModelList = (List<CommonModel>) getArguments().getSerializable("filePictureList");
        initBottomViewData();
    }


    /**
     * 更新底部版式布局数据
     */
    private void initBottomViewData() {
        // Frames every card with borders on the left, right, top and bottom.
        ItemDecoration itemDecoration = new ItemDecoration(mActivity, LinearLayoutManager.HORIZONTAL, 6, 6);
        itemDecoration.setDrawBorderLeftAndRight(true);
        itemDecoration.setDrawBorderTopAndBottom(true);
        mRecyclerView.addItemDecoration(itemDecoration);

        // Binds each CommonModel to an item_common_text card: drawableId sets the icon, intro sets
        // the title and tips sets the hint text.
        adapter = new CommonBaseRVAdapter<CommonModel>(R.layout.item_common_text, commonModelList) {

            @Override
            protected void convertData(BaseViewHolder helper, CommonModel item) {
                if (item == null) return;
                ImageView ivImgHot = helper.getView(R.id.iv_img_hot);
                TextView tv_tips = helper.getView(R.id.tv_tips);
                helper.setImageResource(R.id.iv_img, item.drawableId);
                helper.setText(R.id.tv_title, item.intro);
                // The tool check below compares intro case-insensitively with the localized tool
                // names, so intro must be non-null; an entry whose intro equals the compass
                // string, for example, gets its tips hidden.
                tv_tips.setText(item.tips);
                // 小工具条目不显示提示
                if (item.intro.equalsIgnoreCase(getString(R.string.str_small_tool_ruler)) ||
                        item.intro.equalsIgnoreCase(getString(R.string.str_small_tool_protractor)) ||
                        item.intro.equalsIgnoreCase(getString(R.string.str_small_tool_compass)) ||
                        item.intro.equalsIgnoreCase(getString(R.string.str_small_tool_gradient)) ||
                        item.intro.equalsIgnoreCase(getString(R.string.str_small_tool_flashlight))) {
                    // Both branches set visibility explicitly because row views are recycled; a
                    // tips view hidden for a tool row would otherwise stay hidden when the view is
                    // reused for another entry.
                    tv_tips.setVisibility(View.GONE);
                } else {
                    tv_tips.setVisibility(View.VISIBLE);
                }
                // A new listener is set on every bind and captures the current item, so a recycled
                // view always routes to the fileType of the entry it now shows.
                helper.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        setItemClickListener(item.fileType);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);

    }

    private void setItemClickListener(int fileType) {
        onClickItemListener(fileType);
    }

    /**
     * Every code shares one Bundle whose maxSelectPictureNum defaults to 1, and only codes 1 and 2
     * raise it. Codes 3, 11 and 13 start their screens through the overload that takes no bundle,
     * and the tool codes build their own Intent or pass null. A code with no matching case does
     * nothing.
     */
    private void onClickItemListener(int fileType) {

        Bundle bundle = new Bundle();
        bundle.putInt("maxSelectPictureNum", 1);

        switch (fileType) {

            // Code 1 allows up to 40 pictures, and code 2 below allows 10.
            case 1:
                bundle.putInt("file_Type", 1);
                bundle.putInt("maxSelectPictureNum", 40);
                StartActivityUtil.startActivity(mActivity, CameraActivity.class, bundle, "main");
                break;
            case 2:
                bundle.putInt("file_Type", 2);
                bundle.putInt("maxSelectPictureNum", 10);
                StartActivityUtil.startActivity(mActivity, CameraActivity.class, bundle, "main");
                break;
            case 3://证件照
                StartActivityUtil.startActivity(mActivity, ChooseCertificateTypeActivity.class, "main");
                break;
            case 4:
                bundle.putInt("file_Type", 4);
                StartActivityUtil.startActivity(mActivity, CameraActivity.class, bundle, "main");
                break;
            case 5://图片转PDF
                // A maximum of 40 selected pictures is passed to SelectedPictureActivity.
                Intent intent = new Intent(mActivity, SelectedPictureActivity.class);
                intent.putExtra("maxSelectedCount", 40);
                intent.putExtra("forceSelectedCount", 0);
                // Started for a result with request code 888 so that the selection comes back to
                // this fragment's onActivityResult instead of opening a screen from here.
                startActivityForResult(intent, 888);
                break;
            case 6:
                bundle.putInt("file_Type", 6);
                StartActivityUtil.startActivity(mActivity, CameraActivity.class, bundle, "main");
                break;
            case 7:
                bundle.putInt("file_Type", 7);
                StartActivityUtil.startActivity(mActivity, CameraActivity.class, bundle, "main");
                break;
            case 8:
                bundle.putInt("file_Type", 8);
                StartActivityUtil.startActivity(mActivity, CameraActivity.class, bundle, "main");
                break;
            case 9:
                bundle.putInt("file_Type", 9);
                // Writes the same value the Bundle already holds by default, so code 9 behaves
                // like the other single-picture camera codes.
                bundle.putInt("maxSelectPictureNum", 1);
                StartActivityUtil.startActivity(mActivity, CameraActivity.class, bundle, "main");
                break;
            case 10:
                bundle.putInt("file_Type", 10);
                StartActivityUtil.startActivity(mActivity, CameraActivity.class, bundle, "main");
                break;
            case 11://图片分类
                bundle.putInt("file_Type", 11);
                StartActivityUtil.startActivity(mActivity, ChooseImageClassifyTypeActivity.class, "main");
                break;
            case 13:
                // Records a "main"/"photo" statistics event before launching, and passes "photo"
                // rather than "main" as the last argument to startActivity.
                StatisticsManager.INSTANCE.statistics("main", "photo");

                StartActivityUtil.startActivity(mActivity, MoreSizeActivity.class, "photo");
                break;
            case 20001:
                // Codes 20001 and 20002 open the same AngleActivity and differ only in the "type"
                // extra, "rule" or "angle".
                Intent ruleIntent = new Intent(mActivity, AngleActivity.class);
                ruleIntent.putExtra("type", "rule");
                startActivity(ruleIntent);
                break;
            case 20002:
                Intent angleIntent = new Intent(mActivity, AngleActivity.class);
                angleIntent.putExtra("type", "angle");
                startActivity(angleIntent);
                break;
            case 20003://指南针
                StartActivityUtil.startActivity(mActivity, CompassActivity.class, null);
                break;
            case 20004://水平仪
                StartActivityUtil.startActivity(mActivity, LevelsActivity.class, null);
                break;
            case 20005://手电筒
                StartActivityUtil.startActivity(mActivity, TorchActivity.class, null);
                break;

            // Codes 100001 to 100009 all open PDFChooseImageActivity; only file_Type changes, and
            // maxSelectPictureNum keeps its default of 1.
            case 100001:
                bundle.putInt("file_Type", 100001);
                StartActivityUtil.startActivity(mActivity, PDFChooseImageActivity.class, bundle, "main");
                break;
            case 100002:
                bundle.putInt("file_Type", 100002);
                StartActivityUtil.startActivity(mActivity, PDFChooseImageActivity.class, bundle, "main");
                break;
            case 100003:
                bundle.putInt("file_Type", 100003);
                StartActivityUtil.startActivity(mActivity, PDFChooseImageActivity.class, bundle, "main");
                break;
            case 100004:
                bundle.putInt("file_Type", 100004);
                StartActivityUtil.startActivity(mActivity, PDFChooseImageActivity.class, bundle, "main");
                break;
            case 100005:
                bundle.putInt("file_Type", 100005);
                StartActivityUtil.startActivity(mActivity, PDFChooseImageActivity.class, bundle, "main");
                break;
            case 100006:
                bundle.putInt("file_Type", 100006);
                StartActivityUtil.startActivity(mActivity, PDFChooseImageActivity.class, bundle, "main");
                break;
            case 100007:
                bundle.putInt("file_Type", 100007);
                StartActivityUtil.startActivity(mActivity, PDFChooseImageActivity.class, bundle, "main");
                break;
            case 100008:
                bundle.putInt("file_Type", 100008);
                StartActivityUtil.startActivity(mActivity, PDFChooseImageActivity.class, bundle, "main");
                break;
            case 100009:
                bundle.putInt("file_Type", 100009);
                StartActivityUtil.startActivity(mActivity, PDFChooseImageActivity.class, bundle, "main");
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that comes back without an Intent carries no paths, so nothing is built or
        // launched.
        if (data == null) {
            return;
        }
        // Any result whose Intent holds a non-empty list under Constant.SELECTED_RESULT_LIST is
        // processed here; a null or empty list leaves the shared list unchanged and opens no crop
        // screen.
        ArrayList<String> attachmentList = data.getStringArrayListExtra(Constant.SELECTED_RESULT_LIST);
        if (attachmentList != null && attachmentList.size() > 0) {
            for (int i = 0; i < attachmentList.size(); i++) {
                FileItemTableModel fileItemTableModel = new FileItemTableModel();
                // The same picked path is used as both the result and the original path of the new
                // entry.
                fileItemTableModel.setResultPath(attachmentList.get(i));
                fileItemTableModel.setOriginalPath(attachmentList.get(i));
                // Adding the index keeps folder names distinct inside one result even when the
                // loop runs within a single millisecond: for a time t and three paths the names
                // are t, t+1 and t+2.
                fileItemTableModel.setFolderName("" + (System.currentTimeMillis() + i));
                // Every new entry starts with its filter selection set to position 5.
                fileItemTableModel.getExtensionFieldBean().setFilterSelectedPos(5);
                fileItemTableModelList.add(fileItemTableModel);

            }
            gotoCropActivity();
        }
    }

    /**
     * Sends the accumulated entries under the same "filePictureList" key, with file_Type 5 to
     * match the picture-to-PDF code, and passes "image_to_pdf" as the last argument.
     */
    private void gotoCropActivity() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("filePictureList", (Serializable) fileItemTableModelList);
        bundle.putInt("file_Type", 5);
        StartActivityUtil.startActivity(mActivity, PhotoCropActivity.class, bundle, "image_to_pdf");
        // Emptied only after the launch call, so the entries are still in the list when it is put
        // into the Bundle and passed to startActivity.
        if ((fileItemTableModelList != null && fileItemTableModelList.size() > 0))
            fileItemTableModelList.clear();
    }
}
