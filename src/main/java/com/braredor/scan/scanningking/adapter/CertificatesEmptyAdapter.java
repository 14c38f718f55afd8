/*
 * Builds the empty placeholder cards for certificate types, where each list item is an Integer
 * type code. convert picks the text colour, arrow icon, background and card icon from that code.
 * It sets the title text from FileTypeManager. A tap opens CameraActivity with the type codes in a
 * Bundle, and the fatherNode string given at construction is passed along to StartActivityUtil for
 * every card.
 */
package com.braredor.scan.scanningking.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.braredor.scan.scanningking.utils.UiUtils;

import java.util.List;

public class CertificatesEmptyAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * Set once in the constructor and forwarded unchanged with every launch of the camera screen.
     */
    String fatherNode;
    public CertificatesEmptyAdapter(int layoutResId, List<Integer> list,String fatherNode) {
        super(layoutResId, list);
        this.fatherNode=fatherNode;
    }


    @Override
    protected void convert(BaseViewHolder helper, final Integer type) {
        ImageView ivImgBg= helper.getView(R.id.iv_img_bg);
        TextView tvTypeName= helper.getView(R.id.tv_type_name);
        ImageView icCard= helper.getView(R.id.ic_card);
        TextView tvAdd= helper.getView(R.id.tv_add);
        // Type 302 gets dark text and a black arrow; every other code, including ones without a
        // matching image below, gets white text and a white arrow.
        if (type==302){
            tvTypeName.setTextColor( mContext.getResources().getColor(R.color.color_333333));
            tvAdd.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            UiUtils.setRightImg(mContext,tvAdd,R.mipmap.ic_common_r_black_back);
        }else{
            tvTypeName.setTextColor( mContext.getResources().getColor(R.color.white));
            tvAdd.setTextColor(mContext.getResources().getColor(R.color.white));
            UiUtils.setRightImg(mContext,tvAdd,R.mipmap.ic_common_white_back);
        }
        // The title comes from FileTypeManager.getFileNameType for the same code, so the text and
        // images stay keyed to one value.
        tvTypeName.setText(FileTypeManager.getFileNameType(type));  //设备证件标题
        // Only codes 302 to 308 set the background and icon; for any other value this method
        // leaves both image views as the holder already had them.
        if (type==302){
            ivImgBg.setImageResource(R.mipmap.ic_id_empty_bg);    //身份证空白框背景
            icCard.setImageResource(R.mipmap.ic_id_card);       //身份证图标
        }else if (type==303){   //银行卡空白框背景
            ivImgBg.setImageResource(R.mipmap.ic_bank_empty_bg);    //银行卡空白框背景
            icCard.setImageResource(R.mipmap.ic_bank_card);
        }else if (type==304){
            ivImgBg.setImageResource(R.mipmap.ic_house_empty_bg);   //房产证
            icCard.setImageResource(R.mipmap.ic_house_card);
        }else if (type==305){
            ivImgBg.setImageResource(R.mipmap.ic_driving_empty_bg); //行驶证
            icCard.setImageResource(R.mipmap.ic_driving_card);
        }else if (type==306){
            ivImgBg.setImageResource(R.mipmap.ic_travel_empty_bg);  //旅行证
            icCard.setImageResource(R.mipmap.ic_travel_card);
        }else if (type==307){
            ivImgBg.setImageResource(R.mipmap.ic_business_empty_bg);
            icCard.setImageResource(R.mipmap.ic_business_card);
        }else if (type==308){
            ivImgBg.setImageResource(R.mipmap.ic_passport_empty_bg);
            icCard.setImageResource(R.mipmap.ic_passport_card);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extras carry file_Type fixed at 3 plus the row's own code as fileType_child.
                // For example, tapping the 305 card sends file_Type=3 and fileType_child=305.
                Bundle bundle = new Bundle();
                bundle.putInt("file_Type", 3);
                bundle.putInt("fileType_child", type);
                StartActivityUtil.startActivity(mContext, CameraActivity.class, bundle,fatherNode);
            }
        });
    }
}
