/*
 * Drives Bluetooth LE scanning in repeating cycles. startCycle starts a scan and posts finishCycle
 * after the scan period. finishCycle stops the scan, reports the end of the cycle and posts the
 * next startCycle after the pause period. Every path that posts a step first cancels both
 * runnables on the shared Handler, so at most one step is ever pending. A subclass chosen by API
 * level does the actual startScan and stopScan and feeds raw advertisements into onLeScan, which
 * turns them into beacons, drops those outside the region filter and hands the rest to the
 * callback.
 */
package eu.sollatix.sdk.service.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import eu.sollatix.sdk.LimeSDK;
import eu.sollatix.sdk.beacon.IBeacon;
import eu.sollatix.sdk.beacon.Region;
import eu.sollatix.sdk.tools.Logger;

import java.util.Collection;

public abstract class CycledLeScanner {
    private static final String TAG = CycledLeScanner.class.getSimpleName();

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Set by start and cleared by stop; it decides whether a finished step posts the next one.
     */
    private boolean mScanningEnabled = false;
    /**
     * True during the scan phase of a cycle, false during the pause; setScanPeriods uses it to
     * know which phase to post again.
     */
    private boolean mScanning;
    /**
     * Created in the constructor, so it is bound to the Looper of the constructing thread, and
     * every cycle step runs on that thread.
     */
    private Handler mHandler;
    private long mScanPeriod;
    private long mBetweenScanPeriod;
    private Context mContext;
    private CycledLeScanCallback mCallback;
    private Collection<Region> mRegions;
    /**
     * Read by subclasses to pick the scan mode; in CycledLeScanner21, true selects low-power
     * scanning.
     */
    protected boolean mBackgroundFlag;

    private Runnable mFinishCycleRunnable = new Runnable() {
        @Override
        public void run() {
            finishCycle();
        }
    };

    private Runnable mStartCycleRunnable = new Runnable() {
        @Override
        public void run() {
            startCycle();
        }
    };

    protected CycledLeScanner(Context context, long scanPeriod, long betweenScanPeriod, boolean backgroundFlag, CycledLeScanCallback callback) {
        this(context, callback);

        mScanPeriod = scanPeriod;
        mBetweenScanPeriod = betweenScanPeriod;
        mBackgroundFlag = backgroundFlag;
    }

    protected CycledLeScanner(Context context, CycledLeScanCallback callback) {
        mHandler = new Handler();
        mContext = context;
        mCallback = callback;
    }

