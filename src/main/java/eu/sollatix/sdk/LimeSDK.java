/*
 * A singleton built on the application context; startScanning creates one CycledLeScanner with the
 * two periods and registers this object as its callback. During a cycle, onLeScan collects beacons
 * in seen, keyed by UUID, major and minor, so a repeated sighting replaces the earlier one.
 * onCycleEnd publishes them as a new list and clears seen for the next cycle. getBeacons therefore
 * reflects the previous cycle and stays empty until the first cycle ends.
 */
package eu.sollatix.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import eu.sollatix.sdk.beacon.IBeacon;
import eu.sollatix.sdk.beacon.Region;
import eu.sollatix.sdk.service.scanner.CycledLeScanCallback;
import eu.sollatix.sdk.service.scanner.CycledLeScanner;
import eu.sollatix.sdk.tools.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The beacon SDK: reports Bluetooth LE's state and scans in cycles for the beacons of a region,
 * keeping those seen in the last cycle.
 */
public class LimeSDK implements CycledLeScanCallback {
    private static final String TAG = LimeSDK.class.getSimpleName();
    /**
     * Scan period and pause between scans, both handed to createScanner.
     */
    public static final long SCAN_PERIOD = 1100;
    public static final long BETWEEN_SCAN_PERIOD = 5000;
    /**
     * Created once by with and kept for the process; later calls ignore their context.
     */
    private static LimeSDK instance;

    private final Context context;
    private CycledLeScanner scanner;
    /**
     * Insertion-ordered, so getBeacons lists beacons in the order first seen within a cycle; a
     * repeat sighting keeps its original position.
     */
    private final Map<String, IBeacon> seen = new LinkedHashMap<>();
    /**
     * Replaced, never changed in place, at each cycle end, so a list handed out earlier stays as
     * it was.
     */
    private List<IBeacon> beacons = new ArrayList<>();

    public enum BluetoothStatus {
        ENABLED, DISABLED, UNSUPPORTED
    }

    private LimeSDK(Context context) {
        this.context = context;
    }

    public static LimeSDK with(Context context) {
        // Only the application context is held, so the singleton keeps no activity alive.
        if (instance == null)
            instance = new LimeSDK(context.getApplicationContext());

        return instance;
    }

    public BluetoothStatus getBluetoothLeStatus() {
        // A missing LE feature and a missing adapter both report UNSUPPORTED; only an existing
        // adapter's enabled flag decides between ENABLED and DISABLED.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return BluetoothStatus.UNSUPPORTED;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null) {
            return BluetoothStatus.UNSUPPORTED;
        }
        return adapter.isEnabled() ? BluetoothStatus.ENABLED : BluetoothStatus.DISABLED;
    }

    /**
     * Starts the scan cycles for the beacons of proximityUuid; does nothing below API 18.
     */
    public void startScanning(String proximityUuid) {
        if (scanner == null) {
            scanner = CycledLeScanner.createScanner(context, SCAN_PERIOD, BETWEEN_SCAN_PERIOD, false, this);
        }
        // createScanner can return null, so this second check is needed; the scanner is then
        // sought again on the next call.
        if (scanner != null) {
            // Each call passes a one-region filter whose null major and minor Region matches
            // against any value.
            scanner.setFilter(Collections.singletonList(new Region(proximityUuid, null, null)));
            scanner.start();
        }
    }

    /**
     * The beacons seen in the last finished cycle, each once.
     */
    public List<IBeacon> getBeacons() {
        return beacons;
    }

    @Override
    public void onLeScan(IBeacon beacon) {
        // The key is e.g. "uuid:1:2"; the same beacon seen again in a cycle overwrites its entry
        // with the newest object.
        seen.put(beacon.getProximityUuid() + ":" + beacon.getMajor() + ":" + beacon.getMinor(), beacon);
    }

    @Override
    public void onCycleEnd() {
        // A copy is published before clearing, because values() is a view that clear would empty
        // too.
        beacons = new ArrayList<>(seen.values());
        seen.clear();
        Logger.d(TAG, beacons.size() + " beacons in range");
    }
}
