/*
 * Wraps the registration reply: getRegisterStatus turns the raw registerStatus string into a
 * RegistResult on each call, with codes 0 to 4 naming the outcome and every other value giving
 * OTHER_ERROR.
 */
package almero.bigsun.dbj.com.childrenmusic.models.web;

import almero.bigsun.dbj.com.childrenmusic.utils.Tools;

public class UserRegistResponse {

    private String registerStatus;

    public RegistResult getRegisterStatus() {
        return RegistResult.fromCode(registerStatus);
    }

    public enum RegistResult {

        /**
         * Only SUCCESS has an empty message; codes 1 to 4 each carry the reason registration was
         * refused.
         */
        SUCCESS(0, ""),
        INFO_INCOMPLETE(1, "注册信息不完整"),
        USERNAME_EXIST(2, "用户名已经注册"),
        PASSWORD_NOTVALID(3, "登陆密码不符合规则"),
        NICK_NOTVALID(4, "昵称不符合规则"),
        OTHER_ERROR(-1, "网络不给力");

        int code;
        String desc;

        RegistResult(int result, String desc) {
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
         * An input of "4" returns NICK_NOTVALID; "5" finds no match and returns OTHER_ERROR.
         */
        public static RegistResult fromCode(String codeStr) {
            int code = Tools.parseInt(codeStr, -1);

            for (RegistResult r : RegistResult.values()) {
                if (code == r.getCode()) {
                    return r;
                }
            }

            return OTHER_ERROR;
        }
    }

}
