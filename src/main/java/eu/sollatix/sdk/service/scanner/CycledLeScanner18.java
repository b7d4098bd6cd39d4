/*
 * Binds the base cycled scanner to BluetoothAdapter's startLeScan and stopLeScan. The base class
 * decides when startScan and stopScan run, and raw results flow back into its onLeScan.
 */
package eu.sollatix.sdk.service.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

/**
 * Scans through BluetoothAdapter's LE scan, for API 18 to 20.
 */
public class CycledLeScanner18 extends CycledLeScanner {

    /**
     * One callback instance is kept in a field because stopLeScan must receive the same object
     * that startLeScan registered.
     */
    private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Forwards device, rssi and the raw record to the outer class; CycledLeScanner18.this
            // is needed because the anonymous class has its own onLeScan.
            CycledLeScanner18.this.onLeScan(device, rssi, scanRecord);
        }
    };

    public CycledLeScanner18(Context context, long scanPeriod, long betweenScanPeriod, boolean backgroundFlag, CycledLeScanCallback callback) {
        super(context, scanPeriod, betweenScanPeriod, backgroundFlag, callback);
    }

    @Override
    protected void startScan() {
        // Without an adapter, both start and stop do nothing.
        if (getBluetoothAdapter() != null) {
            getBluetoothAdapter().startLeScan(mLeScanCallback);
        }
    }

    @Override
    protected void stopScan() {
        if (getBluetoothAdapter() != null) {
            getBluetoothAdapter().stopLeScan(mLeScanCallback);
        }
    }
}
