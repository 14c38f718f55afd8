/*
 * Builds a dialog for a refused permission, with texts chosen for either the camera case or the
 * storage case, plus cancel and settings buttons. Cancel notifies onCancelBtn when a listener is
 * set and then closes. Settings hands control to onSettingBtn only in the camera case with a
 * listener. In every other case it closes and opens the system app-details page for this app.
 */
package com.braredor.scan.scanningking.view.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.braredor.common.utils.DisplayUtil
import com.braredor.scan.scanningking.R
import com.braredor.scan.scanningking.databinding.DialogSettingPermissionBinding

class SettingPermissionDialog(context: Context, isCameraPermission:Boolean) : Dialog(context) {

    /**
     * Inflation runs on first access, which is setContentView in init, after the Dialog base
     * constructor has made layoutInflater usable.
     */
    private val viewBinding: DialogSettingPermissionBinding by lazy {
        DialogSettingPermissionBinding.inflate(layoutInflater)
    }

    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onCancelBtn()
        fun onSettingBtn() // 相机无权限，进入APP内部权限设置界面
    }


    init {
        setContentView(viewBinding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // The dialog takes four fifths of the screen width, so a 1080px screen gives 864px.
        window!!.attributes.width = DisplayUtil.getScreenWidth(context) * 4 / 5
        window!!.attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes.gravity = Gravity.CENTER

        if (isCameraPermission){
            //相机权限设置
            viewBinding.title.text = context.getString(R.string.str_setting_camera_permission_title)
            viewBinding.tvTipsOne.visibility = View.GONE
            // In the camera case the first tip is hidden, and camera tip one is joined with
            // storage tip two in the second tip view, set to 16sp with 20px extra line spacing.
            val stringBuffer = StringBuffer()
                .append(context.getString(R.string.str_setting_camera_permission_tips_one))
                .append(context.getString(R.string.str_setting_storage_permission_tips_two))

            viewBinding.tvTipsTwo.text = stringBuffer.toString()
            viewBinding.tvTipsTwo.textSize = 16f
            viewBinding.tvTipsTwo.setLineSpacing(20f,1f)

        }else {
            viewBinding.title.text =
                context.getString(R.string.str_setting_storage_permission_title)
            viewBinding.tvTipsOne.text =
                context.getString(R.string.str_setting_storage_permission_tips_one)
            viewBinding.tvTipsTwo.text =
                context.getString(R.string.str_setting_storage_permission_tips_two)
        }


        viewBinding.cancelBtn.setOnClickListener {
            if (listener != null) {
                listener!!.onCancelBtn()
            }
            dismiss()
        }


        viewBinding.settingBtn.setOnClickListener {
            // The storage case, or the camera case with no listener, falls through to the system
            // settings page.
            if (listener != null && isCameraPermission) {
                listener!!.onSettingBtn()
                dismiss()
            }else{
                dismiss()
                val packageName = context.packageName
                //直接跳转应用详情页面：
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The package URI built from this app's own package name makes the settings screen
                // open this app's details.
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                context.startActivity(intent)
            }


        }



    }

    /**
     * Passing null drops the listener, so settings then always opens the system page and cancel
     * only closes.
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

}
