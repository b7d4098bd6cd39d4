/*
 * Builds the main screen from the app held by App: the main tab's menu items become a tinted list,
 * and tapping one opens that tab as a pager dialog, a fragment in the container, a voucher list
 * loaded from the tab's service, or PhotoActivity. A first start and a later intent run the same
 * two push steps: first the stored push messages are shown when the intent carries a body, then
 * the tab or link the intent names is opened. The options menu reaches push messages, topic
 * settings, info and login. It is only built once an app is loaded, because its items read that
 * app's data.
 */
package cz.nordevio.adamviewer.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.adapter.VoucherListAdapter;
import cz.nordevio.adamviewer.application.App;
import cz.nordevio.adamviewer.base.BaseFragmentActivity;
import cz.nordevio.adamviewer.fragment.ChatMenuFragment;
import cz.nordevio.adamviewer.fragment.OrderFragment;
import cz.nordevio.adamviewer.fragment.dialog.InfoDialogFragment;
import cz.nordevio.adamviewer.fragment.dialog.PushMessageDialogFragment;
import cz.nordevio.adamviewer.fragment.dialog.TopicsSelectFragment;
import cz.nordevio.adamviewer.fragment.dialog.ViewPagerDialogFragment;
import cz.nordevio.adamviewer.model.ColorSchema;
import cz.nordevio.adamviewer.model.Menu;
import cz.nordevio.adamviewer.model.MobileApps;
import cz.nordevio.adamviewer.model.Tab;
import cz.nordevio.adamviewer.model.Vocabulary;
import cz.nordevio.adamviewer.model.Voucher;
import cz.nordevio.adamviewer.network.AdamClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The main screen: the loaded app's main menu, whose items open their tabs, and a menu of the
 * screens that belong to the app as a whole.
 */
public class MainActivity extends BaseFragmentActivity {
    /**
     * Item ids of the options menu, matched in onOptionsItemSelected; the order argument given in
     * onCreateOptionsMenu sets how the items are listed.
     */
    private static final int MENU_PUSH = 1;
    private static final int MENU_TOPICS = 2;
    private static final int MENU_INFO = 3;
    private static final int MENU_LOGIN = 4;
    /**
     * Read once in onCreate from App; when it is null, no menu list, push dialog or options menu
     * is shown.
     */
    private MobileApps mobileApps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mobileApps = App.getInstance().getMobileApps();
        // Without a loaded app or main tab the list stays empty, but the push extras below are
        // still looked at.
        if (mobileApps != null && mobileApps.getMainTab() != null) {
            showMainMenu(mobileApps.getMainTab());
        }
        // The messages dialog is shown before the push target is opened, so a tab or link may open
        // while the dialog is on screen.
        showPushMessages(getIntent());
        openPushTarget(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showPushMessages(intent);
        openPushTarget(intent);
    }

