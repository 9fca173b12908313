/*
 * Derives the key from the seed the same way in both directions, so a text decrypts only under the
 * seed it was encrypted with. encrypt turns the text into UTF-8 bytes, encrypts them and
 * Base64-encodes the result on one line. decrypt runs those steps backwards.
 */
package nz.co.garlerex.android.movie.abc;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import unnamed.ErrorLogger;

/**
 * DES encryption of stored values (the loyalty password). The key is the first eight bytes of the
 * SHA-256 digest of the seed; the result is Base64 text. A null text, or one that can't be
 * decrypted, gives null.
 */
public class DESEncryption implements Encryption {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

    @Override
    public String encrypt(String seed, String plain) {
        if (plain == null) {
            return null;
        }
        try {
            // A new Cipher per call keeps calls independent, since a Cipher instance holds state
            // between init and doFinal.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, createKey(seed));
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    @Override
    public String decrypt(String seed, String cipherText) {
        if (cipherText == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, createKey(seed));
            return new String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), UTF8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    private static SecretKey createKey(String seed) throws GeneralSecurityException {
        // A null seed is hashed as the empty string, so the two give the same key.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((seed == null ? "" : seed).getBytes(UTF8));
        return SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(digest));
    }
}
