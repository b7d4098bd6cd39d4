/*
 * Turns relative content paths into full addresses under AdamClient.URL, e.g. "/img/a b.png"
 * becomes AdamClient.URL + "img/a%20b.png".
 */
package cz.nordevio.adamviewer.util;

import cz.nordevio.adamviewer.network.AdamClient;

public class Utils {
    /**
     * Makes a loadable address: an address without a scheme is taken relative to the content server,
     * and spaces are encoded.
     */
    public static String urlFormater(String url) {
        // Anything starting with "http", https included, is left as it is.
        if (!url.startsWith("http")) {
            url = AdamClient.URL + (url.startsWith("/") ? url.substring(1) : url);
        }
        return url.replace(" ", "%20");
    }
}