    /**
     * Colors the action bar and the list from the config's color schema and lists the menu item
     * names in menu order; the clicked position goes to openTab unchanged.
     */
    private void showMainMenu(Tab mainTab) {
        final ColorSchema colors = mobileApps.getConfig().getColorSchema();
        getSupportActionBar().setTitle(mainTab.getName());
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(App.getInstance().getLogo());
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(colors.getBgPrimaryInt()));
        List<String> names = new ArrayList<>();
        for (Menu.Item item : mainTab.getMenu().getItems()) {
            names.add(item.getName());
        }
        ListView menuList = (ListView) findViewById(R.id.menu_list);
        menuList.setBackgroundColor(colors.getBgSecondaryInt());
        // The stock row layout is a single TextView, so the row can be cast and recolored with the
        // secondary font color.
        menuList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setTextColor(colors.getFontSecondaryInt());
                return row;
            }
        });
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openTab(position);
            }
        });
    }

    /**
     * Opens the tab of the main menu item at position, where there is a screen for its kind.
     */
    private void openTab(int position) {
        // position indexes the app's tab list, and a null entry there opens nothing.
        Tab tab = mobileApps.getTabList().get(position);
        if (tab == null) return;
        // A viewpager display takes precedence over the tab's type: the tab's pages are shown in a
        // dialog whatever the type is.
        if (tab.getConfig() != null && tab.getConfig().getDisplay() == Tab.Config.Display.viewpager) {
            ViewPagerDialogFragment.newInstance(tab.getId()).show(getSupportFragmentManager(), ViewPagerDialogFragment.TAG);
            return;
        }
        switch (tab.getType().getName()) {
            case order:
                // Added to the back stack, so back returns from the tab to the menu.
                replaceFragment(OrderFragment.newInstance(tab.getId()), OrderFragment.TAG, true);
                break;
            case chat:
                replaceFragment(ChatMenuFragment.newInstance(tab.getId()), ChatMenuFragment.TAG, true);
                break;
            case vouchers:
                openVouchers(tab);
                break;
            case photo:
                // PhotoActivity starts at image 0 of the tab at position in the tab list.
                Intent intent = new Intent(this, PhotoActivity.class);
                intent.putExtra(PhotoActivity.IMAGE_POSITION_KEY, 0);
                intent.putExtra(PhotoActivity.TAB_POSITION_KEY, position);
                startActivity(intent);
                break;
            // Other kinds have no screen here, so the tap does nothing.
            default:
                break;
        }
    }

    /**
     * The vouchers come from the tab's service as a "voucher" array.
     */
    private void openVouchers(Tab tab) {
        // The tab id goes as tab_id to the tab's own service url.
        HashMap<String, String> params = new HashMap<>();
        params.put("tab_id", String.valueOf(tab.getId()));
        AdamClient.getInstance().sendAdamRequest(tab.getServiceUrl(), params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<Voucher> vouchers = new ArrayList<>();
                try {
                    // A reply that is not an object holding a voucher array throws here, and only
                    // the toast is shown; an empty array gives an empty list.
                    JSONArray vouchersJson = new JSONObject(response).getJSONArray("voucher");
                    for (int i = 0; i < vouchersJson.length(); i++) {
                        vouchers.add(Voucher.parse(vouchersJson.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    showNoData();
                    return;
                }
                // A plain ListFragment carries the adapter, is tagged with VoucherListAdapter.TAG
                // and is kept on the back stack like the other tabs.
                ListFragment list = new ListFragment();
                list.setListAdapter(new VoucherListAdapter(MainActivity.this, vouchers));
                replaceFragment(list, VoucherListAdapter.TAG, true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showNoData();
            }
        });
    }

    private void showNoData() {
        // The text is the other_error_no_data entry of the vocabulary stored in preferences.
        Toast.makeText(this, Vocabulary.getFromPreferences(this).get("other_error_no_data"), Toast.LENGTH_LONG).show();
    }

    /**
     * A start from a push message (its title and body as extras) shows the stored messages.
     */
    private void showPushMessages(Intent intent) {
        // Only the presence of body matters; neither it nor the title is read here, because the
        // dialog shows the stored messages.
        if (mobileApps != null && intent.hasExtra("body")) {
            PushMessageDialogFragment.newInstance(mobileApps.getConfig().getColorSchema())
                    .show(getSupportFragmentManager(), PushMessageDialogFragment.TAG);
        }
    }

    /**
     * A push that names a tab of the main menu opens it, one that names a link opens the link.
     */
    private void openPushTarget(Intent intent) {
        // tabId is compared with each main menu item's tab as a string (for example, "12" matches
        // an item whose getTab() is 12), and the first match is opened by its menu position.
        String tabId = intent.getStringExtra("tabId");
        if (mobileApps != null && mobileApps.getMainTab() != null && tabId != null && !tabId.isEmpty()) {
            List<Menu.Item> items = mobileApps.getMainTab().getMenu().getItems();
            for (int i = 0; i < items.size(); i++) {
                if (String.valueOf(items.get(i).getTab()).equals(tabId)) {
                    openTab(i);
                    break;
                }
            }
        }
        // href is handled on its own, apart from tabId, so a push that names both opens the tab
        // and then starts a viewer for the link.
        String href = intent.getStringExtra("href");
        if (href != null && !href.isEmpty()) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(href)));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // Returning false shows no options menu while no app is loaded.
        if (mobileApps == null) return false;
        Vocabulary vocabulary = Vocabulary.getFromPreferences(this);
        menu.add(0, MENU_PUSH, 0, vocabulary.get("push_title"));
        menu.add(0, MENU_TOPICS, 1, vocabulary.get("push_pushSettings"));
        menu.add(0, MENU_INFO, 2, vocabulary.get("other_info"));
        menu.add(0, MENU_LOGIN, 3, vocabulary.get("other_login"));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // MENU_PUSH reads mobileApps, which is non-null here because the menu is only built when
        // it is.
        switch (item.getItemId()) {
            case MENU_PUSH:
                PushMessageDialogFragment.newInstance(mobileApps.getConfig().getColorSchema())
                        .show(getSupportFragmentManager(), PushMessageDialogFragment.TAG);
                return true;
            case MENU_TOPICS:
                TopicsSelectFragment.newInstance().show(getSupportFragmentManager(), TopicsSelectFragment.TAG);
                return true;
            case MENU_INFO:
                InfoDialogFragment.newInstance().show(getSupportFragmentManager(), InfoDialogFragment.TAG);
                return true;
            case MENU_LOGIN:
                startActivity(new Intent(this, ClientActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
