/*
 * Builds form-encoded request strings for two calls, a voucher fetch and a trade-result query,
 * using one parameter map inside the single shared instance. Each build method clears the map
 * first and returns a string, so the map only holds the parameters of the latest build. Two
 * threads must not build at the same time.
 */
package com.bramelio.plugin.manager.params;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.conf.code.FUNCODE_CODE;
import com.bramelio.plugin.utils.NativeUtils;
import com.bramelio.plugin.utils.StringUtils;

import java.util.HashMap;

public final class PaymentRequestBuilder {

    /**
     * Reused by every build; it is cleared at the start of each one.
     */
    private HashMap params;

    private PaymentRequestBuilder() {
        this.params = new HashMap(13);
    }

    // 单例的内部类，因为内部类只有被调用时才会执行，所以，可以单例
    private static class InstanceHolder {
        static final PaymentRequestBuilder INSTANCE = new PaymentRequestBuilder(
                                                           );
    }

    public static PaymentRequestBuilder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public final String buildVoucherGetRequest(String appId, String nowPayOrderNo, String orderSysReserveSign, String payChannelType) {
        params.clear();
        params.put("funcode",
                FUNCODE_CODE.VOUCHER_GET.getFuncode());
        params.put("appId", appId);
        params.put("nowPayOrderNo", nowPayOrderNo);
        params.put("orderSysReserveSign", orderSysReserveSign);
        params.put("payChannelType", payChannelType);
        params.put("deviceType", "01");

        return StringUtils.createFormString(params, false, false);
    }

    public final String buildQueryTradeRequest(String appId, String mhtOrderNo) {
        params.clear();
        params.put("funcode",
                FUNCODE_CODE.QUERY_TRADE_RESULT.getFuncode());
        params.put("appId", appId);
        params.put("mhtOrderNo", mhtOrderNo);
        params.put("mhtCharset", "UTF-8");

        // The signature covers only the parameters put so far; mhtSignature and mhtSignType are
        // added afterwards and are left out of it. The value is md5(form + "&" + md5(signKey)).
        String signature = StringUtils.createFormString(params, true, false);
        signature = NativeUtils.md5(signature + "&"
                + NativeUtils.md5(PluginConfig.signKey));
        params.put("mhtSignature", signature);
        params.put("mhtSignType", "MD5");

        return StringUtils.createFormString(params, false, false);
    }

}
