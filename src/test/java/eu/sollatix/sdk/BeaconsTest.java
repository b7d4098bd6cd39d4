/*
 * Drives LimeSDK beacon scanning on Robolectric's Bluetooth shadows. advertisement builds raw
 * advertisement bytes, result wraps them as a ScanResult, and advance moves the main looper's
 * clock so the scanners' timed cycles run. The first test lets the app start scanning and feeds
 * results to the callback it registered. Other tests run CycledLeScanner18 directly through the
 * older LE scan callbacks, parse records with IBeacon.fromScanData, and check Region matching and
 * the hex and SHA-1 tools.
 */
package eu.sollatix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;
import android.os.Looper;

import cz.nordevio.adamviewer.TestHost;
import cz.nordevio.adamviewer.application.App;

import eu.sollatix.sdk.beacon.IBeacon;
import eu.sollatix.sdk.beacon.Region;
import eu.sollatix.sdk.service.scanner.CycledLeScanCallback;
import eu.sollatix.sdk.service.scanner.CycledLeScanner;
import eu.sollatix.sdk.service.scanner.CycledLeScanner18;
import eu.sollatix.sdk.tools.Hash;
import eu.sollatix.sdk.tools.Tools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BeaconsTest {
    /**
     * The region the started app scans for, as the first test shows; OTHER_REGION is a second UUID
     * that scans must filter out.
     */
    private static final String APP_REGION = "f7826da6-4fa2-4e98-8024-bc5b71e0893e";
    private static final String OTHER_REGION = "e2c56db5-dffb-48d2-b060-d0f5a71096e0";
    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        // LimeSDK keeps a static instance, and clearing it gives each test an SDK built on the
        // current test's application.
        ReflectionHelpers.setStaticField(LimeSDK.class, "instance", null);
        // BLE support and an enabled adapter are the starting state; the tests switch them off
        // where needed.
        shadowOf(App.getInstance().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
    }

    /**
     * Bytes 0 to 8 are the fixed head, 9 to 24 are the UUID, 25 and 26 the major, 27 and 28 the
     * minor, and 29 the tx power. The major and minor are written high byte first, so 0x1234
     * becomes 0x12, 0x34.
     */
    private static byte[] advertisement(String uuid, int major, int minor) {
        byte[] record = new byte[30];
        byte[] head = {0x02, 0x01, 0x06, 0x1A, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15};
        System.arraycopy(head, 0, record, 0, head.length);
        System.arraycopy(Tools.hexStringToByteArray(uuid.replace("-", "")), 0, record, 9, 16);
        record[25] = (byte) (major >> 8);
        record[26] = (byte) major;
        record[27] = (byte) (minor >> 8);
        record[28] = (byte) minor;
        // Read back by IBeacon as tx power -59.
        record[29] = (byte) -59;
        return record;
    }

    private BluetoothDevice device() {
        return adapter.getRemoteDevice("00:11:22:33:44:55");
    }

    private ScanResult result(byte[] record) {
        // parseFromBytes is not public API, so it is called by reflection.
        ScanRecord scanRecord = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, record));
        return new ScanResult(device(), scanRecord, -70, 0);
    }

    /**
     * Runs the main looper's tasks that fall due within millis; the scanners' start and stop
     * timers are posted there.
     */
    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void appStartScansForItsRegionAndKeepsTheBeaconsOfACycle() throws Exception {
        TestHost.startApp();
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        // App start registers the scan callback asynchronously, so the test polls until one
        // exists.
        TestHost.idleUntil(() -> !scanner.getScanCallbacks().isEmpty());
        ScanCallback callback = scanner.getScanCallbacks().iterator().next();

        callback.onScanResult(0, result(advertisement(APP_REGION, 1, 2)));
        callback.onScanResult(0, result(advertisement(APP_REGION, 1, 2)));
        callback.onScanResult(0, result(advertisement(OTHER_REGION, 1, 2)));
        advance(LimeSDK.SCAN_PERIOD);
        List<IBeacon> beacons = LimeSDK.with(App.getInstance()).getBeacons();
        // The duplicate advertisement counts once and the other region is filtered out, leaving
        // one beacon.
        assertEquals(1, beacons.size());
        assertEquals(APP_REGION, beacons.get(0).getProximityUuid());
        assertEquals(2, beacons.get(0).getMinor());
        // Once SCAN_PERIOD has passed, the app's scan callback is removed.
        assertTrue(scanner.getScanCallbacks().isEmpty());
    }

    @Test
    public void bluetoothLeStatusFollowsTheDevice() {
        assertEquals(LimeSDK.BluetoothStatus.ENABLED, LimeSDK.with(App.getInstance()).getBluetoothLeStatus());
        shadowOf(adapter).setEnabled(false);
        assertEquals(LimeSDK.BluetoothStatus.DISABLED, LimeSDK.with(App.getInstance()).getBluetoothLeStatus());
        shadowOf(App.getInstance().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        assertEquals(LimeSDK.BluetoothStatus.UNSUPPORTED, LimeSDK.with(App.getInstance()).getBluetoothLeStatus());
    }

    @Test
    public void scannerCyclesOnlyWithPositivePeriodsThroughBluetoothOffUntilStopped() {
        final List<IBeacon> seen = new ArrayList<>();
        final int[] cycles = new int[1];
        CycledLeScanCallback callback = new CycledLeScanCallback() {
            @Override
            public void onLeScan(IBeacon beacon) {
                seen.add(beacon);
            }

            @Override
            public void onCycleEnd() {
                cycles[0]++;
            }
        };
        // A scanner made without periods refuses to start, throwing IllegalStateException.
        CycledLeScanner unset = CycledLeScanner.createScanner(App.getInstance(), callback);
        try {
            unset.start();
            fail("periods not positive");
        } catch (IllegalStateException expected) {
        }

        // 100 ms of scanning followed by 400 ms of pause, as the checks below show: the callback
        // goes away after 100 ms and returns 400 ms later.
        CycledLeScanner scanner = new CycledLeScanner18(App.getInstance(), 100, 400, false, callback);
        // Major 1 with any minor, so the major 2 advertisement below is dropped and seen holds one
        // beacon.
        scanner.setFilter(Collections.singletonList(new Region(APP_REGION, 1, null)));
        scanner.start();
        BluetoothAdapter.LeScanCallback le = shadowOf(adapter).getLeScanCallbacks().iterator().next();
        le.onLeScan(device(), -60, advertisement(APP_REGION, 1, 9));
        le.onLeScan(device(), -60, advertisement(APP_REGION, 2, 9));
        advance(100);
        assertEquals(1, seen.size());
        assertEquals(1, cycles[0]);
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        advance(400);
        assertFalse(shadowOf(adapter).getLeScanCallbacks().isEmpty());

        shadowOf(adapter).setEnabled(false);
        advance(500);
        shadowOf(adapter).setEnabled(true);
        advance(500);
        // With the adapter off for 500 ms and then on for 500 ms, exactly one more cycle ends.
        assertEquals(2, cycles[0]);

        scanner.setScanPeriods(100, 1000, false);
        scanner.stop();
        advance(2000);
        // Stopping ends the cycling: over 2000 ms only one more cycle end is counted, despite the
        // 100 ms scan period, and no scan callback stays registered.
        assertEquals(3, cycles[0]);
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void onlyIBeaconAdvertisementsAreRead() {
        IBeacon beacon = IBeacon.fromScanData(advertisement(APP_REGION, 0x1234, 7), -70, null);
        assertEquals(0x1234, beacon.getMajor());
        assertEquals(-59, beacon.getTxPower());
        byte[] otherMaker = advertisement(APP_REGION, 1, 1);
        // Changing byte 5 of the head makes fromScanData return null.
        otherMaker[5] = 0x59;
        assertNull(IBeacon.fromScanData(otherMaker, -70, null));
        // A record cut to 20 bytes also gives null rather than an exception.
        assertNull(IBeacon.fromScanData(java.util.Arrays.copyOf(advertisement(APP_REGION, 1, 1), 20), -70, null));
    }

    @Test
    public void regionsMatchAnyMissingMajorOrMinor() {
        // UUIDs match regardless of case, and a null major or minor matches any value.
        assertTrue(new Region(APP_REGION.toUpperCase(), null, null).contains(APP_REGION, 5, 6));
        assertTrue(new Region(APP_REGION, 5, null).contains(APP_REGION, 5, 6));
        assertFalse(new Region(APP_REGION, 5, 7).contains(APP_REGION, 5, 6));
        assertFalse(new Region(OTHER_REGION, null, null).contains(APP_REGION, 5, 6));
    }

    @Test
    public void hexAndSha1() {
        // bytesToHex writes uppercase digits, so "0aff" comes back as "0AFF".
        assertEquals("0AFF", Tools.bytesToHex(Tools.hexStringToByteArray("0aff")));
        // sha1 returns the digest as uppercase hex.
        assertEquals("A9993E364706816ABA3E25717850C26C9CD0D89D", Hash.sha1("abc"));
    }
}
