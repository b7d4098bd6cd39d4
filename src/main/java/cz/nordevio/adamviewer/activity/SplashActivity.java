/*
 * Runs the launch screen: it works out which app configuration to open, downloads it and then
 * hands off to MainActivity. onCreate first stores any push message body, then either fetches an
 * app description straight from a "url" extra (getAppByUrl) or runs setup. setup picks the start
 * mode from resources, resolves the app id, handles push subscriptions and requests the
 * mobile-apps data. Both paths end in onJsonDownload(MobileApps), which stores the model on App,
 * saves languages, requests the dictionary, optionally preloads the logo and starts MainActivity.
 * isShowed and pendingMain, kept in step by onPause and onResume, hold that start back until the
 * activity is in the foreground.
 */
package cz.nordevio.adamviewer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.application.App;
import cz.nordevio.adamviewer.base.BaseFragmentActivity;
import cz.nordevio.adamviewer.listener.OnJsonDictionaryDownloadListener;
import cz.nordevio.adamviewer.listener.OnJsonDownloadListener;
import cz.nordevio.adamviewer.model.ApiService;
import cz.nordevio.adamviewer.model.Language;
import cz.nordevio.adamviewer.model.MobileApps;
import cz.nordevio.adamviewer.model.Topics;
import cz.nordevio.adamviewer.model.User;
import cz.nordevio.adamviewer.model.UserTopic;
import cz.nordevio.adamviewer.model.Vocabulary;
import cz.nordevio.adamviewer.network.AdamClient;
import cz.nordevio.adamviewer.parser.JsonParser;
import cz.nordevio.adamviewer.preferences.JsonPreferences;
import cz.nordevio.adamviewer.preferences.PushPreferences;
import cz.nordevio.adamviewer.util.AdamLog;
import cz.nordevio.adamviewer.util.AppPreferences;
import cz.nordevio.adamviewer.util.LOG;
import cz.nordevio.adamviewer.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the AdamClient callback for both kinds of download: app data arrives in
 * onJsonDownload(MobileApps) or onErrorDownload, and the dictionary requested by loadDictionary
 * arrives in onJsonDownload(Vocabulary).
 */
public class SplashActivity extends BaseFragmentActivity implements OnJsonDownloadListener, OnJsonDictionaryDownloadListener {

    /**
     * Name of the SharedPreferences file whose "result" entry setup resets to 0 on every launch
     * that goes through setup.
     */
    public static final String KEY_SPLAHSCREEN_USERLOADED = "key_splash_userLoaded";
    private final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Intent extra that setup reads as the id of the app to open.
     */
    private final String ID_KEY = "id";
    /**
     * Assigned only by getInstance, never by onCreate.
     */
    private static SplashActivity instance = null;
    /**
     * Filled once by setupLanguage; while it is non-null, later calls neither save languages nor
     * request the dictionary again.
     */
    List<Language> languages;
    /**
     * True between onResume and onPause; it decides whether the download callbacks start
     * MainActivity at once or park the arguments in pendingMain.
     */
    private boolean isShowed = false;
    /**
     * Deferred startMainActivity arguments in the order title, body, href, tabId, date; onResume
     * replays them and then clears them.
     */
    private String[] pendingMain;

