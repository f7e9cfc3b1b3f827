/*
 * Keeps media encrypted on disk under a 256-bit vault key that the caller holds as a byte array.
 * initPasswordVault creates that key and stores it in shared preferences, wrapped under a PBKDF2
 * password key; the biometric methods prepare AES-GCM ciphers for a wrap under a keystore key.
 * storeMedia streams input into a .tdv file made of a magic int, a metadata frame at index -1,
 * data frames from index 0 and an empty end frame. listEntries and exportEntry read those frames
 * back with the same key. Each frame is AES-GCM sealed with its entry id and index as AAD, so
 * swapped or reordered frames fail to decrypt.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import bh.truetech.mediasaver.MainActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class MediaVault {
    /**
     * Checked by openVaultStream as the first int of every vault file.
     */
    private static final int MEDIA_MAGIC = 0x54445631;
    private static final int SALT_BYTES = 16;
    /**
     * Upper bound on the metadata frame's plaintext; readChunk accepts at most 4096 + 28 = 4124
     * sealed bytes for it.
     */
    private static final int MAX_META_BYTES = 4096;
    private static final int KEY_BITS = 256;
    /**
     * TAG_BITS / 8 = 16 tag bytes plus the 12-byte IV give the 28 bytes of overhead carried by
     * every sealed value.
     */
    private static final int TAG_BITS = 128;
    private static final int IV_BYTES = 12;
    /**
     * 1 GiB, or 1073741824 bytes: the most plaintext that storeMedia writes or exportEntry emits
     * for one entry.
     */
    private static final int MAX_FILE_SIZE = 1024 * 1024 * 1024;
    /**
     * Size of the read buffer in storeMedia, so each data frame holds at most 131072 plaintext
     * bytes.
     */
    private static final int MAX_CHUNK_SIZE = 131072;

    /**
     * Keystore alias shared by createBiometricCipher and getBiometricCipher.
     */
    private static final String BIOMETRIC_KEY =
        "true_downloader_vault_biometric";
    /**
     * Distinct AAD strings keep a key wrap from opening under the other wrap's context or as a
     * media frame.
     */
    private static final String PASSWORD_WRAP_AAD = "vault-password";
    private static final String BIOMETRIC_WRAP_AAD = "vault-biometric";

    private static final int PBKDF2_ITERATIONS = 250000;

    /**
     * Source of the salt, vault key and per-frame nonces.
     */
    public static final SecureRandom random = new SecureRandom();

    public final SharedPreferences prefs;
    public final File mediaDir;

    public MediaVault(MainActivity activity) {
        // Preferences hold the Base64 salt and the wrapped key; the media directory sits under the
        // no-backup files dir, which Android auto backup excludes.
        prefs = activity.getSharedPreferences("vault", Context.MODE_PRIVATE);
        mediaDir = new File(
            activity.getNoBackupFilesDir(),
            "protected-media"
        );
    }

    // Creates a fresh biometric-bound keystore key and returns a cipher ready to wrap the vault key.
    public static Cipher createBiometricCipher()
        throws InvalidAlgorithmParameterException,
        InvalidKeyException,
        NoSuchAlgorithmException,
        NoSuchProviderException,
        NoSuchPaddingException {
        // The key lives in AndroidKeyStore, needs user authentication before use, and is
        // invalidated when a new biometric is enrolled.
        KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        generator.init(
            BiometricCompat.setUserAuthenticationParameters(
                new KeyGenParameterSpec.Builder(
                    BIOMETRIC_KEY,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes("GCM")
                    .setEncryptionPaddings("NoPadding")
                    .setKeySize(KEY_BITS)
                    .setUserAuthenticationRequired(true)
            )
                .setInvalidatedByBiometricEnrollment(true)
                .build()
        );
        SecretKey key = generator.generateKey();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // No IV is passed here, so the provider picks one; it can be read from cipher.getIV().
        cipher.init(Cipher.ENCRYPT_MODE, key);
        cipher.updateAAD(BIOMETRIC_WRAP_AAD.getBytes(StandardCharsets.UTF_8));
        return cipher;
    }

    /**
     * Returns a decrypt cipher for the stored biometric wrap. Returns null when the wrap is missing
     * or has the wrong length, or the keystore has no key under the alias.
     */
    public final Cipher getBiometricCipher()
        throws IOException,
        InvalidAlgorithmParameterException,
        InvalidKeyException,
        NoSuchAlgorithmException,
        UnrecoverableKeyException,
        KeyStoreException,
        CertificateException,
        NoSuchPaddingException {
        // The wrap must be a 12-byte IV, 32 sealed key bytes and a 16-byte tag: 12 + 32 + 16 = 60
        // bytes.
        byte[] value = readPrefBytes("biometricWrap");
        if (value == null || value.length != TAG_BITS / Byte.SIZE + IV_BYTES + KEY_BITS / Byte.SIZE) {
            ErrorLog.error("Invalid enrollment");
            return null;
        }
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // load(null) must be called before any lookup in AndroidKeyStore.
        keyStore.load(null);
        SecretKey key = (SecretKey) keyStore.getKey(BIOMETRIC_KEY, null);
        if (key == null) {
            ErrorLog.error("Biometric key unavailable");
            return null;
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The IV is taken from the first 12 bytes of the stored wrap.
        cipher.init(
            Cipher.DECRYPT_MODE,
            key,
            new GCMParameterSpec(
                TAG_BITS,
                Arrays.copyOf(value, IV_BYTES)
            )
        );
        cipher.updateAAD(BIOMETRIC_WRAP_AAD.getBytes(StandardCharsets.UTF_8));
        return cipher;
    }

    public final synchronized byte[] initPasswordVault(char[] password)
        throws IOException,
        InvalidAlgorithmParameterException,
        InvalidKeyException,
        NoSuchAlgorithmException,
        InvalidKeySpecException,
        NoSuchPaddingException,
        BadPaddingException,
        IllegalBlockSizeException {
        // Setup runs once; a second call fails before any key is made.
        if (prefs.contains("passwordWrap")) {
            throw new IllegalStateException("Vault already configured");
        }

        byte[] salt = new byte[SALT_BYTES];
        random.nextBytes(salt);

        byte[] key = new byte[KEY_BITS / Byte.SIZE];
        // The vault key is random; the password only protects its wrap, which is a 60-byte sealed
        // copy.
        random.nextBytes(key);

        boolean committed = false;
        try {
            SecretKeySpec keySpec = deriveKey(password, salt);
            byte[] wrap = encryptChunk(
                keySpec,
                key,
                PASSWORD_WRAP_AAD
            );
            // commit() writes synchronously and reports failure, so the salt and the wrap are
            // stored together or the call throws.
            committed = prefs
                .edit()
                .putString(
                    "salt",
                    Base64.encodeToString(salt, Base64.NO_WRAP)
                )
                .putString(
                    "passwordWrap",
                    Base64.encodeToString(
                        wrap,
                        Base64.NO_WRAP
                    )
                )
                .commit();
            if (!committed) {
                throw new IOException("Cannot initialize vault");
            }
            // The returned key is left to the caller to clear; it is zeroed here only when commit
            // failed.
            return key;
        } finally {
            if (!committed) Arrays.fill(key, (byte) 0);
        }
    }

    public final byte[] readPrefBytes(String key)
        throws IOException {
        // A missing preference and an empty string are handled alike: the error is logged and null
        // is returned.
        String value = prefs.getString(key, "");
        if (value.isEmpty()) {
            ErrorLog.error("Vault is unavailable");
            return null;
        }
        return Base64.decode(value, Base64.NO_WRAP);
    }

    public static SecretKeySpec deriveKey(
        char[] password,
        byte[] salt
    ) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // PBKDF2-HMAC-SHA256 with 250000 iterations and a 256-bit output yields the password key
        // used for the wrap.
        PBEKeySpec spec = new PBEKeySpec(
            password,
            salt,
            PBKDF2_ITERATIONS,
            KEY_BITS
        );
        byte[] derived = null;
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance(
                "PBKDF2WithHmacSHA256"
            );
            derived = factory.generateSecret(spec).getEncoded();
            return new SecretKeySpec(derived, "AES");
        } finally {
            // PBEKeySpec keeps its own copy of the password, so clearing it leaves the caller's
            // array intact; SecretKeySpec copies derived, so zeroing derived leaves the returned
            // key unchanged.
            spec.clearPassword();
            if (derived != null) Arrays.fill(derived, (byte) 0);
        }
    }

    // Output layout: nonce followed by ciphertext and tag.
    public static byte[] encryptChunk(
        SecretKeySpec key,
        byte[] content,
        String aad
    ) throws InvalidAlgorithmParameterException,
        InvalidKeyException,
        NoSuchAlgorithmException,
        NoSuchPaddingException,
        BadPaddingException,
        IllegalBlockSizeException {
        // A fresh 12-byte random nonce is made on each call; a 32-byte input gives 12 + 32 + 16 =
        // 60 output bytes.
        byte[] nonce = new byte[IV_BYTES];
        random.nextBytes(nonce);

        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, nonce));
        cipher.updateAAD(aad.getBytes(StandardCharsets.UTF_8));

        byte[] encrypted = cipher.doFinal(content);
        byte[] ciphertext = Arrays.copyOf(
            nonce,
            nonce.length + encrypted.length
        );
        System.arraycopy(
            encrypted,
            0,
            ciphertext,
            nonce.length,
            encrypted.length
        );
        return ciphertext;
    }

    public static byte[] decryptChunk(
        SecretKeySpec key,
        byte[] ciphertext,
        String aad
    ) throws IOException,
        InvalidAlgorithmParameterException,
        InvalidKeyException,
        NoSuchAlgorithmException,
        NoSuchPaddingException,
        BadPaddingException,
        IllegalBlockSizeException {
        // Any input under 28 bytes cannot hold both the nonce and the tag.
        if (ciphertext.length < IV_BYTES + TAG_BITS / Byte.SIZE) {
            ErrorLog.error("Malformed encrypted value");
            return null;
        }

        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(
            Cipher.DECRYPT_MODE,
            key,
            new GCMParameterSpec(
                TAG_BITS,
                Arrays.copyOf(ciphertext, IV_BYTES)
            )
        );
        cipher.updateAAD(aad.getBytes(StandardCharsets.UTF_8));
        // A wrong key, altered bytes or a different AAD make doFinal throw AEADBadTagException,
        // which is a BadPaddingException.
        return cipher.doFinal(
            ciphertext,
            IV_BYTES,
            ciphertext.length - IV_BYTES
        );
    }

    // Each frame is bound to its entry id and position through the AAD.
    public static void writeChunk(
        DataOutputStream output,
        SecretKeySpec key,
        String mediaId,
        int chunkIndex,
        byte[] content
    ) throws IOException,
        InvalidAlgorithmParameterException,
        InvalidKeyException,
        NoSuchAlgorithmException,
        NoSuchPaddingException,
        BadPaddingException,
        IllegalBlockSizeException {
        // The frame AAD is mediaId + ":" + chunkIndex, so the id is followed by ":-1" for the
        // metadata frame and ":0" for the first data frame.
        byte[] encrypted = encryptChunk(
            key,
            content,
            mediaId + ":" + chunkIndex
        );
        // Each frame is a big-endian int length followed by the sealed bytes.
        output.writeInt(encrypted.length);
        output.write(encrypted);
    }

    public static DataInputStream openVaultStream(File file)
        throws IOException {
        DataInputStream input = new DataInputStream(
            new BufferedInputStream(new FileInputStream(file))
        );
        try {
            // A short file makes readInt throw EOFException, which the catch below also handles.
            if (input.readInt() != MEDIA_MAGIC) {
                throw new IOException("Invalid vault format");
            }
            return input;
        } catch (IOException failure) {
            // The stream is closed on failure because the caller never receives it.
            input.close();
            throw failure;
        }
    }

    public static byte[] readChunk(
        DataInputStream input,
        SecretKeySpec key,
        String mediaId,
        int chunkIndex,
        int maxPlaintext
    ) throws IOException,
        InvalidAlgorithmParameterException,
        InvalidKeyException,
        NoSuchAlgorithmException,
        NoSuchPaddingException,
        BadPaddingException,
        IllegalBlockSizeException {
        // The length prefix is bounded before any allocation: data frames allow 28 to 131100 bytes
        // and the metadata frame 28 to 4124, so a corrupt prefix cannot force a huge buffer.
        int length = input.readInt();
        if (
            length < IV_BYTES + TAG_BITS / Byte.SIZE ||
            length > maxPlaintext + IV_BYTES + TAG_BITS / Byte.SIZE
        ) {
            throw new IOException("Invalid encrypted media frame");
        }
        byte[] encrypted = new byte[length];
        input.readFully(encrypted);
        return decryptChunk(
            key,
            encrypted,
            mediaId + ":" + chunkIndex
        );
    }

    public final void exportEntry(
        byte[] key,
        VaultEntry entry,
        BufferedOutputStream output
    ) throws IOException,
        InvalidAlgorithmParameterException,
        InvalidKeyException,
        NoSuchAlgorithmException,
        NoSuchPaddingException,
        BadPaddingException,
        IllegalBlockSizeException {
        // The vault key bytes are used directly as the AES content key.
        SecretKeySpec contentKey = new SecretKeySpec(key, "AES");
        String mediaId = entry.id;
        try (DataInputStream input = openVaultStream(vaultFile(mediaId))) {
            // Frame -1 holds the metadata; it is not part of the exported media.
            byte[] metadata = readChunk(
                input,
                contentKey,
                mediaId,
                -1,
                MAX_META_BYTES
            );
            Arrays.fill(metadata, (byte) 0);

            long exportedBytes = 0;
            // Frames are read with rising indexes, so the AAD check fails on any reordered,
            // dropped or foreign frame; a truncated file ends in EOFException from readInt.
            for (int chunkIndex = 0; ; chunkIndex++) {
                byte[] chunk = readChunk(
                    input,
                    contentKey,
                    mediaId,
                    chunkIndex,
                    MAX_CHUNK_SIZE
                );
                try {
                    // An empty frame marks the end of the media data.
                    if (chunk.length == 0) {
                        // After the end frame the file must be at EOF; trailing bytes are
                        // rejected.
                        if (input.read() != -1) {
                            throw new IOException("Unexpected vault data");
                        }
                        return;
                    }
                    exportedBytes += chunk.length;
                    // Throws once the running total passes 1073741824 bytes, the same cap that
                    // storeMedia enforces.
                    if (exportedBytes > MAX_FILE_SIZE) {
                        throw new IOException("Invalid vault file");
                    }
                    // The output stream is written to but not closed; the caller owns it.
                    output.write(chunk);
                } finally {
                    Arrays.fill(chunk, (byte) 0);
                }
            }
        }
    }

    public final File vaultFile(String mediaId) {
        // Only 36-character ids made of lowercase hex and dashes, the shape of UUID.toString(),
        // become file names, which keeps path separators out.
        if (!mediaId.matches("[0-9a-f-]{36}")) {
            Checks.fail("Invalid vault id");
            return null;
        }
        return new File(mediaDir, mediaId + ".tdv");
    }

    public final ArrayList<VaultEntry> listEntries(byte[] key) {
        ArrayList<VaultEntry> entries = new ArrayList<>();
        File[] files = mediaDir.listFiles(
            (dir, name) -> name.endsWith(".tdv")
        );
        // listFiles returns null when the directory is missing or unreadable, which yields an
        // empty list.
        if (files == null) return entries;

        SecretKeySpec contentKey = new SecretKeySpec(key, "AES");
        for (File file : files) {
            // Strips the 4-character ".tdv" suffix; the id must match the one sealed into the AAD,
            // so a renamed file fails to decrypt and is skipped.
            String id = file.getName().substring(
                0,
                file.getName().length() - 4
            );
            try (DataInputStream input = openVaultStream(file)) {
                byte[] metadata = readChunk(
                    input,
                    contentKey,
                    id,
                    -1,
                    MAX_META_BYTES
                );
                try (
                    DataInputStream meta = new DataInputStream(
                        new ByteArrayInputStream(metadata)
                    )
                ) {
                    // Fields are read in the order storeMedia writes them: display name, MIME
                    // type, creation time.
                    entries.add(
                        new VaultEntry(
                            id,
                            meta.readUTF(),
                            meta.readUTF(),
                            meta.readLong()
                        )
                    );
                } finally {
                    Arrays.fill(metadata, (byte) 0);
                }
            } catch (Exception ignored) {
                // Unreadable entries are skipped.
            }
        }
        // Sorted newest first by createdAt.
        entries.sort(
            Comparator.comparingLong(
                (VaultEntry entry) -> entry.createdAt
            ).reversed()
        );
        return entries;
    }

    public final void storeMedia(
        byte[] key,
        String displayName,
        String mimeType,
        InputStream input
    ) throws IOException,
        InvalidAlgorithmParameterException,
        InvalidKeyException,
        NoSuchAlgorithmException,
        NoSuchPaddingException,
        BadPaddingException,
        IllegalBlockSizeException {
        // The directory is created on the first store.
        if (!mediaDir.isDirectory() && !mediaDir.mkdirs()) {
            throw new IOException("Vault directory unavailable");
        }
        if (input == null) {
            throw new IOException("Empty media stream");
        }
        // A random UUID gives a 36-character id that passes the pattern in vaultFile.
        String id = UUID.randomUUID().toString();
        File target = vaultFile(id);
        // Data goes to a .part file first and becomes a .tdv file only after a full write and
        // rename, so listEntries never sees a half-written entry.
        File temporary = new File(mediaDir, id + ".part");
        SecretKeySpec contentKey = new SecretKeySpec(key, "AES");
        long createdAt = System.currentTimeMillis();
        try {
            try (FileOutputStream fileOutput = new FileOutputStream(temporary);
                 DataOutputStream output = new DataOutputStream(
                     new BufferedOutputStream(fileOutput)
                 )) {
                output.writeInt(MEDIA_MAGIC);

                ByteArrayOutputStream meta = new ByteArrayOutputStream();
                try (DataOutputStream metaOutput =
                    new DataOutputStream(meta)) {
                    metaOutput.writeUTF(displayName);
                    metaOutput.writeUTF(mimeType);
                    metaOutput.writeLong(createdAt);
                }
                writeChunk(output, contentKey, id, -1, meta.toByteArray());

                byte[] buffer = new byte[MAX_CHUNK_SIZE];
                int chunkIndex = 0;
                long totalBytes = 0;
                for (;;) {
                    // read may return fewer bytes than the buffer holds, so frames can be shorter
                    // than 131072 bytes; a 0-byte read is skipped, not treated as the end.
                    int read = input.read(buffer);
                    if (read == -1) break;
                    if (read == 0) continue;
                    totalBytes += read;
                    if (totalBytes > MAX_FILE_SIZE) {
                        throw new IOException("Vault file too large");
                    }
                    // Arrays.copyOf trims each frame to the bytes actually read.
                    writeChunk(
                        output,
                        contentKey,
                        id,
                        chunkIndex++,
                        Arrays.copyOf(buffer, read)
                    );
                }
                if (totalBytes == 0) {
                    throw new IOException("Empty media stream");
                }
                // An empty frame at the next index marks the end; after data frames 0 to 2, for
                // example, it is frame 3.
                writeChunk(output, contentKey, id, chunkIndex, new byte[0]);
                output.flush();
                // Flush and then fsync, so the data is on disk before the rename makes the file
                // visible.
                fileOutput.getFD().sync();
            }
            if (!temporary.renameTo(target)) {
                throw new IOException("Cannot commit vault entry");
            }
        } finally {
            // After a successful rename the .part file no longer exists and delete does nothing;
            // on any failure it removes the partial file.
            temporary.delete();
        }
    }
}
