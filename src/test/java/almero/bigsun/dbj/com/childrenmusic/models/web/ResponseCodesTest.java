/*
 * Checks the fromCode lookups of the response enums. Missing, empty, non-numeric, unknown or
 * negative codes must give the error value, and known codes must map to their named results. Four
 * of the enums take the code as a string, and LoginResult takes an int.
 */
package almero.bigsun.dbj.com.childrenmusic.models.web;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Every answer code maps to a result, so the screens' switches never see null. */
public class ResponseCodesTest {

    @Test
    public void unknownMissingOrUnreadableCodesFallBackToTheErrorResult() {
        // Covers null, empty, a letter, an unused digit and a negative number.
        for (String code : new String[]{null, "", "x", "9", "-7"}) {
            assertEquals(RegistMsgResponse.MsgResult.OTHER_ERROR, RegistMsgResponse.MsgResult.fromCode(code));
            assertEquals(UserRegistResponse.RegistResult.OTHER_ERROR, UserRegistResponse.RegistResult.fromCode(code));
            assertEquals(FindPassMsgResponse.FindPassMsgResult.OTHER_ERROR, FindPassMsgResponse.FindPassMsgResult.fromCode(code));
            assertEquals(UpdatePassResponse.PassUpdateResult.OTHER_ERROR, UpdatePassResponse.PassUpdateResult.fromCode(code));
        }
        // For logins, unknown code 9 gives SYSERROR rather than an error value of its own.
        assertEquals(LoginResponse.LoginResult.SYSERROR, LoginResponse.LoginResult.fromCode(9));
        // " 2" with a leading space still maps, so the string is trimmed before it is read as a
        // number.
        assertEquals(RegistMsgResponse.MsgResult.USERNAME_EXIST, RegistMsgResponse.MsgResult.fromCode(" 2"));
        assertEquals(UserRegistResponse.RegistResult.NICK_NOTVALID, UserRegistResponse.RegistResult.fromCode("4"));
        assertEquals(FindPassMsgResponse.FindPassMsgResult.NOT_REGIST, FindPassMsgResponse.FindPassMsgResult.fromCode("1"));
        assertEquals(UpdatePassResponse.PassUpdateResult.SUCCESS, UpdatePassResponse.PassUpdateResult.fromCode("0"));
        assertEquals(LoginResponse.LoginResult.PASS_ERROR, LoginResponse.LoginResult.fromCode(1));
    }
}
