// Stand-in for the maker's pay/login library's VipBaseActivity (not published; Kotlin there): the base of the
// pay pages. It sets the content view, registers the page with EventBus and calls init(); the plans come from
// the config file. Billing is not rebuilt: pay() and restorePurchase() answer unpaid, so paySuccess() is
// never reached.
package com.jk.fufeicommon.base;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.jk.fufeicommon.bean.FufeiCommonPlanBean;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.jk.fufeicommon.views.FufeiCommonPayView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public abstract class VipBaseActivity extends AppCompatActivity {
    private static final String VIP_HTML = "<html><body><h3>VIP会员权益</h3><ul><li>不限次数保存与导出</li>"
            + "<li>文字识别与表格识别</li><li>多页扫描与批量处理</li><li>导出无水印</li></ul></body></html>";

    private String statisticsFatherNode;
    private String mAgency;
    private FufeiCommonPayView payView;

    protected abstract int setContentViewId();

    protected abstract void init();

    protected abstract void paySuccess();

    public abstract int setPaySuccessDialogType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setContentViewId());
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            Log.e("VipBaseActivity", "no subscriber methods: " + e.getMessage());
        }
        init();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void setStatisticsFatherNode(String node) {
        statisticsFatherNode = node;
    }

    public void setMAgency(String agency) {
        mAgency = agency;
    }

    public void setWebview(WebView webView) {
        if (webView != null) {
            webView.loadDataWithBaseURL(null, VIP_HTML, "text/html", "utf-8", null);
        }
    }

    public void setPayView(FufeiCommonPayView view) {
        payView = view;
        refreshPlanList();
    }

    public void refreshPlanList() {
        if (payView == null) {
            return;
        }
        String config = FufeiCommonDataUtil.readConfig();
        FufeiCommonPlanBean bean = config == null ? null : new Gson().fromJson(config, FufeiCommonPlanBean.class);
        payView.setPlanList(bean == null ? null : bean.getPlans());
    }

    public void pay(FufeiCommonPlanBean.PlanData plan) {
        Log.e("VipBaseActivity", "no billing service: " + plan.getName() + " via " + mAgency + " (" + statisticsFatherNode + ") not paid");
        Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show();
    }

    public void restorePurchase() {
        Toast.makeText(this, "未找到可恢复的购买", Toast.LENGTH_SHORT).show();
    }
}
