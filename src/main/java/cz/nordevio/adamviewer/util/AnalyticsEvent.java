/*
 * Kinds of analytics event; PUSH is the only one.
 */
package cz.nordevio.adamviewer.util;

public enum AnalyticsEvent {
    PUSH
}
