/*
 * Checks where AdamClient sends a request from the form of its address. send starts a request with
 * empty parameters and then polls the host until one of the two listeners has written its slot, so
 * every assertion runs after the reply or the error has arrived.
 */
package cz.nordevio.adamviewer.network;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cz.nordevio.adamviewer.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AdamClientTest {
    /**
     * One-element arrays let the anonymous listeners write results that the test method reads
     * afterwards.
     */
    private final String[] reply = new String[1];
    private final VolleyError[] error = new VolleyError[1];

    @Before
    public void setUp() throws Exception {
        TestHost.start();
    }

    private void send(String url) throws Exception {
        // Both slots are cleared first, so a result left from the previous call cannot end the
        // wait early.
        reply[0] = null;
        error[0] = null;
        AdamClient.getInstance().sendAdamRequest(url, new HashMap<String, String>(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                reply[0] = response;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                error[0] = e;
            }
        });
        TestHost.idleUntil(() -> reply[0] != null || error[0] != null);
    }

    @Test
    public void relativeAddressesGoToTheContentServerAndOthersAsGiven() throws Exception {
        // A relative name is resolved against the content server that TestHost.start runs.
        send("vouchers.json");
        assertTrue(reply[0].contains("Free espresso"));

        // An absolute address is used as given, so this request ends in the error listener.
        send("http://localhost:9/vouchers.json");
        assertNotNull(error[0]);
    }
}
