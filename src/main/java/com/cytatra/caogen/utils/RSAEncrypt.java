/*
 * Encrypts a byte array with an embedded RSA public key and returns the ciphertext as Base64 on a
 * single line. The key is decoded and parsed again on each call. Any failure in that chain is
 * rethrown as an unchecked IllegalStateException.
 */
package com.cytatra.caogen.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of request values with the server's public key (RSA/ECB/PKCS1Padding, Base64 without wraps).
 */
public class RSAEncrypt {

    /**
     * Base64 of an X.509-encoded public key, the form X509EncodedKeySpec expects.
     */
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtvOkbPKU1ZqNRYIg7JmV2UtFyqRwJCNR"
            + "ViMCGhqI5AY6SPCLuRh00aV58rReW9jv/GAWOO0UN2XuLOgZTSBXroWydBklgXJnwNhletHqcIt1"
            + "VpADbHmjPgmkycReIj4JtzTw97eh5Kx0TPcZ1SXwaDsCDuky/N4zoItFosw0O7/5BjAXoBpHSZil"
            + "C10AqNorIZ4uzXKpZmk2ONBnAabDABUE5TfcQZtfkDw+l370x2NtlT9OCAHik8vdqXw+B0kldHIE"
            + "eKpklfZ/wv9bkDI/2l6UC9js7faIjR7Cg7ShePvqdMlf66QSeBkZtETvQeicnYgHSnC7OoR+CiNncERiEwIDAQAB";

    public static String encrypt(byte[] data) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 v1.5 padding takes at least 11 bytes of the modulus. Data longer than the
            // modulus length minus 11 fails here and ends up in the IllegalStateException.
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (Exception e) {
            // Wrapping the exception keeps the checked crypto exceptions out of the callers'
            // signatures.
            throw new IllegalStateException(e);
        }
    }
}
