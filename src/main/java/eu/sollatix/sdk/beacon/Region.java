/*
 * An immutable filter value: contains decides whether a beacon belongs, and the getters expose the
 * stored fields.
 */
package eu.sollatix.sdk.beacon;

/**
 * Beacons of one proximity UUID; a null major or minor matches any value.
 */
public class Region {
    private final String uuid;
    private final Integer major;
    private final Integer minor;

    public Region(String uuid, Integer major, Integer minor) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
    }

    /**
     * UUIDs compare without dashes and case.
     */
    public boolean contains(String uuid, int major, int minor) {
        // The null checks come first because this.major == major unboxes the Integer; e.g.
        // Region(u, 1, null) contains (u, 1, 9).
        return normalize(this.uuid).equals(normalize(uuid))
                && (this.major == null || this.major == major)
                && (this.minor == null || this.minor == minor);
    }

    private static String normalize(String uuid) {
        // Drops every non-alphanumeric character, e.g. "AB-cd" becomes "abcd"; a null uuid on
        // either side throws.
        return uuid.replaceAll("[^a-zA-Z0-9]", "").toLowerCase();
    }

    public String getUuid() {
        return uuid;
    }

    public Integer getMajor() {
        return major;
    }

    public Integer getMinor() {
        return minor;
    }
}
