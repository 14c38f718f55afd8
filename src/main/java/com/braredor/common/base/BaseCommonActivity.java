/*
 * Base screen whose onCreate runs in a fixed order. It inflates getLayoutId, binds views, reads
 * the statistics node from the intent, joins AppManager and the event bus, then calls initView,
 * the bar and window settings, initData and initListener. onDestroy undoes the binding, the bus
 * registration and the AppManager entry in reverse.
 */
package com.braredor.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.braredor.common.R;
import com.braredor.common.http.OkHttpApi;
import com.braredor.common.utils.AppManager;
import com.braredor.common.view.MyToolbar;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseCommonActivity extends AppCompatActivity {

    protected Context mContext;
    /**
     * The statistics node of the screen that opened this one; may be null.
     */
    protected String fatherNode;
    protected OkHttpApi okHttpApi;
    /**
     * Read after initView, so subclasses may change both flags there.
     */
    protected boolean isImmersionBarEnabled = true;
    /**
     * false makes onCreate add FLAG_SECURE to the window.
     */
    protected boolean isCanScreenRecording = true;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData();

    public abstract void initListener();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        mContext = this;
        // The node is read from the "bundle" extra first and falls back to a direct "statistics"
        // extra, so a screen can be started either way; when both are missing it stays null.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        fatherNode = bundle != null ? bundle.getString("statistics") : null;
        if (fatherNode == null) {
            fatherNode = getIntent().getStringExtra("statistics");
        }
        okHttpApi = OkHttpApi.getInstance();
        // Paired with removeActivity in onDestroy.
        AppManager.getAppManager().addActivity(this);
        // Classes without a @Subscribe method make register throw; they simply stay unregistered.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // no subscriber methods
        }
        initView(savedInstanceState);
        if (isImmersionBarEnabled) {
            ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true)
                    .navigationBarColor(R.color.white).fitsSystemWindows(true).init();
        }
        if (!isCanScreenRecording) {
            // FLAG_SECURE keeps the window out of screenshots and screen recordings.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        initData();
        initListener();
    }

    /**
     * Sets the title, makes the back button finish and routes the menu click to menuItemClick.
     */
    protected void setToolbarUp(MyToolbar toolbar, String title) {
        toolbar.setTitle(title);
        toolbar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setOnMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuItemClick(v);
            }
        });
    }

    /**
     * Empty by default; a subclass overrides it to handle the menu click that setToolbarUp routes
     * here.
     */
    public void menuItemClick(View view) {
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate. The unbind is guarded by a null check, and unregister runs
        // only if registration took effect, because register throws for classes with no subscriber
        // methods.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
