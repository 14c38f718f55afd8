/*
 * Base fragment that inflates getLayoutResource, binds views and joins the event bus when it has
 * subscriber methods. It then calls initView, the optional immersion bar, initData and
 * initListener before returning the view. onDestroyView leaves the bus and unbinds, so the bus
 * registration and the bindings last only as long as the view.
 */
package com.braredor.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.braredor.common.R;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseCommonFragment extends Fragment {

    protected Activity mActivity;
    protected Context mContext;
    /**
     * Stays null unless isImmersionBarEnabled was set during initView.
     */
    protected ImmersionBar mImmersionBar;
    /**
     * Read after initView; the shared immersion bar is applied only when a subclass sets it.
     */
    protected boolean isImmersionBarEnabled = false;
    protected String fatherNode;
    private Unbinder unbinder;

    protected abstract int getLayoutResource();

    protected abstract void initView(ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Precondition: the host context is an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) context;
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment manager; the container only supplies
        // layout params.
        View view = inflater.inflate(getLayoutResource(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Classes without a @Subscribe method make register throw; they simply stay unregistered.
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (EventBusException e) {
            // no subscriber methods
        }
        initView(container, savedInstanceState);
        if (isImmersionBarEnabled) {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.statusBarDarkFont(true).navigationBarColor(R.color.white).init();
        }
        initData();
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Registration may have failed for classes without subscriber methods, hence the
        // isRegistered check before unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
