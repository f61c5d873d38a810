/*
 * Holds the server's login answer as plain strings, with an enum that turns a numeric status code
 * into a result. A status read as a number can be passed to fromCode, and any code without its own
 * constant, -1 included, comes back as SYSERROR.
 */
package almero.bigsun.dbj.com.childrenmusic.models.web;

/**
 * 登陆响应
 */
public class LoginResponse {

    private String loginStatus;
    private String userID;
    private String userName;
    private String loginMessage;

    public String getLoginStatus() {
        return loginStatus;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getLoginMessage() {
        return loginMessage;
    }

    public enum LoginResult {

        SUCCESS(0),
        PASS_ERROR(1),
        NAME_NOT_EXIST(2),
        PARAM_ERROR(3),
        SYSERROR(-1);

        int code;

        LoginResult(int result) {
            this.code = result;
        }

        public int getCode() {
            return code;
        }

        /**
         * Any code without a matching constant ends at SYSERROR, so the result is never null.
         */
        public static LoginResult fromCode(int code) {
            // Linear scan of the five constants: code 2 returns NAME_NOT_EXIST, while code 7
            // matches none and falls through.
            for (LoginResult r : LoginResult.values()) {
                if (code == r.getCode()) {
                    return r;
                }
            }

            return SYSERROR;
        }
    }
}
