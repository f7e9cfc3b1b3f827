package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import bh.truetech.mediasaver.DownloadService;
import bh.truetech.mediasaver.R;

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
            case 0: {
                DownloadService service = (DownloadService) target;
                String message = (String) payload;
                service.postProgress(code, 100, (String) extra, message);
                NotificationManager nm = service.getSystemService(NotificationManager.class);
                if (nm != null) {
                    Notification done = new Notification.Builder(service, "true_downloader_done").setSmallIcon(R.drawable.ic_app_layers)
                            .setContentTitle("True Downloader").setContentText(message).setAutoCancel(true).build();
                    nm.notify(4102, done);
                }
                // Every accepted start counted one job; the last one to end stops the service.
                if (--service.activeJobCount <= 0) {
                    service.stopForeground(true);
                    service.stopSelf();
                }
                break;
            }
            default: {
                BiometricVaultController controller = (BiometricVaultController) target;
                ArrayList<ContentItem> items = (ArrayList<ContentItem>) payload;
                byte[] password = (byte[]) extra;
                ContentResolver resolver = controller.activity.getContentResolver();
                int added = 0;
                try {
                    for (ContentItem item : items) {
                        // A file that can't be read or stored is skipped and not counted.
                        try (InputStream input = resolver.openInputStream(item.uri)) {
                            String mimeType = resolver.getType(item.uri);
                            controller.mediaVault.storeMedia(password, item.name, mimeType == null ? "application/octet-stream" : mimeType, input);
                            added++;
                        } catch (Exception e) {
                            ErrorLog.error("Vault import failed");
                        }
                    }
                } finally {
                    // This copy is the worker's own; nothing else reads it.
                    Arrays.fill(password, (byte) 0);
                }
                controller.activity.runOnUiThread(new ShareUiUpdateTask(controller, added, items, code));
                break;
            }
        }
    }
}
