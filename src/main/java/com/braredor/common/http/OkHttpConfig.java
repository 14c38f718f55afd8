/*
 * Read once, when the class loads, from the SERVER_URL meta-data; every request path is appended
 * to it.
 */
package com.braredor.common.http;

import com.braredor.BaseCommonApplication;
import com.braredor.common.utils.AppKitUtil;

/**
 * 网络配置：服务器地址取自清单的SERVER_URL，以"/"结尾
 */
public class OkHttpConfig {
    public static final String HTTP_IMAGE_SHADOW_HOSTURL = AppKitUtil.getAppMetaData(BaseCommonApplication.getInstance(), "SERVER_URL");
}
