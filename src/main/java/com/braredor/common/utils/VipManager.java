package com.braredor.common.utils;

import android.content.Context;

import com.braredor.BaseCommonApplication;
import com.braredor.common.http.bean.ConfigBean;
import com.braredor.scan.scanningking.activity.UserVipActivity;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;

/**
 * The user's VIP and login state, and the pay wall switch from the remote config.
 */
public class VipManager {
    public static final VipManager INSTANCE = new VipManager();
    private ConfigBean configBean;

    private VipManager() {
    }

    public boolean isVip() {
        return FufeiCommonDataUtil.isVip(BaseCommonApplication.getInstance());
    }

    public boolean isLogin() {
        return FufeiCommonDataUtil.isLogin(BaseCommonApplication.getInstance());
    }

    /**
     * Whether the pay wall is on: the config of this run, else the "isPay" flag saved by an earlier run
     * (on when none was saved).
     */
    public boolean isVipIntercept() {
        return configBean != null ? configBean.isVip() : SpUtil.getBooleanNormalTrue(BaseCommonApplication.getInstance(), "isPay");
    }

    public void setConfigBean(ConfigBean configBean) {
        this.configBean = configBean;
    }

    /**
     * Runs the callback when the user may use a paid feature (VIP, or no pay wall); otherwise
     * opens the VIP page.
     */
    public void setVipOperation(Context context, String fatherNode, VipCallBack callBack) {
        if (isVip() || !isVipIntercept()) {
            callBack.onVip();
        } else {
            StartActivityUtil.startActivity(context, UserVipActivity.class, fatherNode);
        }
    }

    public interface VipCallBack {
        void onVip();
    }
}