    /**
     * Returns null below API 18, so callers must check the result; API 21 and above get
     * CycledLeScanner21, and API 18 to 20 get CycledLeScanner18.
     */
    public static CycledLeScanner createScanner(Context context, long scanPeriod, long betweenScanPeriod, boolean backgroundFlag, CycledLeScanCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Logger.w(TAG, "Not supported prior to API 18.");
            return null;
        } else if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            return new CycledLeScanner21(context, scanPeriod, betweenScanPeriod, backgroundFlag, callback);
        } else {
            return new CycledLeScanner18(context, scanPeriod, betweenScanPeriod, backgroundFlag, callback);
        }
    }

    /**
     * The -1 periods make start throw until setScanPeriods supplies positive values.
     */
    public static CycledLeScanner createScanner(Context context, CycledLeScanCallback callback) {
        return createScanner(context, -1, -1, false, callback);
    }

    /**
     * Identical values return at once and leave the pending step untouched. Otherwise the pending
     * step is cancelled and the current phase is posted again with its full new length, counted
     * from now. For example, switching from 10 s to 5 s scans 3 s into a scan ends that scan 5 s
     * later, 8 s after it began.
     */
    public void setScanPeriods(long scanPeriod, long betweenScanPeriod, boolean backgroundFlag) {
        if(mScanPeriod == scanPeriod
                && mBetweenScanPeriod == betweenScanPeriod
                && mBackgroundFlag == backgroundFlag) {
            return;
        }

        mScanPeriod = scanPeriod;
        mBetweenScanPeriod = betweenScanPeriod;
        mBackgroundFlag = backgroundFlag;

        mHandler.removeCallbacks(mFinishCycleRunnable);
        mHandler.removeCallbacks(mStartCycleRunnable);
        if  (!mScanningEnabled) {
            return;
        } else if (mScanning) {
            mHandler.postDelayed(mFinishCycleRunnable, getScanPeriod());
        } else {
            mHandler.postDelayed(mStartCycleRunnable, getBetweenScanPeriod());
        }
    }

    /**
     * The collection is stored by reference, and CycledLeScanner21 reads it at each startScan; a
     * null or empty filter lets every beacon through.
     */
    public void setFilter(Collection<Region> beaconRegions) {
        mRegions = beaconRegions;
    }

    protected Collection<Region> getRegions() {
        return mRegions;
    }

    /**
     * Looks the adapter up once and caches it; a null result is not cached, so the lookup is tried
     * again on the next call.
     */
    protected BluetoothAdapter getBluetoothAdapter() {
        if (mBluetoothAdapter == null) {
            BluetoothManager bluetoothManager =
                    (BluetoothManager) mContext.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = bluetoothManager.getAdapter();

            if (mBluetoothAdapter == null) {
                Logger.w(TAG, "Failed to construct a BluetoothAdapter");
            }
        }
        return mBluetoothAdapter;
    }

    /**
     * Both periods must be positive. Calls while already running are ignored, and the first call
     * runs a cycle at once instead of waiting out a pause.
     */
    public void start() throws IllegalStateException {
        if(mScanPeriod <= 0 || mBetweenScanPeriod <= 0) {
            throw new IllegalStateException("Must set positive periods 0 first");
        }

        Logger.d(TAG, "start called");
        if (mScanningEnabled) {
            Logger.d(TAG, "scanning already started");
            return;
        }
        mScanningEnabled = true;
        startCycle();
    }

    /**
     * The flag is cleared before finishCycle, so finishCycle still calls stopScan and onCycleEnd
     * once, even during a pause, but posts no further start.
     */
    public void stop() {
        Logger.d(TAG, "stop called");
        if (!mScanningEnabled) {
            Logger.d(TAG, "scanning already stopped");
            return;
        }
        mScanningEnabled = false;

        finishCycle();
    }

    private void startCycle() {
        mHandler.removeCallbacks(mFinishCycleRunnable);
        mHandler.removeCallbacks(mStartCycleRunnable);
        // When disabled, nothing is reposted, so no further cycle runs from this call. Without
        // Bluetooth this cycle is skipped and the next start is posted.
        if(!mScanningEnabled) {
            return;
        }
        if (LimeSDK.with(mContext).getBluetoothLeStatus() != LimeSDK.BluetoothStatus.ENABLED) {
            mHandler.postDelayed(mStartCycleRunnable, getBetweenScanPeriod());
            return;
        }
        mScanning = true;
        startScan();
        // The finish step is posted after startScan returns, so the scan phase lasts one scan
        // period from that point.
        mHandler.postDelayed(mFinishCycleRunnable, getScanPeriod());
    }

    private void finishCycle() {
        mHandler.removeCallbacks(mFinishCycleRunnable);
        mHandler.removeCallbacks(mStartCycleRunnable);

        // Cleared before the Bluetooth check, so the scanner counts as paused even when stopScan
        // is skipped.
        mScanning = false;

        // Without Bluetooth, stopScan and onCycleEnd are skipped, and only the next start is posted.
        if (LimeSDK.with(mContext).getBluetoothLeStatus() != LimeSDK.BluetoothStatus.ENABLED) {
            if(mScanningEnabled) {
                mHandler.postDelayed(mStartCycleRunnable, getBetweenScanPeriod());
            }
            return;
        }

        stopScan();

        // Runs right after stopScan, once for each cycle that reaches this point, including the
        // final one that stop triggers.
        if(mCallback != null) {
            mCallback.onCycleEnd();
        }
        if(mScanningEnabled) {
            mHandler.postDelayed(mStartCycleRunnable, getBetweenScanPeriod());
        }
    }

    protected abstract void startScan();

    protected abstract void stopScan();

    public long getScanPeriod() {
        return mScanPeriod;
    }

    public long getBetweenScanPeriod() {
        return mBetweenScanPeriod;
    }

    /**
     * Called by subclasses for each received advertisement; a record that IBeacon.fromScanData
     * turns into null is dropped, as is any beacon outside the filter.
     */
    protected void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        IBeacon beacon = IBeacon.fromScanData(scanRecord, rssi, device);
        if (beacon != null && isInRegions(beacon)) {
            if(mCallback != null) {
                mCallback.onLeScan(beacon);
            }
        }
    }

    /**
     * A null or empty filter matches every beacon; otherwise the beacon passes if any region
     * contains its UUID, major and minor.
     */
    protected boolean isInRegions(IBeacon beacon) {
        if (mRegions == null || mRegions.isEmpty()) {
            return true;
        }

        for (Region region : mRegions) {
            if (region.contains(beacon.getProximityUuid(), beacon.getMajor(), beacon.getMinor())) {
                return true;
            }
        }
        return false;
    }
}
