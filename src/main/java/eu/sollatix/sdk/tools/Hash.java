/*
 * Computes SHA-1 digests of strings and formats them as uppercase hexadecimal. sha1 hashes UTF-8
 * bytes through encode, which returns null for an unknown algorithm and throws for an unknown
 * charset. sha1 turns both failures into null.
 */
package eu.sollatix.sdk.tools;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Hash {
    public static final String UTF_8 = "UTF-8";
    public static final String SHA_1 = "SHA-1";
    public static final char[] hexCode = "0123456789ABCDEF".toCharArray();

    public static String sha1(String toHash) {
        String hashString = null;
        try {
            hashString = encode(toHash, SHA_1, UTF_8);
        } catch (UnsupportedEncodingException e) {
        }
        return hashString;
    }

    public static String encode(String input, String algorithm, String encoding) throws UnsupportedEncodingException {
        String hashString = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(input.getBytes(encoding));
            hashString = printHexBinary(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
        }
        return hashString;
    }

    /**
     * Writes two characters per byte, high nibble first. Masking with 0xF drops the sign bits, so
     * byte 0xAF (-81) gives (-81 >> 4) & 0xF = 10, which is 'A', then 15, which is 'F'.
     */
    public static String printHexBinary(byte[] data) {
        StringBuilder r = new StringBuilder(data.length*2);
        for (byte b : data) {
            r.append(hexCode[(b >> 4) & 0xF]);
            r.append(hexCode[(b & 0xF)]);
        }
        return r.toString();
    }
}
