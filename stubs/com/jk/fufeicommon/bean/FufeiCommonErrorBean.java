// Stand-in for the maker's pay/login library's request-error bean (not published): which request failed and why.
package com.jk.fufeicommon.bean;

public class FufeiCommonErrorBean {
    private final String methodName;
    private final String error;

    public FufeiCommonErrorBean(String methodName, String error) {
        this.methodName = methodName;
        this.error = error;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getError() {
        return error;
    }
}
