// Stand-in written for this project: part of the payment plug-in (a billing service) that its own files call.
package com.bramelio.plugin.conf.flags;

/** How a task's call ended. */
public enum BASIC_STATUS_CODE {
    HANDLE_SUCCESS("00"),
    HANDLE_ERROR("01"),
    HANDLE_NET_TIME_OUT("02");

    private final String code;

    BASIC_STATUS_CODE(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
