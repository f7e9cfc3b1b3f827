package unnamed;

public class DownloadCallback {
    // Library-fragment role (issue 16/17): only the type, as WatchdogTimer's listener.
}
