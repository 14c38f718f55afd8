/*
 * Shows the splash screen, asks once for agreement to the user terms, then fetches the remote
 * config and login state before choosing the next screen. initView either finishes a duplicate
 * launcher start, shows the agreement dialog, or calls initApp directly. getServiceConfig attaches
 * observers to the FufeiCommonHttpRequest view model and then starts the config request. A config
 * result saves VIP and feature flags to SpUtil and then starts the login check. A login result, or
 * an error from either call, sets isGetConfig and hands control to goToActivity, which opens the
 * guide, pay or main screen.
 */
package com.braredor.scan.scanningking;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jk.fufeicommon.dialog.FufeiCommonXYDialog;
import com.jk.fufeicommon.livedata.FufeiCommonHttpRequest;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.braredor.BaseCommonApplication;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.http.bean.ConfigBean;
import com.braredor.common.utils.AppKitUtil;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.VipManager;

public class SplashActivity extends BaseCommonActivity {

    @BindView(R.id.tv_appName)
    TextView tvAppName;
    /**
     * Set to true only by the login-result and error observers, so getConfig navigates only after
     * one of those callbacks has fired.
     */
    private boolean isGetConfig = false;
    FufeiCommonHttpRequest fufeiCommonHttpRequest;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // When the task already has activities and this start came from the launcher's main
        // intent, this instance finishes at once and the existing screen stays on top.
        if (!isTaskRoot() && getIntent() != null) {
            String action = getIntent().getAction();
            if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        tvAppName.setText(AppKitUtil.getAppMetaData(this, "APP_NAME"));
        // Until the flag is saved, the application's initialize() is not run; agreeing saves the
        // flag first, so later launches skip the dialog and go straight to initApp.
        if (!SpUtil.getBoolean(mContext, "isAgreeUserAgreement")) {
            new FufeiCommonXYDialog(mContext).setCallBack(new FufeiCommonXYDialog.XYDialogCallback() {
                @Override
                public void yes() {
                    SpUtil.saveBoolean(mContext, "isAgreeUserAgreement", true);
                    ((MyApplication) BaseCommonApplication.getInstance()).initialize();
                    initApp();
                }

                @Override
                public void exit() {
                    // Declining ends the whole process, not just this activity.
                    System.exit(0);
                }
            }).show();
        } else {
            initApp();
        }
    }


    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }


    public void initApp() {
        getServiceConfig();
    }

    private void getServiceConfig() {
        // ViewModelProviders returns the view model scoped to this activity, so every observer
        // below and the getConfig call share one request object.
        fufeiCommonHttpRequest = ViewModelProviders.of(SplashActivity.this).get(FufeiCommonHttpRequest.class);
        FufeiCommonDataUtil.INSTANCE.saveHuaweiIsEnvReady(this, -1);

        // The config arrives as a JSON string; if Gson yields null, no flags are saved, but the
        // login check still runs.
        fufeiCommonHttpRequest.getConfigData().observe(this, configJson -> {
            ConfigBean configBean = new Gson().fromJson(configJson, ConfigBean.class);
            if (configBean != null) {
                VipManager.INSTANCE.setConfigBean(configBean);
                SpUtil.saveBoolean(this, "isPay", configBean.isVip());
                SpUtil.saveBoolean(this, "isTextOrExcel_Vip", configBean.isTextOrExcel_Vip());
                SpUtil.saveBoolean(this, "duozhang_vip", configBean.isDuozhang_vip());
                SpUtil.saveBoolean(this, "show_redpacket", configBean.isShow_redpacket());
                SpUtil.saveString(this, "shareMore", configBean.getShareMore());
                SpUtil.saveBoolean(this, "shareOldPhoto", configBean.isOld_Photo());
                SpUtil.saveBoolean(this, "trial_times", configBean.isTrial_times());
                SpUtil.saveBoolean(this, "isSingleVip", configBean.is_single_vip());

                Log.e("www", "配置接口成功" + configJson);
            }
            // 配置获取完成后再检查登录状态
            fufeiCommonHttpRequest.checkLogin(SplashActivity.this);
        });
        fufeiCommonHttpRequest.getCheckLoginData().observe(this, isSuccess -> {
            Log.e("www", "1");
            isGetConfig = true;

            getConfig();
        });
        // Only failures from getConfig or checkLogin move on; errors reported under any other
        // method name leave the splash screen showing.
        fufeiCommonHttpRequest.getErrorEvent().observe(this, errorBean -> {
            //如果请求配置出错
            if (errorBean.getMethodName().equals("getConfig") ||
                errorBean.getMethodName().equals("checkLogin")) {
                //配置接口获取异常
                Log.e("www", "配置接口获取失败：" + errorBean.getError());
                isGetConfig = true;
                getConfig();
            }
        });
        //获取配置接口
        fufeiCommonHttpRequest.getConfig(SplashActivity.this);
    }


    private void getConfig() {
        if (isGetConfig) {
            goToActivity();
        }
    }

    private void goToActivity() {
        // On first run ("isGuide" not yet true) the guide opens and the method returns before
        // finish(), so the splash stays in the back stack.
        if (!SpUtil.getBoolean(this, "isGuide")) {
            StartActivityUtil.startActivity(SplashActivity.this, GuideActivity.class, "application");
            return;
        } else {
            // The pay screen opens only when VIP intercept is on and the time-limit check passes;
            // every other case opens the main screen.
            if (VipManager.INSTANCE.isVipIntercept()) {
                if (FufeiCommonDataUtil.getTimeLimitIndexPay(this)) {
                    StartActivityUtil.startActivity(SplashActivity.this, GuidePayActivity.class, "application");
                } else {
                    StartActivityUtil.startActivity(SplashActivity.this, MainActivity.class, "application");
                }
            } else {
                StartActivityUtil.startActivity(SplashActivity.this, MainActivity.class, "application");
            }
        }
        finish();
    }

}
