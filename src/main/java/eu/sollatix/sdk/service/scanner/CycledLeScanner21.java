/*
 * Implements the scan steps of CycledLeScanner with the BluetoothLeScanner API. startScan turns
 * the current regions into manufacturer-data filters and picks low-power or low-latency mode from
 * the background flag. Every result that has a scan record goes back to the base class's onLeScan,
 * which does the beacon parsing and region check. The base class calls startScan and stopScan only
 * after LimeSDK reports Bluetooth LE as enabled.
 */
package eu.sollatix.sdk.service.scanner;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import eu.sollatix.sdk.beacon.Region;
import eu.sollatix.sdk.tools.Logger;
import eu.sollatix.sdk.tools.Tools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CycledLeScanner21 extends CycledLeScanner {
    private static final String TAG = CycledLeScanner21.class.getSimpleName();

    private ScanCallback mLeScanCallback;

    public CycledLeScanner21(Context context, long scanPeriod, long betweenScanPeriod, boolean backgroundFlag, CycledLeScanCallback callback) {
        super(context, scanPeriod, betweenScanPeriod, backgroundFlag, callback);
    }

    @Override
    protected void stopScan() {
        if (getBluetoothAdapter() != null) {
            getBluetoothAdapter().getBluetoothLeScanner().stopScan(getNewLeScanCallback());
        }
    }

    @Override
    protected void startScan() {
        if (getBluetoothAdapter() != null) {
            getBluetoothAdapter().getBluetoothLeScanner().startScan(
                    getScanFilters(getRegions()),
                    new ScanSettings.Builder().setScanMode(mBackgroundFlag ? ScanSettings.SCAN_MODE_LOW_POWER : ScanSettings.SCAN_MODE_LOW_LATENCY).build(),
                    getNewLeScanCallback()
            );
        }
    }

    /**
     * Builds one filter per region over 23 bytes of manufacturer data for id 0x4C, and a result is
     * reported when it matches any filter. Mask bytes left at zero match any value, so the two
     * prefix bytes are never compared, and a region without a major or minor matches every value
     * of that field. An empty region collection also gives an empty list.
     */
    private List<ScanFilter> getScanFilters(Collection<Region> regions) {
        List<ScanFilter> scanFilters = new ArrayList<>();
        // no regions set means no filtering
        if (regions == null) {
            return scanFilters;
        }
        for (Region region : regions) {
            byte[] manufactoryDataMask = new byte[23];
            byte[] manufactoryData = new byte[23];

            // the UUID follows the two-byte iBeacon prefix, major and minor follow the UUID
            byte[] proximityUuidBytes = Tools.hexStringToByteArray(region.getUuid().replaceAll("[^a-zA-Z0-9]", ""));
            for(int i = 0; i < proximityUuidBytes.length; i++) {
                manufactoryDataMask[i + 2] = (byte) 0xFF;
                manufactoryData[i + 2] = proximityUuidBytes[i];
            }

            if (region.getMajor() != null) {
                // Major is written big-endian, so major 4660 (0x1234) gives byte 18 = 0x12 and
                // byte 19 = 0x34; minor is stored the same way at 20 and 21.
                manufactoryData[18] = (byte) (region.getMajor() >> 8);
                manufactoryData[19] = (byte) (region.getMajor() & 0xFF);
                manufactoryDataMask[18] = manufactoryDataMask[19] = (byte) 0xFF;
            }
            if (region.getMinor() != null) {
                manufactoryData[20] = (byte) (region.getMinor() >> 8);
                manufactoryData[21] = (byte) (region.getMinor() & 0xFF);
                manufactoryDataMask[20] = manufactoryDataMask[21] = (byte) 0xFF;
            }
            ScanFilter scanFilter = new ScanFilter.Builder()
                    .setManufacturerData(0x4C, manufactoryData, manufactoryDataMask)
                    .build();
            Logger.v(TAG, Tools.bytesToHex(scanFilter.getManufacturerData()));
            Logger.v(TAG, Tools.bytesToHex(scanFilter.getManufacturerDataMask()));
            scanFilters.add(scanFilter);
        }
        return scanFilters;
    }

    /**
     * Creates the callback on the first call only and returns the same instance afterwards,
     * because stopScan identifies the scan to stop by the callback object that startScan passed.
     */
    private ScanCallback getNewLeScanCallback() {
        if(mLeScanCallback == null) {
            mLeScanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    // Results without a scan record are dropped because onLeScan needs the raw
                    // bytes.
                    if(result.getScanRecord() != null) {
                        Logger.v(TAG, "got record");
                        onLeScan(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes());
                    }
                }

                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                    Logger.d(TAG, "got batch records");
                    for(ScanResult result : results) {
                        onScanResult(0, result);
                    }
                }

                @Override
                public void onScanFailed(int errorCode) {
                    Logger.e(TAG, "Scan Failed");
                }
            };
        }
        return mLeScanCallback;
    }
}
