package unnamed;

import java.util.ArrayList;

import bh.truetech.mediasaver.DownloadService;

/**
 * Mode 0 reports a finished download job of DownloadService on the main thread (code 2 saved, 3
 * failed). The vault constructor gives mode 1, the worker that encrypts the picked files into the
 * vault.
 */
public final class UiNotifier implements Runnable {
    public final byte mode;
    public final Object target;
    /** Mode 0: the message; mode 1: the ContentItem list. */
    public final Object payload;
    /** Mode 0: the job id; mode 1: the password bytes. */
    public final Object extra;
    /** Mode 0: the result code; mode 1: the request id. */
    public final int code;

    public UiNotifier(DownloadService service, String message, int resultCode, String jobId, byte mode) {
        this.mode = mode;
        this.target = service;
        this.payload = message;
        this.extra = jobId;
        this.code = resultCode;
    }

    public UiNotifier(BiometricVaultController controller, ArrayList<ContentItem> items, byte[] password, int requestId) {
        this.mode = 1;
        this.target = controller;
        this.payload = items;
        this.extra = password;
        this.code = requestId;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // TODO(#3): post the result to the overlay and the done notification, count the
                // job down and stop the service when none is left
                break;
            default:
                // TODO(#10): encrypt the items into the vault, then post ShareUiUpdateTask kind 1
                break;
        }
    }
}
