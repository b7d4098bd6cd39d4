/*
 * Generic callback for a server reply that has been turned into type T. Parse failures also reach
 * onVolleyError.
 */
package cz.nordevio.adamviewer.listener;

import com.android.volley.VolleyError;

/**
 * Receives a parsed server reply, or the transport error when no reply came.
 */
public interface OnJsonResponseListener<T> {
    void onResponse(T response);

    void onVolleyError(VolleyError error);
}