    /**
     * Method which creates singleton of SplashActivity.
     *
     * @return instance of SplashActivity.
     */
    public static SplashActivity getInstance() {
        // Created lazily on the first call; every later call returns the same object.
        if (instance == null)
            instance = new SplashActivity();

        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A "body" extra is written to the push history, stamped by getDate, before any loading
        // starts.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getString("body") != null) {
            PushPreferences.addMessage(getDate(), extras.getString("body"), this);
        }
        // A non-empty "url" extra skips setup entirely, so no layout, app id resolution or push
        // handling happens, and the app description is loaded directly from that address.
        if (getIntent().getStringExtra("url") != null && !getIntent().getStringExtra("url").equals(""))
            getAppByUrl(getIntent().getStringExtra("url"));
        else {
            setup();
        }

    }

    private void getAppByUrl(String codeApp) {

        String url = codeApp + ".json?platform=android&language=" + Locale.getDefault().getLanguage().toLowerCase();

        Vocabulary vocabulary = Vocabulary.getFromPreferences(getApplicationContext());
        JsonParser parser = JsonParser.getInstance();
        User user = (User) AppPreferences.getObjectBase64Preferences(getApplicationContext(), AppPreferences.Pref.USER_DATA, User.class);
        JsonPreferences.getHash();
        HashMap params = new HashMap<>();
        // User id and access token are attached only when LOG_REG_3 equals "false" and the URL
        // targets the same server as AdamClient.URL, so the credentials are never sent to another
        // host.
        if (AppPreferences.getPreferences(this, AppPreferences.Pref.LOG_REG_3).equals("false") && isAdamServerUrl(url)) {
            params.put("user_id", user.getId());
            params.put("user_access_token", user.getAccessToken());
        }

        Log.d("Quinn", "url: " + url + "\nparams: " + params.keySet());
        AdamClient.getInstance().sendAdamRequest(url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                AdamClient.getInstance().onResponseGetMobileAppsDataAction(parser, response, new OnJsonDownloadListener() {
                    @Override
                    public void onJsonDownload(MobileApps mobileApps) {
                        SplashActivity.this.onJsonDownload(mobileApps);
                    }

                    @Override
                    public void onErrorDownload(String errorMessage) {
                        SplashActivity.this.onErrorDownload(errorMessage);
                    }
                }, vocabulary);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Quinn", "error client1");
                // A transport error ends here with a toast; MainActivity is not started and the
                // splash stays on screen.
                Toast.makeText(getApplicationContext(), vocabulary.get("other_error_no_data"), Toast.LENGTH_LONG).show();
            }
        });
    }

    private boolean isAdamServerUrl(String url) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null && uri.getHost() == null) {
            return true;
        }
        Uri base = Uri.parse(AdamClient.URL);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(uri.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(uri.getHost())
                && base.getPort() == uri.getPort();
    }

    @Override
    public void onJsonDownload(Vocabulary results) {
        Vocabulary.saveToPreferences(App.getInstance(), results);
    }

    @Override
    public void onJsonDownload(MobileApps mobileApps) {

        final Vocabulary vocabulary = Vocabulary.getFromPreferences(this);
        // Without a model, the only way forward is the dialog button, which finishes the splash.
        if (mobileApps == null) {
            showAlertDialog(vocabulary.get("other_dialog_error"), vocabulary.get("other_downloading_xml_error"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
        } else {

            setupLanguage(mobileApps);
            User user = null;
            try {
                // A ClassCastException from the stored user data is swallowed, which leaves user
                // null and skips the login toast.
                user = (User) AppPreferences.getObjectBase64Preferences(App.getInstance(), AppPreferences.Pref.USER_DATA, User.class);
            }catch (ClassCastException e){}
            if (user != null && user.isValid()) {
                Toast.makeText(this, vocabulary.get("client_you_were_logged_in"), Toast.LENGTH_SHORT).show();
            }
            Intent intent = getIntent();
            if (intent != null) {
                // Missing notification extras become empty strings, so startMainActivity never
                // receives null for them from this path.
                final String title = intent.getStringExtra("title") == null ? "" : intent.getStringExtra("title");
                final String body = intent.getStringExtra("body") == null ? "" : intent.getStringExtra("body");
                final String href = intent.getStringExtra("href") == null ? "" : intent.getStringExtra("href");
                final String tabId = intent.getStringExtra("tabId") == null ? "" : intent.getStringExtra("tabId");
                final String date = intent.getStringExtra("date") == null ? "" : intent.getStringExtra("date");
                ((App) getApplication()).setMobileApps(mobileApps);
                // Offscreen ImageView that serves only as Picasso's target, so the decoded logo
                // drawable can be stored on App before MainActivity starts.
                final ImageView tempImageView = new ImageView(this);
                String logoUrl = mobileApps.getConfig().getLogo();

                // setupBeacons reads App.getMobileApps, so setMobileApps must run before it.
                setupBeacons();

                // Only absolute http(s) logos are preloaded; success and failure both continue to
                // MainActivity, so a logo that cannot be loaded never blocks startup.
                if (!logoUrl.isEmpty() && logoUrl.startsWith("http")) {
                    logoUrl = Utils.urlFormater(logoUrl);
                    Picasso.get().load(logoUrl).into(tempImageView, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            ((App) getApplication()).setLogo(tempImageView.getDrawable());
                            if (isShowed) {
                                startMainActivity(title, body, href, tabId, date);
                            } else {
                                pendingMain = new String[]{title, body, href, tabId, date};
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            if (isShowed) {
                                startMainActivity(title, body, href, tabId, date);
                            } else {
                                pendingMain = new String[]{title, body, href, tabId, date};
                            }
                        }
                    });
                } else {
                    if (isShowed) {
                        startMainActivity(title, body, href, tabId, date);
                    } else {
                        pendingMain = new String[]{title, body, href, tabId, date};
                    }
                }
            } else {
                // Without an intent, MainActivity starts immediately with empty notification data,
                // whatever isShowed says.
                App.getInstance().setMobileApps(mobileApps);
                setupBeacons();
                startMainActivity("", "", "", "", "");
            }
        }

    }

    /**
     * Starts MainActivity with no notification extras and does not finish the splash.
     */
    @Override
    public void onErrorDownload(String errorMessage) {
        AdamLog.i("test", "mobileApps model is ERROR");
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
    }

    private void setup() {
        getSharedPreferences(KEY_SPLAHSCREEN_USERLOADED, MODE_PRIVATE)
                .edit()
                .putInt("result", 0)
                .apply();

        // R.string.viewer selects the start mode. A value other than the four known ones leaves
        // the start mode untouched and shows the plain splash layout.
        String viewer = getString(R.string.viewer);
        boolean startViewer = viewer.equals("adam");
        boolean startMh = viewer.equals("mh");
        boolean startOk = viewer.equals("ok");
        boolean startIdirection = viewer.equals("idirection");
        if (startViewer) {
            ((App) getApplication()).setStartFrom(App.StartFrom.VIEWER);
        }
        if (startMh) {
            ((App) getApplication()).setStartFrom(App.StartFrom.MH);
        }
        if (startOk) {
            ((App) getApplication()).setStartFrom(App.StartFrom.OK);
        }
        if (startIdirection) {
            ((App) getApplication()).setStartFrom(App.StartFrom.IDIRECTION);
        }
        if (startMh) {
            setContentView(R.layout.splash);
            TextView tv1 = (TextView) findViewById(R.id.tv1);
            if (tv1 != null) {
                tv1.setText(Vocabulary.getFromPreferences(this).get("other_splash_created_with_anywhere"));
            }
        } else if (startOk) {
            setContentView(R.layout.splash);
            TextView tv1 = (TextView) findViewById(R.id.tv1);
            tv1.setText(AdamClient.URL);
            tv1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/neuropol.ttf"));
        } else {
            setContentView(R.layout.splash);
        }

        // getIdentifier returns 0 when no drawable named custom_splash is bundled; in that case
        // the image view keeps its layout visibility.
        int customBgResId = getResources().getIdentifier("custom_splash", "drawable", getPackageName());
        if (customBgResId != 0) {
            findViewById(R.id.imageView).setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) findViewById(R.id.imageView);
            imageView.setImageResource(customBgResId);
        }

        String id;
        // Stays true unless the requested id equals the stored testingAppParam; it governs the
        // Firebase cleanup below and whether the logged-in data request is used.
        boolean changed = true;
        Intent i = getIntent();

        id = i.getStringExtra(ID_KEY);
        App.getInstance().setUrlByApiService(null);
        if (App.getInstance().getGcmPreferences(this).getString("testingAppParam", "") != null &&
                App.getInstance().getGcmPreferences(this).getString("testingAppParam", "").equals(id)) {
            changed = false;
        }
        // With an id extra, that id becomes both URL and app id; without one, the built-in app_id
        // resource is used.
        if (id != null) {
            ((App) getApplication()).setUrl(id);
            ((App) getApplication()).setAppID(id);

            // in the generic viewer, clear cached app data when another app than the tested one is opened
            if (getString(R.string.app_id).equals("0")) {
                if (id.equals(App.getInstance().getGcmPreferences(this)
                        .getString("testingAppParam", ""))) {
                    LOG.print(this, "not deleted");
                } else {
                    LOG.print(this, "deleted");
                    App.getInstance().removeAppData();
                }
            }
        } else {
            ((App) getApplication()).setUrl(getString(R.string.app_id));
            ((App) getApplication()).setAppID(getString(R.string.app_id));
        }

        // The three branches are exclusive. In the generic viewer (app_id "0") with a different
        // app, the old Firebase instance id is removed. Otherwise push is set up when both
        // PUSH_KEY and FB_APP_ID are empty. Otherwise the saved topics are subscribed again.
        if (changed && getString(R.string.app_id).contentEquals("0")) {
            ((App) getApplication()).removeFirebaseInstanceId(id);
        } else if (TextUtils.isEmpty(AppPreferences.getPreferences(getApplicationContext(), AppPreferences.Pref.PUSH_KEY)) &&
                TextUtils.isEmpty(AppPreferences.getPreferences(getApplicationContext(), AppPreferences.Pref.FB_APP_ID))) {
            ((App) getApplication()).setupPushNotifications();
        } else if (new Gson().fromJson(getSharedPreferences("topics", MODE_PRIVATE).getString("topics", "{}"), Topics.class) != null) {
            // The default "{}" parses to an empty Topics object. Only topics marked as saved are
            // subscribed, and their outcome is only logged.
            Topics topics = new Gson().fromJson(getSharedPreferences("topics", MODE_PRIVATE).getString("topics", "{}"), Topics.class);

            List<UserTopic> userTopics = topics.getNotificationTopic();

            if (userTopics != null) {
                for (UserTopic userTopic : userTopics) {
                    if (userTopic.isSaved())
                        FirebaseMessaging.getInstance().subscribeToTopic(userTopic.getTopic())
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        Log.e(TAG, "Registered successfully");
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                Log.e(TAG, "Failed to register");
                            }
                        });
                }
            }
        }

        // The logged-in data request needs an ApiService stored earlier and the same app being
        // reopened (changed false); every other case uses the anonymous request.
        ApiService apiService = (ApiService) AppPreferences.getObjectBase64Preferences(SplashActivity.this,
                AppPreferences.Pref.GET_USER_SERVICES, ApiService.class);

        if (apiService != null && !changed) {
            AdamClient.getInstance().getMobileAppsDataForLoggedUser(apiService, this);
        } else {
            AdamClient.getInstance().getMobileAppsData(this);
        }


    }

    /**
     * Acts only on the first result that was not loaded offline; offline data keeps the previously
     * stored language list and dictionary.
     */
    private void setupLanguage(MobileApps mobileApps) {
        if (languages == null && !mobileApps.loadedOffline) {
            languages = mobileApps.getLanguageList();

            // An empty or missing language list is not saved, so the earlier LANGUAGES preference
            // survives.
            if (languages != null && languages.size() > 0) {
                AppPreferences.setPreferences(SplashActivity.this, AppPreferences.Pref.LANGUAGES, AppPreferences.serializeBase64(languages));
            }

            loadDictionary(mobileApps.getConfig().getLanguageCode());
        }
    }

    private void setupBeacons() {
        // JELLY_BEAN_MR2 (API 18) is the first level with Bluetooth LE, which iBeacon scanning
        // relies on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            boolean withBeacons = App.getInstance().getMobileApps().getConfig().getIbeacon() != null;
            if (withBeacons) {
                // finally initialize ibeacon
                LOG.print(SplashActivity.this, "LimeSDK: " + App.getInstance().getMobileApps().getConfig().getIbeacon());
                App.getInstance().setupIBeacon();
                LOG.print(SplashActivity.this, "ibeacon started");
            } else {
                LOG.print(SplashActivity.this, "ibeacon not started");
            }
        } else {
            LOG.print(SplashActivity.this, "ibeacon not started version");
        }
    }

    public void startMainActivity(String title, String body, String href, String tabId, String date) {
        Intent nIntent = new Intent(App.getInstance(), MainActivity.class);

        // Extras and flags are added only when title and body are both non-empty. With the flags,
        // CLEAR_TOP plus SINGLE_TOP delivers the notification to an existing MainActivity through
        // onNewIntent instead of creating a new instance.
        if (title != null && !title.isEmpty() && !body.isEmpty()) {
            nIntent.putExtra("title", title);
            nIntent.putExtra("body", body);
            nIntent.putExtra("href", href);
            nIntent.putExtra("tabId", tabId);
            nIntent.putExtra("date", date);
            nIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        startActivity(nIntent);
    }

    private void loadDictionary(int languageID) {
        // For example, languageID 2 produces AdamClient.URL +
        // "translate.export/dictionary?language_id=2&platform=android"; the result arrives in
        // onJsonDownload(Vocabulary).
        String url = AdamClient.URL + "translate.export/dictionary?language_id=" + languageID + "&platform=android";
        AdamClient.getInstance().getMobileAppsDictionary(url, this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // From now on the download callbacks store pendingMain instead of starting MainActivity
        // while the screen is in the background.
        isShowed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        isShowed = true;
        // Replays a start that was postponed while paused; clearing pendingMain afterwards
        // prevents a second start on the next resume.
        if (pendingMain != null) {
            startMainActivity(pendingMain[0], pendingMain[1], pendingMain[2], pendingMain[3], pendingMain[4]);
            pendingMain = null;
        }
    }

    private String getDate() {
        Calendar c = Calendar.getInstance();
        // Day and month are unpadded and the time uses a 24-hour clock; the pattern has no
        // explicit Locale, so digits follow the device default.
        SimpleDateFormat df = new SimpleDateFormat("d.M.yyyy - HH:mm:ss");
        return df.format(c.getTime());
    }
}
