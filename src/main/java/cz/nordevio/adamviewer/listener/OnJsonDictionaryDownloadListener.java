/*
 * Callback handed the dictionary parsed from a successful download.
 */
package cz.nordevio.adamviewer.listener;

import cz.nordevio.adamviewer.model.Vocabulary;

public interface OnJsonDictionaryDownloadListener {
    void onJsonDownload(Vocabulary results);
}
