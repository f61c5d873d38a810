/*
 * Wraps the registration SMS reply: getValidateStatus parses the raw validateStatus string on each
 * call and maps 0, 1 and 2 to their results, with anything else giving OTHER_ERROR.
 */
package almero.bigsun.dbj.com.childrenmusic.models.web;

import almero.bigsun.dbj.com.childrenmusic.utils.Tools;

public class RegistMsgResponse {

    private String validateStatus;

    public MsgResult getValidateStatus() {
        return MsgResult.fromCode(validateStatus);
    }

    public enum MsgResult {

        /**
         * SUCCESS carries an empty message, so getDesc gives no text for it.
         */
        SUCCESS(0, ""),
        SEND_FAILED(1, "发送短信失败"),
        USERNAME_EXIST(2, "用户名已经注册"),
        OTHER_ERROR(-1, "网络不给力");

        int code;
        String desc;

        MsgResult(int result, String desc) {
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
         * Linear scan over the four constants; an unmatched code such as 3 returns OTHER_ERROR.
         */
        public static MsgResult fromCode(String codeStr) {
            int code = Tools.parseInt(codeStr, -1);

            for (MsgResult r : MsgResult.values()) {
                if (code == r.getCode()) {
                    return r;
                }
            }

            return OTHER_ERROR;
        }
    }

}
