// Stand-in written for this project: part of the payment plug-in (a billing service) that its own files call.
package com.bramelio.plugin.conf.code;

/** The function codes of the payment service's calls; each is sent under its own name. */
public enum FUNCODE_CODE {
    VOUCHER_GET,
    QUERY_TRADE_RESULT;

    public String getFuncode() {
        return name();
    }
}
