/*
 * Carries a LOGIN or LOGOUT state in a public, reassignable field that the constructor sets.
 */
package almero.bigsun.dbj.com.childrenmusic.events;

public class LoginChangeEvent {
    public enum LoginState{
        LOGIN,
        LOGOUT
    }

    public LoginState state ;

    public LoginChangeEvent(LoginState state) {
        this.state = state;
    }
}
