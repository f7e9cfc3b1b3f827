/*
 * Robolectric tests of MediaVault, reached through a set-up MainActivity's vaultController. They
 * cover the encrypted frame layout and its round trip, refusal of a wrong key, flipped bytes,
 * out-of-range frame lengths and trailing bytes, a failed import that only shows a failure toast,
 * and the password vault and biometric wrap rules. Key and media come from fixed-seed Random, so
 * every run writes the same bytes.
 */
package unnamed;

import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.AEADBadTagException;

import bh.truetech.mediasaver.MainActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaVaultTest {
    MainActivity activity;
    MediaVault vault;
    byte[] key = new byte[32];
    /**
     * 300000 bytes split into frames of at most 131072 gives 131072, 131072 and 37856: the three
     * data frames the length check expects.
     */
    byte[] media = new byte[300000];

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        vault = activity.vaultController.mediaVault;
        new Random(2).nextBytes(key);
        new Random(3).nextBytes(media);
    }

    /**
     * Closing the buffered stream flushes it before toByteArray; without the try block the
     * buffered tail would be missing.
     */
    byte[] export(byte[] key, VaultEntry entry) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (BufferedOutputStream output = new BufferedOutputStream(bytes)) {
            vault.exportEntry(key, entry, output);
        }
        return bytes.toByteArray();
    }

    /** Overwrites the file at offset with the given bytes. */
    static void patch(File file, long offset, byte... bytes) throws IOException {
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.seek(offset);
            out.write(bytes);
        }
    }

    @Test
    public void framesRoundTripAndRejectTamperingWrongKeyAndBadLengths() throws Exception {
        vault.storeMedia(key, "clip.mp4", "video/mp4", new ByteArrayInputStream(media));
        VaultEntry entry = vault.listEntries(key).get(0);
        assertEquals("clip.mp4 video/mp4", entry.name + " " + entry.mimeType);
        File file = vault.vaultFile(entry.id);
        // Magic, metadata frame (29 bytes: two UTFs and a long), three data frames, end frame.
        assertEquals(4 + (4 + 28 + 29) + 3 * (4 + 28) + media.length + (4 + 28), file.length());
        assertArrayEquals(media, export(key, entry));

        byte[] wrongKey = key.clone();
        wrongKey[0] ^= 1;
        // A wrong key lists no entries rather than throwing; only export raises the tag failure.
        assertTrue(vault.listEntries(wrongKey).isEmpty());
        assertThrows(AEADBadTagException.class, () -> export(wrongKey, entry));

        byte[] original = java.nio.file.Files.readAllBytes(file.toPath());
        // Flips one bit 20 bytes into the first data frame, past its 4-byte length field at offset
        // 65.
        patch(file, 4 + 61 + 4 + 20, (byte) (original[4 + 61 + 4 + 20] ^ 1));
        assertThrows(AEADBadTagException.class, () -> export(key, entry));
        // A frame length under nonce + tag or over 128 KiB + 28 is refused as corrupt data.
        for (int length : new int[]{27, 131072 + 29}) {
            java.nio.file.Files.write(file.toPath(), original);
            // Writes the length big-endian over the first data frame's length field.
            patch(file, 4 + 61, (byte) (length >>> 24), (byte) (length >>> 16), (byte) (length >>> 8), (byte) length);
            assertThrows(IOException.class, () -> export(key, entry));
        }
        // One extra byte after the end frame also counts as corrupt.
        java.nio.file.Files.write(file.toPath(), Arrays.copyOf(original, original.length + 1));
        assertThrows(IOException.class, () -> export(key, entry));
    }

    @Test
    public void importThatCannotBeStoredIsNotCounted() throws Exception {
        Uri uri = Uri.parse("content://picked/a.png");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(media));
        // The vault folder can't be made: a file stands in its place.
        assertTrue(vault.mediaDir.createNewFile());
        activity.showVault();
        BiometricVaultController controller = activity.vaultController;
        controller.passwordBytes = key;
        ArrayList<ContentItem> items = new ArrayList<>();
        items.add(new ContentItem(uri, "a.png"));
        // Passes the controller's current requestId and a copy of the key, then idles the main
        // looper so the posted toast is shown.
        new UiNotifier(controller, items, key.clone(), controller.requestId).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("تعذّر إضافة الملفات.", ShadowToast.getTextOfLatestToast());
        // A direct store also fails with IOException while the folder is blocked.
        assertThrows(IOException.class, () -> vault.storeMedia(key, "a", "image/png", null));
    }

    @Test
    public void passwordVaultIsMadeOnceAndABiometricWrapMustBe60Bytes() throws Exception {
        vault.initPasswordVault("correct horse".toCharArray());
        assertThrows(IllegalStateException.class, () -> vault.initPasswordVault("other password".toCharArray()));
        // Flag 2 is Base64.NO_WRAP. A 59-byte wrap is one byte short of 60, so getBiometricCipher
        // returns null.
        vault.prefs.edit().putString("biometricWrap", android.util.Base64.encodeToString(new byte[59], 2)).commit();
        assertNull(vault.getBiometricCipher());
    }
}
