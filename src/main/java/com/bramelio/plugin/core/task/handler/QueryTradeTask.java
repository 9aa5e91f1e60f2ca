/*
 * Queries the result of a trade and repeats the query until the result is final or the retries run
 * out. execute posts args[0] to a fixed URL with one attempt per call through queryWithRetry, then
 * calls itself recursively in two cases. After a missing reply it waits 100 ms times the retry
 * count; while transStatus is A003 or A004 it waits 200 ms. Both paths share the retryCount field,
 * which this class never resets. A responseCode of A002 becomes an error split on '#'. Every other
 * reply ends as a success carrying a copy of the parsed map.
 */
package com.bramelio.plugin.core.task.handler;

import com.bramelio.plugin.conf.flags.BASIC_STATUS_CODE;
import com.bramelio.plugin.core.task.PluginTask;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.core.task.handler.api.TaskHandler;
import com.bramelio.plugin.manager.params.PaymentRequestBuilder;
import com.bramelio.plugin.utils.HttpUtils;
import com.bramelio.plugin.utils.StringUtils;

import java.util.HashMap;

public final class QueryTradeTask implements TaskHandler {
    private PluginTask    listener      = null;
    private TaskMessage     message       = null;
    private PaymentRequestBuilder paramsBuilder = null;

    /**
     * Shared by both retry paths and compared with 2 in each. For example, three null replies in a
     * row run: attempt, 100 ms, attempt, 200 ms, attempt, timeout.
     */
    private int                                 retryCount                        = 0;

    public QueryTradeTask(PluginTask task) {
        this.listener = task;
        this.message = new TaskMessage();
        this.paramsBuilder = PaymentRequestBuilder.getInstance();
    }

    /**
     * Only status, respCode and mask are set; errorCode and respMsg keep whatever an earlier call
     * left.
     */
    private TaskMessage buildSuccessMessage(HashMap mask) {
        String respCode = (String) mask.get("responseCode");
        message.status = BASIC_STATUS_CODE.HANDLE_SUCCESS;
        message.respCode = respCode;
        message.mask = mask;
        return message;
    }

    // a single attempt; a failed one is followed by a pause of one second
    private static String queryWithRetry(String url, String data) {
        int retry = 0;
        String msg = null;
        // retry <= 0 allows exactly one pass, because a failure sets retry to 1 and ends the loop.
        while (retry <= 0) {
            msg = HttpUtils.post(url, data);
            if (msg == null || msg.equals("中小开发者HTTPS服务通讯失败")) {
                retry++;
                new StringBuilder("重发消息次数:").append(retry);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
            } else {
                new StringBuilder("接收到原报文: ").append(msg);
                return msg;
            }
        }
        // After a failed attempt msg can be the failure text rather than null; execute only
        // retries on null.
        return msg;
    }

    @Override
    public final TaskMessage execute(String... args) {
        listener.updateProgress("查询交易结果...");

        // args must contain at least one element holding the ready request string.
        String req = args[0];
        String resp = queryWithRetry ("http://api.paygateway.example", req);

        if (resp == null) {
            if (retryCount >= 2){
                message.status = BASIC_STATUS_CODE.HANDLE_NET_TIME_OUT;
                message.respCode = message.status.getCode();
                message.errorCode = "PE002";
                message.respMsg = "网络通讯超时";
                return message;
            }
            // The wait grows with the count: 100 ms before the second attempt and 200 ms before
            // the third.
            long sleepTime = 100 * (++retryCount);
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
            }
            // The recursive call fills the same message object, so its return value is not needed.
            this.execute(req);
            return this.message;
        }

        HashMap mask = StringUtils.parseFormString(resp, true);
        String errorCode[] = null;
        String respCode = null;

        if (((String) mask.get("responseCode")).equals("A002")) {
            respCode = (String) mask.get("responseCode");

            if (respCode.equals("A002")
                    && mask.containsKey("responseMsg")) {
                // No length check here: a responseMsg without '#' gives one element, which then
                // serves as both errorCode and respMsg.
                errorCode = ((String) mask.get("responseMsg")).split("#");
            } else {
                errorCode = new String[] {"A002", "未知错误"};
            }

            message.status = BASIC_STATUS_CODE.HANDLE_ERROR;
            message.respCode = respCode;
            message.errorCode = errorCode[0];
            message.respMsg = errorCode.length > 1 ? errorCode[1] : errorCode[0];
            message.mask = mask;
        } else {
            HashMap backupMask = new HashMap();
            backupMask.putAll(mask);
            // transStatus is read without a null check, so non-A002 replies must contain it.
            String transStatus = (String) mask.get("transStatus");

            // A003 and A004 are treated as not yet final and are queried again.
            if (transStatus.equals("A003")
                    || transStatus.equals("A004")) {
                if (retryCount >= 2) {
                    // Once the retries are used up, a still-pending result is returned as a
                    // success, so callers have to check transStatus in the mask.
                    return buildSuccessMessage(backupMask);
                }

                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                }

                retryCount ++;
                this.execute(req);
                return this.message;
            }
            return buildSuccessMessage(backupMask);
        }
        // Reached only from the A002 branch.
        return message;
    }
}
