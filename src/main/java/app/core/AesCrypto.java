/*
 * Decrypts Base64 text with AES in CBC mode with PKCS5 padding, using a key and an IV given as
 * strings, and returns the plaintext as a string.
 */
package app.core;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    public static String decrypt(String b64Text, String aesKey, String aesIv) throws
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Key and IV bytes come from the platform default charset. AES needs a 16, 24 or 32 byte
        // key and a 16 byte IV, otherwise init throws before any decryption happens.
        SecretKeySpec keySpec = new SecretKeySpec(aesKey.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(aesIv.getBytes()));
        // A wrong key or IV, or corrupted input, usually shows up here as a BadPaddingException
        // from doFinal; the plaintext bytes are read with the default charset.
        return new String(cipher.doFinal(Base64.decode(b64Text.getBytes(), Base64.DEFAULT)));
    }

}
