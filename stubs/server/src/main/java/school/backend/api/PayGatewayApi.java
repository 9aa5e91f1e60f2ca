// The stand-in for the app's backend: the payment plug-in's gateway (a billing service), which answers unpaid.
package school.backend.api;

import school.backend.Reply;
import school.backend.Request;
import school.backend.Router;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The payment plug-in's trade query (com.bramelio QueryTradeTask posts a signed form to
 * http://api.paygateway.example). Its replies are forms too: responseCode A001 (the query was carried
 * out; A002 would be a refusal with responseMsg "code#message") and the trade's transStatus, A001 paid
 * or A002 not paid (A003/A004, still in progress, make the plug-in ask again). No trade is paid here.
 */
public class PayGatewayApi {

    public void register(Router r) {
        r.route("/", this::queryTrade);
    }

    /** Any order: the trade is not paid; the order number and the app's id come back as sent. */
    Object queryTrade(Request q) {
        String form = "funcode=" + encode(q.param("funcode", "")) + "&appId=" + encode(q.param("appId", ""))
                + "&mhtOrderNo=" + encode(q.param("mhtOrderNo", "")) + "&responseCode=A001&transStatus=A002";
        return Reply.text(200, "text/plain;charset=UTF-8", form);
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
