// Stand-in written for this project: part of the payment plug-in (a billing service) that its own files call.
package com.bramelio.plugin.conf.flags;

/** The service's responseCode of a call it carried out (A002 is its refusal, see QueryTradeTask). */
public enum BRAMELIO_STATUS_CODE {
    SUCCESS("A001");

    private final String code;

    BRAMELIO_STATUS_CODE(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
