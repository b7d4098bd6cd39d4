/*
 * Converts between hex text and bytes; bytesToHex hands the work to Hash.printHexBinary.
 */
package eu.sollatix.sdk.tools;

public class Tools {
    /**
     * "0aFF" gives {0x0A, (byte) 0xFF}; the string must have an even number of hex digits.
     */
    public static byte[] hexStringToByteArray(String hex) {
        // Halving drops an odd trailing digit, e.g. "abc" yields one byte from "ab".
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // The cast keeps the low 8 bits, so "FF" gives -1 as a byte.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Uppercase hex, two digits a byte; null gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        return bytes == null ? "" : Hash.printHexBinary(bytes);
    }
}
