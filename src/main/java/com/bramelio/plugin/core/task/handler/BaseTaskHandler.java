/*
 * Runs one request task and turns its reply into a TaskMessage. execute shows progress on the
 * PluginTask, then gets the raw reply from the subclass's buildRequest. It parses the reply as a
 * form string and copies the response code, error code and message into the handler's single
 * TaskMessage. A null reply is reported as a network timeout. A responseCode other than the
 * success code becomes an error whose responseMsg is split on '#'. postWithRetry is a static
 * helper that subclasses can call inside buildRequest.
 */
package com.bramelio.plugin.core.task.handler;

import com.bramelio.plugin.conf.flags.BASIC_STATUS_CODE;
import com.bramelio.plugin.conf.flags.BRAMELIO_ERROR_CODE;
import com.bramelio.plugin.conf.flags.BRAMELIO_STATUS_CODE;
import com.bramelio.plugin.core.task.PluginTask;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.core.task.handler.api.TaskHandler;
import com.bramelio.plugin.manager.params.PaymentRequestBuilder;
import com.bramelio.plugin.utils.HttpUtils;
import com.bramelio.plugin.utils.StringUtils;

import java.util.HashMap;

public abstract class BaseTaskHandler implements TaskHandler {
    private PluginTask listener              = null;
    /**
     * Created once per handler and returned by every execute call, so a caller holding an earlier
     * result sees the changes made by later calls.
     */
    private TaskMessage message               = null;
    private PaymentRequestBuilder paramsBuilder = null;

    public BaseTaskHandler(PluginTask task) {
        this.listener = task;
        this.message = new TaskMessage();
        this.paramsBuilder = PaymentRequestBuilder.getInstance();
    }

    /**
     * Sends the data to the url, trying at most twice with a pause of one second
     * between the attempts.
     *
     * @param url
     *            url
     * @param data
     *            the command data need to be sent to the server
     * @return the reply, or null when the service reports a communication failure
     */
    protected static String postWithRetry(String url, String data) {
        int retry = 0;
        String msg = null;
        // At most two posts: each failure raises retry by one, and after the second failure (retry
        // 2) the loop ends.
        while (retry < 2) {
            msg = HttpUtils.post(url, data);
            // A null reply and the service's failure text both count as a failed attempt.
            if (msg == null || msg.equals("中小开发者HTTPS服务通讯失败")) {
                retry++;
                new StringBuilder("重发消息次数:").append(retry);
                try {
                    // The pause also follows the second failure, so two failed posts take about
                    // two seconds before this method returns.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
            } else {
                new StringBuilder("接收到原报文: ").append(msg);
                return msg;
            }

        }
        // After two failures msg is either null or the failure text, and both reach the caller as
        // null.
        if ("中小开发者HTTPS服务通讯失败".equals(msg)) {
            return null;
        } else {
            return msg;
        }

    }

    /**
     * A "code#message" text gives {code, message}, e.g. "E01#bad sign" gives {"E01", "bad sign"}.
     * split drops trailing empty parts, so "E01#" yields one element, and a text with two '#'
     * yields three; both take the PE011 branch.
     */
    private static String[] splitErrorMessage(String errorResp) {
        String mask[] = errorResp.split("#");
        if (mask.length == 2) {
            return mask;
        } else {
            // not in the "code#message" form: reported as PE011 with the raw text
            return new String[] {BRAMELIO_ERROR_CODE.PE011.name(), errorResp};
        }
    }

    /**
     * The fields set on the message depend on the branch taken: timeout, error or success.
     */
    @Override
    public final TaskMessage execute(String... args) {
        listener.updateProgress("处理中...");
        String req = buildRequest(args);

        // A null result from buildRequest is reported as a timeout with error code PE002, without
        // any parsing.
        if (req == null) {
            message.status = BASIC_STATUS_CODE.HANDLE_NET_TIME_OUT;
            message.respCode = message.status.getCode();
            message.errorCode = "PE002";
            message.respMsg = "网络通讯超时";
            return message;
        }

        // responseCode is cast and compared without a null check, so the reply must contain it.
        HashMap mask = StringUtils.parseFormString(req, true);
        String errorCode[] = null;
        String respCode = null;

        if (!((String) mask.get("responseCode")).equals(BRAMELIO_STATUS_CODE.SUCCESS
                .getCode())) {
            respCode = (String) mask.get("responseCode");

            if (mask.containsKey("responseMsg")) {
                errorCode = splitErrorMessage((String) mask.get("responseMsg"));
            } else {
                // Without responseMsg, the response code itself becomes the error code.
                errorCode = new String[] {respCode, "未知错误"};
            }

            message.status = BASIC_STATUS_CODE.HANDLE_ERROR;
            message.respCode = respCode;
            message.errorCode = errorCode[0];
            message.respMsg = errorCode[1];
            // The parsed map is kept so that callers can read reply fields not copied into the
            // message.
            message.mask = mask;
        } else {
            respCode = (String) mask.get("responseCode");
            message.status = BASIC_STATUS_CODE.HANDLE_SUCCESS;
            message.respCode = respCode;
            message.mask = mask;
        }
        return message;
    }

    /**
     * Performs the request and returns the raw reply as a form string, or null when no reply
     * arrived.
     */
    protected abstract String buildRequest(String... args);
}
