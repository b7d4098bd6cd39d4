/*
 * Receiver of a cycled scanner's events: single beacon sightings, then one end signal per scan
 * period.
 */
package eu.sollatix.sdk.service.scanner;

import eu.sollatix.sdk.beacon.IBeacon;

public interface CycledLeScanCallback {
    /**
     * A beacon of the scanner's regions was seen.
     */
    void onLeScan(IBeacon beacon);

    /**
     * A scan period ended.
     */
    void onCycleEnd();
}
