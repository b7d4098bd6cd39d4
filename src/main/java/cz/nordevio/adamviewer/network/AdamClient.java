/*
 * Sends POST requests to the content server through one shared Volley queue and passes the results
 * on. It covers three calls: the app definition, the dictionary and the client login. The app
 * definition is kept in AppPreferences when parsed and is served from there when the network
 * fails. A login stores the user in preferences before its listener runs. A relative path is
 * joined to the static URL, so URL must be set before any relative request goes out.
 */
package cz.nordevio.adamviewer.network;

import android.net.Uri;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import cz.nordevio.adamviewer.application.App;
import cz.nordevio.adamviewer.listener.OnJsonDictionaryDownloadListener;
import cz.nordevio.adamviewer.listener.OnJsonDownloadListener;
import cz.nordevio.adamviewer.listener.OnJsonResponseListener;
import cz.nordevio.adamviewer.model.AdamResponse;
import cz.nordevio.adamviewer.model.ApiService;
import cz.nordevio.adamviewer.model.ClientLoginRequest;
import cz.nordevio.adamviewer.model.MobileApps;
import cz.nordevio.adamviewer.model.User;
import cz.nordevio.adamviewer.model.Vocabulary;
import cz.nordevio.adamviewer.parser.JsonParser;
import cz.nordevio.adamviewer.util.AdamLog;
import cz.nordevio.adamviewer.util.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Talks to the content server. Requests are POSTs of form parameters; replies arrive on the main
 * thread.
 */
public class AdamClient {
    private static final String TAG = AdamClient.class.getSimpleName();
    public static final String APPS_PATH = "apps/";
    public static final String LOGIN_PATH = "client/login";

    /**
     * The content server's address, ending in "/": App sets it from R.string.adam_server_url, or
     * from the logged-in user's ApiService.
     */
    public static String URL;
    /**
     * Created on the first getInstance call and then reused, so every request shares one queue.
     */
    private static AdamClient instance;
    private final RequestQueue queue;

    public enum Status {
        UNDEFINED, OK, ERROR
    }

    private AdamClient() {
        // Built on the application object, so the queue is not tied to any activity.
        queue = Volley.newRequestQueue(App.getInstance());
    }

    public static AdamClient getInstance() {
        if (instance == null)
            instance = new AdamClient();

        return instance;
    }

    /**
     * A relative url is taken from the content server.
     */
    public void sendAdamRequest(String url, final Map params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // A path without a scheme, such as "client/login", becomes URL + path. Anything with a
        // scheme, such as an https address, is used as is.
        String address = Uri.parse(url).getScheme() == null ? URL + url : url;
        StringRequest request = new StringRequest(Request.Method.POST, address, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                // The caller's map is sent as the form body unchanged; it must hold String keys
                // and values.
                return params;
            }
        };
        // Caching is off, so every request goes to the network.
        request.setShouldCache(false);
        queue.add(request);
    }

    /**
     * Hands the parsed app on, null when the reply is no app; a parsed app is kept for offline
     * starts.
     */
    public void onResponseGetMobileAppsDataAction(JsonParser parser, String response, OnJsonDownloadListener listener, Vocabulary vocabulary) {
        MobileApps mobileApps = parser.parseMobileApps(response);
        if (mobileApps != null) {
            // The app is stored before the listener hears of it, so an error fallback later finds
            // this copy.
            AppPreferences.setApps(mobileApps);
        } else {
            AdamLog.i(TAG, vocabulary.get("other_downloading_xml_error"));
        }
        listener.onJsonDownload(mobileApps);
    }

    /**
     * Downloads the app App.getUrl() names; when the server can't be reached, the kept app is
     * handed on instead, or onErrorDownload is called when there is none.
     */
    public void getMobileAppsData(final OnJsonDownloadListener listener) {
        // Example: with App.getUrl() returning "demo" and a Czech default locale, the path is
        // "apps/demo.json?platform=android&language=cs".
        String url = APPS_PATH + App.getInstance().getUrl() + ".json?platform=android&language=" + Locale.getDefault().getLanguage().toLowerCase();
        // Read once when the request starts, so both the log text and the error text come from the
        // dictionary stored at that moment.
        final Vocabulary vocabulary = Vocabulary.getFromPreferences(App.getInstance());
        sendAdamRequest(url, new HashMap<String, String>(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onResponseGetMobileAppsDataAction(JsonParser.getInstance(), response, listener, vocabulary);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any transport error, including a server error status, falls back to the last
                // stored app.
                MobileApps saved = AppPreferences.getApps(App.getInstance());
                if (saved != null) {
                    listener.onJsonDownload(saved);
                } else {
                    listener.onErrorDownload(vocabulary.get("other_error_no_data"));
                }
            }
        });
    }

    public void getMobileAppsDataForLoggedUser(ApiService apiService, OnJsonDownloadListener listener) {
        // Must come first: getMobileAppsData builds its path from App's url, which this call
        // replaces.
        App.getInstance().setUrlByApiService(apiService);
        getMobileAppsData(listener);
    }

    public void getMobileAppsDictionary(String url, final OnJsonDictionaryDownloadListener listener) {
        sendAdamRequest(url, new HashMap<String, String>(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    listener.onJsonDownload(Vocabulary.parse(new JSONObject(response)));
                } catch (JSONException e) {
                    // An unreadable or undelivered dictionary is only logged; the listener is
                    // never called in those cases.
                    AdamLog.i(TAG, "dictionary not readable: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AdamLog.i(TAG, "dictionary not downloaded: " + error);
            }
        });
    }

    /**
     * Sends the login; an accepted one stores the User the reply names before the listener hears of
     * it.
     */
    public void sendClientLogin(ClientLoginRequest request, final OnJsonResponseListener<AdamResponse> listener) {
        sendAdamRequest(LOGIN_PATH, request.getParams(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    AdamResponse adamResponse = new AdamResponse(json);
                    if (!adamResponse.hasError()) {
                        // Throws when an accepted reply has no user object. The catch below then
                        // reports a ParseError, and the listener never gets the response.
                        User user = User.parse(json.getJSONObject("user"));
                        AppPreferences.setPreferences(App.getInstance(), AppPreferences.Pref.USER_DATA, AppPreferences.serializeBase64(user));
                        AppPreferences.setPreferences(App.getInstance(), AppPreferences.Pref.LOG_REG_3, "false");
                    }
                    listener.onResponse(adamResponse);
                } catch (JSONException e) {
                    // A reply that is not a JSON object reaches the listener as a ParseError
                    // through the same path as transport errors.
                    listener.onVolleyError(new ParseError(e));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onVolleyError(error);
            }
        });
    }
}
