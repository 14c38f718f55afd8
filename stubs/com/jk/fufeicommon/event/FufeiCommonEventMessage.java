// Stand-in for the maker's pay/login library's FufeiCommonEventMessage (not published): the EventBus message
// the library posts (login done, login expired, "open VIP" tapped on the Me tab).
package com.jk.fufeicommon.event;

public class FufeiCommonEventMessage<T> {
    public enum Code {
        LOGIN_SUCCESS, LOGIN_OVERDUE, MINE_GOVIP
    }

    private final Code code;
    private final T data;

    public FufeiCommonEventMessage(Code code) {
        this(code, null);
    }

    public FufeiCommonEventMessage(Code code, T data) {
        this.code = code;
        this.data = data;
    }

    public Code getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
