/*
 * Holds process-wide state for the viewer: the loaded app, its logo, how the viewer was started
 * and the id to download, all reached through the static instance set in onCreate. It also sets
 * AdamClient's server url, stores and clears the kept app data, and drives push setup. In that
 * setup, topics are fetched and stored, and the push token is registered for the app id kept in
 * preferences. Server calls go through AdamClient and answer on Volley listeners.
 */
package cz.nordevio.adamviewer.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.listener.OnJsonResponseListener;
import cz.nordevio.adamviewer.model.AdamResponse;
import cz.nordevio.adamviewer.model.ApiService;
import cz.nordevio.adamviewer.model.MobileApps;
import cz.nordevio.adamviewer.network.AdamClient;
import cz.nordevio.adamviewer.util.AdamLog;
import cz.nordevio.adamviewer.util.AnalyticsEvent;
import cz.nordevio.adamviewer.util.AppPreferences;

import eu.sollatix.sdk.LimeSDK;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The application: holds the loaded app, its start mode and address, and sets up push and beacons.
 */
public class App extends Application {
    private static final String TAG = App.class.getSimpleName();
    public static final String PUSH_REGISTER_PATH = "push/register";
    public static final String PUSH_TOPICS_PATH = "push/topics";
    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static App instance;

    private MobileApps mobileApps;
    private Drawable logo;
    /**
     * Starts as VIEWER until setStartFrom changes it.
     */
    private StartFrom startFrom = StartFrom.VIEWER;
    private String url;

    public enum StartFrom {
        VIEWER, MH, OK, IDIRECTION
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Passing null sets AdamClient's starting url to the content server url from resources.
        setUrlByApiService(null);
    }

    public MobileApps getMobileApps() {
        return mobileApps;
    }

    public void setMobileApps(MobileApps mobileApps) {
        this.mobileApps = mobileApps;
    }

    public Drawable getLogo() {
        return logo;
    }

    public void setLogo(Drawable logo) {
        this.logo = logo;
    }

    public StartFrom getStartFrom() {
        return startFrom;
    }

    public void setStartFrom(StartFrom startFrom) {
        this.startFrom = startFrom;
    }

    /**
     * The id of the app to download (AdamClient.getMobileAppsData).
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Kept as the last viewed app, for push messages that open it again.
     */
    public void setAppID(String appID) {
        AppPreferences.setPreferences(this, AppPreferences.Pref.APP_ID, appID);
    }

    /**
     * Points AdamClient at the service's server, or at the content server when there is none.
     */
    public void setUrlByApiService(ApiService apiService) {
        // A service whose url is null also falls back to R.string.adam_server_url.
        AdamClient.URL = apiService != null && apiService.getUrl() != null ? apiService.getUrl() : getString(R.string.adam_server_url);
    }

    public SharedPreferences getGcmPreferences(Context context) {
        return context.getSharedPreferences("gcm", Context.MODE_PRIVATE);
    }

    /**
     * Forgets the kept app and its languages.
     */
    public void removeAppData() {
        // Clears the kept apps and tabs and sets LANGUAGES to an empty string.
        AppPreferences.setApps(null);
        AppPreferences.setTabs(null);
        AppPreferences.setPreferences(this, AppPreferences.Pref.LANGUAGES, "");
    }

    /**
     * The generic viewer opened another app: it becomes the tested app, push is set up anew for
     * it, and the kept push token, if any, is registered for it.
     */
    public void removeFirebaseInstanceId(String id) {
        // The old token is read before PUSH_KEY is cleared, so it can be sent again for the new
        // app; an empty token skips registration.
        String token = AppPreferences.getPreferences(this, AppPreferences.Pref.PUSH_KEY);
        // testingAppParam in the gcm preferences holds the id of the app being tested.
        getGcmPreferences(this).edit().putString("testingAppParam", id).apply();
        AppPreferences.setPreferences(this, AppPreferences.Pref.PUSH_KEY, "");
        // Clearing FB_APP_ID marks push as not set up until setupPushNotifications gets a reply
        // and writes it.
        AppPreferences.setPreferences(this, AppPreferences.Pref.FB_APP_ID, "");
        setupPushNotifications();
        if (!token.isEmpty()) {
            // The topics request and this registration are sent one after the other without
            // waiting, so their replies may come in either order.
            registerInBackground(token, null);
        }
    }

    /**
     * Stores the app's notification topics that the server lists under "topics", where
     * SplashActivity and TopicsSelectFragment read them, and marks push as set up for this app.
     */
    public void setupPushNotifications() {
        final String appId = AppPreferences.getPreferences(this, AppPreferences.Pref.APP_ID);
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        // The raw reply is stored unparsed as the topics JSON; on failure the earlier topics and
        // the cleared FB_APP_ID remain.
        AdamClient.getInstance().sendAdamRequest(PUSH_TOPICS_PATH, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                getSharedPreferences("topics", MODE_PRIVATE).edit().putString("topics", response).apply();
                AppPreferences.setPreferences(App.this, AppPreferences.Pref.FB_APP_ID, appId);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AdamLog.i(TAG, "push topics not downloaded: " + error);
            }
        });
    }

    /**
     * Starts looking for the beacons of the region the app's config names.
     */
    public void setupIBeacon() {
        // mobileApps must already be loaded, because its config supplies the region.
        LimeSDK.with(this).startScanning(mobileApps.getConfig().getIbeacon());
    }

    /**
     * Sends the push token to the server for the last viewed app; an accepted token is kept under
     * PUSH_KEY. listener may be null.
     */
    public void registerInBackground(final String token, final OnJsonResponseListener<AdamResponse> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("app_id", AppPreferences.getPreferences(this, AppPreferences.Pref.APP_ID));
        params.put("platform", "android");
        AdamClient.getInstance().sendAdamRequest(PUSH_REGISTER_PATH, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    AdamResponse adamResponse = new AdamResponse(new JSONObject(response));
                    // Only an accepted token is kept. The listener hears both accepted and
                    // rejected replies, but not unreadable ones, which are only logged.
                    if (!adamResponse.hasError()) {
                        AppPreferences.setPreferences(App.this, AppPreferences.Pref.PUSH_KEY, token);
                    }
                    if (listener != null) listener.onResponse(adamResponse);
                } catch (JSONException e) {
                    AdamLog.i(TAG, "push registration reply not readable: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures reach the listener through onVolleyError.
                if (listener != null) listener.onVolleyError(error);
            }
        });
    }

    /**
     * Analytics is an outside service: the event is only logged.
     */
    public void sendAnalyticsEvent(AnalyticsEvent event, String label) {
        AdamLog.i(TAG, "analytics " + event + ": " + label);
    }
}
