/*
 * Holds a voucher read from JSON: name, subtitle, expiration kept as raw text, a repeat flag and
 * an optional image.
 */
package cz.nordevio.adamviewer.model;

import org.json.JSONObject;

public class Voucher {
    private String name;
    private String subtitle;
    private String expirationStr;
    private boolean repeat;
    private UniImage image;

    public static Voucher parse(JSONObject json) {
        Voucher voucher = new Voucher();
        voucher.name = json.optString("name");
        voucher.subtitle = json.optString("subtitle");
        voucher.expirationStr = json.optString("expiration");
        // repeat is true only for the value 1; a missing key gives 0 and thus false.
        voucher.repeat = json.optInt("repeat") == 1;
        // A voucher without an image object has a null image.
        voucher.image = UniImage.parse(json.optJSONObject("image"));
        return voucher;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getExpirationStr() {
        return expirationStr;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public UniImage getImage() {
        return image;
    }
}
