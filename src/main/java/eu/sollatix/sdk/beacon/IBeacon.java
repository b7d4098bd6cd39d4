/*
 * Parses raw advertisement bytes into a beacon. fromScanData walks the AD structures and, at the
 * first iBeacon manufacturer block, reads a dashed lowercase UUID, big-endian major and minor, and
 * the signed tx power byte.
 */
package eu.sollatix.sdk.beacon;

import android.bluetooth.BluetoothDevice;

import eu.sollatix.sdk.tools.Tools;

/**
 * A beacon seen in an iBeacon advertisement: Apple's manufacturer data (company 0x004C, type 0x02,
 * length 0x15) with the proximity UUID, major, minor and the tx power at one metre.
 */
public class IBeacon {
    private static final int AD_TYPE_MANUFACTURER_DATA = 0xFF;
    /**
     * Data bytes after the AD type: 2 company, 2 type and length, 16 UUID, 2 major, 2 minor and 1
     * tx power, 25 in all.
     */
    private static final int IBEACON_DATA_LENGTH = 25;

    private String proximityUuid;
    private int major;
    private int minor;
    private int txPower;

    /**
     * Reads the advertisement's AD structures (length, type, data); returns null when none of them
     * is iBeacon manufacturer data. rssi and device belong to the sighting, not to the beacon.
     */
    public static IBeacon fromScanData(byte[] scanData, int rssi, BluetoothDevice device) {
        int pos = 0;
        // A zero length byte ends the significant part, as does reaching the end of the array.
        while (scanData != null && pos < scanData.length && scanData[pos] != 0) {
            // Each structure is one length byte, then length bytes of type and data, so data
            // points just past the type byte.
            int length = scanData[pos] & 0xFF;
            int data = pos + 2;
            // data + length - 1 is the exclusive end of this structure; if it lies beyond the
            // array the record is treated as cut off.
            if (data + length - 1 > scanData.length) {
                return null;
            }
            // length - 1 counts the data bytes, so at least 25 are required before indices up to
            // data + 24 are read.
            if ((scanData[pos + 1] & 0xFF) == AD_TYPE_MANUFACTURER_DATA && length - 1 >= IBEACON_DATA_LENGTH
                    && (scanData[data] & 0xFF) == 0x4C && scanData[data + 1] == 0x00
                    && scanData[data + 2] == 0x02 && scanData[data + 3] == 0x15) {
                IBeacon beacon = new IBeacon();
                // Bytes data + 4 to data + 19 are the 16 UUID bytes, giving 32 hex digits.
                String hex = Tools.bytesToHex(java.util.Arrays.copyOfRange(scanData, data + 4, data + 20)).toLowerCase();
                // Dashes go in the 8-4-4-4-12 UUID layout.
                beacon.proximityUuid = hex.substring(0, 8) + "-" + hex.substring(8, 12) + "-" + hex.substring(12, 16)
                        + "-" + hex.substring(16, 20) + "-" + hex.substring(20);
                // Big-endian: bytes 0x01 and 0x02 give 258; masking keeps the value within 0 to
                // 65535.
                beacon.major = ((scanData[data + 20] & 0xFF) << 8) | (scanData[data + 21] & 0xFF);
                beacon.minor = ((scanData[data + 22] & 0xFF) << 8) | (scanData[data + 23] & 0xFF);
                // Tx power stays a signed byte, e.g. 0xC5 reads as -59.
                beacon.txPower = scanData[data + 24];
                return beacon;
            }
            // Skips the length byte plus length bytes to reach the next structure.
            pos += length + 1;
        }
        return null;
    }

    public String getProximityUuid() {
        return proximityUuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getTxPower() {
        return txPower;
    }
}
