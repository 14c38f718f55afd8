// Stand-in for the maker's pay/login library's FufeiCommonEventMessage (not published): the EventBus message
// the library posts (login done, login expired, "open VIP" tapped on the Me tab).
package com.jk.fufeicommon.event;

public class FufeiCommonEventMessage<T> {
    public enum Code {
        LOGIN_SUCCESS, LOGIN_OVERDUE, MINE_GOVIP
    }

    private final Code code;

    public FufeiCommonEventMessage(Code code) {
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
