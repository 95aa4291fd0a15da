/*
 * Prepares AES/CBC/PKCS7Padding state from the SEED string in preferences "Pref". The key is the
 * 32-byte SHA-256 digest of the seed's UTF-8 bytes. All state is static: constructing an instance
 * with a stored seed readies the static encrypt, which returns the ciphertext as Base64. With no
 * seed stored the fields keep their earlier values, and encrypt called before any successful setup
 * throws NullPointerException on cipher.
 */
package com.selmetor.shwemyanmar;

import android.content.Context;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoHelper
{
    public static String seed;
    private static Cipher cipher;
    private static SecretKeySpec secretKey;
    private static AlgorithmParameterSpec ivSpec;

    public CryptoHelper(Context context) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException {
        seed = context.getSharedPreferences("Pref", Context.MODE_PRIVATE).getString("SEED", null);
        if (seed != null) {
            // AES key is the SHA-256 digest of the stored seed
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(seed.getBytes("UTF-8"));
            byte[] keyBytes = new byte[32];
            // A SHA-256 digest is always 32 bytes, so the whole digest becomes the 256-bit key.
            System.arraycopy(digest.digest(), 0, keyBytes, 0, 32);
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            secretKey = new SecretKeySpec(keyBytes, "AES");
            ivSpec = new IvParameterSpec(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        }
    }

    public static String encrypt(String plainText) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // The shared cipher is initialized again on every call with the same key and IV.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
        byte[] encrypted = cipher.doFinal(plainText.getBytes("UTF-8"));
        // Base64.DEFAULT breaks lines every 76 characters and ends with a newline.
        return new String(Base64.encode(encrypted, Base64.DEFAULT), "UTF-8");
    }
}
