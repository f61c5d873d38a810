/*
 * Wraps the password-update reply, converting the raw status string to a PassUpdateResult each
 * time getStatus is called; codes other than 0 and 1 map to OTHER_ERROR.
 */
package almero.bigsun.dbj.com.childrenmusic.models.web;

import almero.bigsun.dbj.com.childrenmusic.utils.Tools;

/**
 * 找回密码响应
 */
public class UpdatePassResponse {

    private String status;


    public PassUpdateResult getStatus() {
        return PassUpdateResult.fromCode(status);
    }

    public enum PassUpdateResult {

        SUCCESS(0, "找回密码成功"),
        /**
         * NOT_REGIST and OTHER_ERROR carry the same failure text, so only the code tells them
         * apart.
         */
        NOT_REGIST(1, "找回密码失败"),
        OTHER_ERROR(-1, "找回密码失败");

        int code;
        String desc;

        PassUpdateResult(int result, String desc) {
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
         * Returns the first constant whose code matches, or OTHER_ERROR when none does, for
         * example for "9".
         */
        public static PassUpdateResult fromCode(String codeStr) {
            int code = Tools.parseInt(codeStr, -1);

            for (PassUpdateResult r : PassUpdateResult.values()) {
                if (code == r.getCode()) {
                    return r;
                }
            }

            return OTHER_ERROR;
        }
    }

}
