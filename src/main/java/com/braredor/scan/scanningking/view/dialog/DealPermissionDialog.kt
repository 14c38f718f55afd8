/*
 * Builds a centered permission prompt with not-now and allow buttons. When isAllFile is true it
 * uses all-files titles, and otherwise it keeps the layout's own texts. All setup runs in the
 * constructor. Allow reports clickAllow to the listener given to setOnItemClickListener, and both
 * buttons close the dialog.
 */
package com.braredor.scan.scanningking.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.braredor.common.utils.DisplayUtil
import com.braredor.common.view.CustomTextView
import com.braredor.scan.scanningking.R

class DealPermissionDialog(mContext: Context, isAllFile: Boolean, themeResId: Int) : Dialog(mContext, themeResId) {
    init {
        setContentView(R.layout.dialog_deal_permission)
        setCanceledOnTouchOutside(false)
        window!!.setGravity(Gravity.CENTER)
        val lp = window!!.attributes
        // The width is the screen width minus DisplayUtil.dip2px of 60, and it takes effect when
        // the attributes are written back to the window.
        lp.width = DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(
            context,
            60f
        )
        window!!.attributes = lp


        val tvTitle = findViewById<TextView>(R.id.tv_title)
        val tvTips = findViewById<TextView>(R.id.tv_tips)
        val tvNotNow = findViewById<CustomTextView>(R.id.tv_not_now)
        val ctAllow = findViewById<CustomTextView>(R.id.ct_allow)

        if(isAllFile){
            tvTitle.text = mContext.getString(R.string.str_open_all_file_permission)
            tvTips.text = mContext.getString(R.string.str_open_all_file_permission_tips)

        }

        tvNotNow.setOnClickListener { dismiss() }
        ctAllow.setOnClickListener {
            // The listener is read at tap time, so it may be set after construction; without one,
            // allow just closes the dialog.
            if(listener!=null){
                listener!!.clickAllow()
            }
            dismiss()
        }
    }



    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun clickAllow()
    }






    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }
}
