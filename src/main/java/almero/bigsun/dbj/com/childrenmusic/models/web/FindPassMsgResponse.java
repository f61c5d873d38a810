/*
 * Wraps the send-code reply for password recovery: the raw validateStatus string is turned into a
 * FindPassMsgResult on each get, and any code other than 0 or 1 becomes OTHER_ERROR with its
 * network message.
 */
package almero.bigsun.dbj.com.childrenmusic.models.web;

import almero.bigsun.dbj.com.childrenmusic.utils.Tools;

/***
 * 找回密码向后台发送验证码请求响应
 */
public class FindPassMsgResponse {

    private String validateStatus;

    public FindPassMsgResult getValidateStatus() {
        return FindPassMsgResult.fromCode(validateStatus);
    }

    public enum FindPassMsgResult {

        SUCCESS(0, "验证码发送成功，请注意查收..."),
        NOT_REGIST(1, "账号未注册..."),
        OTHER_ERROR(-1, "网络不给力");

        int code;
        String desc;

        FindPassMsgResult(int result, String desc) {
            this.code = result;
            this.desc = desc;
        }

        public int getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Scans the constants for the parsed code; the -1 fallback given to Tools.parseInt equals
         * OTHER_ERROR's own code, and "7" also ends at OTHER_ERROR.
         */
        public static FindPassMsgResult fromCode(String codeStr) {
            int code = Tools.parseInt(codeStr, -1);

            for (FindPassMsgResult r : FindPassMsgResult.values()) {
                if (code == r.getCode()) {
                    return r;
                }
            }

            return OTHER_ERROR;
        }
    }

}
