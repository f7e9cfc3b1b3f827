package unnamed;

/** Checks the sign-in page for the login cookie and saves the session once it is there. */
public final class LoginPoller implements Runnable {
    @Override
    public final void run() {
        // TODO(#6)
    }
}
