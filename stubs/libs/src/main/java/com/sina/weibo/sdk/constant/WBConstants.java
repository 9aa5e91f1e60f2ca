// Stand-in written for this project: the part of the Weibo SDK API this app uses.
package com.sina.weibo.sdk.constant;

public final class WBConstants {

    private WBConstants() {
    }

    /** Values of BaseResponse.errCode. */
    public static final class ErrorCode {
        public static final int ERR_OK = 0;
        public static final int ERR_CANCEL = 1;
        public static final int ERR_FAIL = 2;

        private ErrorCode() {
        }
    }
}
