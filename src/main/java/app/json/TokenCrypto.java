package app.json;

import android.content.Context;
import android.util.Base64;

import app.core.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 保存する個人情報・トークンの暗号化/復号.
 * Encrypts and decrypts the personal fields and tokens that are stored (AES-GCM). The key is made
 * on the device on first use and kept in the app's private no-backup storage. null stays null.
 */
public class TokenCrypto {

    /** 鍵ファイル名 / key file in the private no-backup directory */
    private static final String KEY_FILE = "token_crypto.key";

    /**
     * 32 bytes gives a 256-bit AES key.
     */
    private static final int KEY_LENGTH = 32;

    /**
     * 96-bit GCM nonce; decrypt takes the first 12 decoded bytes as it.
     */
    private static final int IV_LENGTH = 12;

    /**
     * Full 16-byte authentication tag, which doFinal appends after the cipher text.
     */
    private static final int TAG_BITS = 128;

    /**
     * Cached after the first getKey(); set only under the class lock there.
     */
    private static byte[] key;

    /**
     * 暗号化します. Returns Base64 of IV followed by the cipher text.
     */
    public static String encrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh IV on each call, since GCM needs a nonce that never repeats under one key.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(getKey(), "AES"), new GCMParameterSpec(TAG_BITS, iv));
            byte[] body = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // IV, then cipher text with tag: 5 UTF-8 bytes give 12 + 5 + 16 = 33 bytes before
            // Base64.
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 復号します. A value not made by encrypt with this device's key fails with
     * IllegalStateException.
     */
    public static String decrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(value, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // A changed or foreign value fails the tag check in doFinal, which throws a
            // GeneralSecurityException.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(getKey(), "AES"), new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 鍵を読み込み、無ければ作成して保存します. Reads the key, or makes and stores it on first use.
     */
    private static synchronized byte[] getKey() {
        // Synchronized so two first callers cannot each create and write a different key.
        if (key == null) {
            Context context = AppContext.getContext();
            File file = new File(context.getNoBackupFilesDir(), KEY_FILE);
            try {
                byte[] bytes = new byte[KEY_LENGTH];
                // Any other size, including a missing file (length 0), makes a new key, and values
                // encrypted earlier can then no longer be decrypted.
                if (file.length() == KEY_LENGTH) {
                    try (FileInputStream in = new FileInputStream(file)) {
                        int off = 0;
                        while (off < KEY_LENGTH) {
                            off += in.read(bytes, off, KEY_LENGTH - off);
                        }
                    }
                } else {
                    new SecureRandom().nextBytes(bytes);
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(bytes);
                    }
                }
                key = bytes;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return key;
    }
}
