package session;

/**
 * State of the current dashboard session shared by the screens of one process.
 */
public final class SessionState {

    /**
     * Whether the user is still logged in to the open playlist; the dashboard clears it before it
     * switches the account or logs out.
     */
    public static boolean loginFlag = true;

    /**
     * Private: only the static flag is used, never an instance.
     */
    private SessionState() {
    }
}
