/*
 * Binds CommonModel items into list rows, showing each item's intro as a label styled by its
 * isSelect flag. A row click only reports that row's position to the registered
 * OnRecyclerItemClickListener. The highlight moves only when selectPosition rewrites isSelect
 * across the data and redraws every row.
 */
package com.braredor.scan.scanningking.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braredor.scan.scanningking.R
import com.braredor.scan.scanningking.bean.CommonModel

class CameraWheelAdapter(var context: Context,dataList:MutableList<CommonModel>) : BaseQuickAdapter<CommonModel, BaseViewHolder>(
    R.layout.item_wheel,dataList
) {




    private var ivIcon: ImageView? = null


    override fun convert(helper: BaseViewHolder, item: CommonModel) {
        val tvTitle = helper.getView<TextView>(R.id.tv_title)

        tvTitle.text = item.intro


        // Selected rows get black text on the ic_wheel_bg image, and the rest get white text.
        if (item.isSelect){
            tvTitle.setTextColor(context.resources.getColor(R.color.black))
            tvTitle.setBackgroundResource(R.mipmap.ic_wheel_bg)
        }else{
            tvTitle.setTextColor(context.resources.getColor(R.color.white))
            tvTitle.setBackgroundResource(context.getColor(R.color.transparent))
        }

        helper.itemView.setOnClickListener{
            // adapterPosition is read at click time, so the index follows later moves; with no
            // listener set the click does nothing.
            mOnItemClickListener?.onItemClick(helper.adapterPosition)
        }
    }

    fun selectPosition(position: Int) {
        val count = data.size
        for (i in 0 until count) {
            // At most one item stays selected; for example, position 5 on three items clears them
            // all.
            data[i].isSelect = position == i
        }
        notifyDataSetChanged()
    }



    interface OnRecyclerItemClickListener {
        fun onItemClick(position: Int)
    }

    private var mOnItemClickListener: OnRecyclerItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnRecyclerItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

}
