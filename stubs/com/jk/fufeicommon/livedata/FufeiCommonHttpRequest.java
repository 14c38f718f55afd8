// Stand-in for the maker's pay/login library's FufeiCommonHttpRequest (not published): a ViewModel whose
// config request answers the config file shipped beside the library (an error bean "getConfig" when it is
// missing) and whose login check has no server to ask, so it reports the check finished.
package com.jk.fufeicommon.livedata;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jk.fufeicommon.bean.FufeiCommonErrorBean;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;

public class FufeiCommonHttpRequest extends ViewModel {
    private final MutableLiveData<String> configData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> checkLoginData = new MutableLiveData<>();
    private final MutableLiveData<FufeiCommonErrorBean> errorEvent = new MutableLiveData<>();

    public LiveData<String> getConfigData() {
        return configData;
    }

    public LiveData<Boolean> getCheckLoginData() {
        return checkLoginData;
    }

    public LiveData<FufeiCommonErrorBean> getErrorEvent() {
        return errorEvent;
    }

    public void getConfig(Context context) {
        String config = FufeiCommonDataUtil.readConfig();
        if (config == null) {
            errorEvent.postValue(new FufeiCommonErrorBean("getConfig", "config.json not found"));
        } else {
            configData.postValue(config);
        }
    }

    public void checkLogin(Context context) {
        checkLoginData.postValue(true);
    }
}
