/* Stand-in for the JW Player SDK, which is not served. */
package com.longtailvideo.jwplayer.g.a;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class a {
    /** Salts the text: the salt's bytes, then the text's UTF-8 bytes. No text gives null. */
    public static byte[] b(String text, byte[] salt) {
        if (text == null) {
            return null;
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        byte[] salted = new byte[salt.length + bytes.length];
        System.arraycopy(salt, 0, salted, 0, salt.length);
        System.arraycopy(bytes, 0, salted, salt.length, bytes.length);
        return salted;
    }

    /** Encrypts the data with AES under the key. No data, or a cipher failure, gives null. */
    public static byte[] a(byte[] data, byte[] key) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}
