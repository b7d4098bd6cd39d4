/*
 * Turns the server's app reply into a MobileApps by walking its JSON. It reads the config,
 * languages and tabs, and for each tab its type, config, menu, pages and unified content. Nested
 * objects are built through their own parse methods. The config object and the tab array are
 * required, and so is every tab's id. Any JSONException on the way makes the whole result null,
 * not a partial app.
 */
package cz.nordevio.adamviewer.parser;

import cz.nordevio.adamviewer.model.Config;
import cz.nordevio.adamviewer.model.Language;
import cz.nordevio.adamviewer.model.Menu;
import cz.nordevio.adamviewer.model.MobileApps;
import cz.nordevio.adamviewer.model.Page;
import cz.nordevio.adamviewer.model.Tab;
import cz.nordevio.adamviewer.model.Uni;
import cz.nordevio.adamviewer.network.AdamClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the content server's JSON into the app's models, through the models' own parse methods.
 */
public class JsonParser {
    public static final String STATUS_KEY = "status";
    public static final String LANGUAGE_KEY = "language";
    public static final String PAGE_KEY = "page";
    /**
     * Created on first use and then shared; it holds no state.
     */
    private static JsonParser instance;

    public static JsonParser getInstance() {
        if (instance == null)
            instance = new JsonParser();

        return instance;
    }

    /**
     * "ok" gives OK and "error" gives ERROR; anything else is UNDEFINED.
     */
    public static AdamClient.Status parseStatus(String status) {
        // Never given null here, because optString yields an empty string for a missing status,
        // which falls to default.
        switch (status) {
            case "ok":
                return AdamClient.Status.OK;
            case "error":
                return AdamClient.Status.ERROR;
            default:
                return AdamClient.Status.UNDEFINED;
        }
    }

    /**
     * The app definition: config, languages, tabs and the main and side tab ids. Returns null for a
     * reply with an error status or without a readable config or tab list.
     */
    public MobileApps parseMobileApps(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // Only an explicit error status rejects the reply; a missing or unknown status is
            // parsed as usual.
            if (parseStatus(json.optString(STATUS_KEY)) == AdamClient.Status.ERROR) {
                return null;
            }
            MobileApps apps = new MobileApps();
            apps.setLink(json.optString("link"));
            // getJSONObject throws on a missing config, which ends parsing with null.
            apps.setConfig(Config.parse(json.getJSONObject(Config.KEY)));

            List<Language> languages = new ArrayList<>();
            JSONArray languagesJson = json.optJSONArray(LANGUAGE_KEY);
            // The language array is optional; without it the list is empty, but a non-object entry
            // still aborts.
            for (int i = 0; languagesJson != null && i < languagesJson.length(); i++) {
                languages.add(Language.parse(languagesJson.getJSONObject(i)));
            }
            apps.setLanguageList(languages);

            List<Tab> tabs = new ArrayList<>();
            List<Integer> tabIds = new ArrayList<>();
            // The tab array is required, under the key named by Tab.TYPE.
            JSONArray tabsJson = json.getJSONArray(Tab.TYPE);
            for (int i = 0; i < tabsJson.length(); i++) {
                Tab tab = parseTab(tabsJson.getJSONObject(i));
                tabs.add(tab);
                // Ids are collected in the tabs' order, so index i of both lists refers to the
                // same tab.
                tabIds.add(tab.getId());
            }
            apps.setTabListAll(tabs);
            apps.setTabList(tabIds);
            // -1 marks a missing main or side tab id.
            apps.setMainTabID(json.optInt(Menu.MAIN_KEY, -1));
            apps.setSideTab(json.optInt(Menu.SIDEMENU_KEY, -1));
            // Called last, once config and tabs are set.
            apps.setupDesign(apps);
            return apps;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private Tab parseTab(JSONObject json) throws JSONException {
        Tab tab = new Tab();
        // The id is required; a tab without one aborts the whole app.
        tab.setId(json.getInt(Tab.ID_KEY));
        tab.setName(json.optString(Tab.NAME_KEY));

        Tab.Type type = new Tab.Type();
        JSONObject typeJson = json.optJSONObject(Tab.TYPE_KEY);
        if (typeJson != null) {
            type.setId(typeJson.optInt(Menu.ID_KEY));
            type.setName(type.getTabTypeName(typeJson.optString(Menu.NAME_KEY)));
        } else {
            // A tab with no type object gets the unknown type name, and its type id stays unset.
            type.setName(Tab.Type.Name.unknown);
        }
        tab.setType(type);

        // The config object is optional; null is handed to Tab.Config.parse when it is absent.
        tab.setConfig(Tab.Config.parse(json.optJSONObject(Tab.Config.TYPE)));
        tab.setRefresh(json.optInt(Tab.REFRESH_KEY) == 1);
        // The service url is set only when the key exists, so a tab without it keeps its default.
        if (json.has(Menu.SERVICE_URL_KEY)) {
            tab.setServiceUrl(json.optString(Menu.SERVICE_URL_KEY));
        }
        if (json.has(Menu.TYPE)) {
            tab.setMenu(Menu.parse(json.getJSONObject(Menu.TYPE)));
        }
        JSONArray pagesJson = json.optJSONArray(PAGE_KEY);
        // Without a page array the tab keeps its default page list instead of an empty one.
        if (pagesJson != null) {
            List<Page> pages = new ArrayList<>();
            for (int i = 0; i < pagesJson.length(); i++) {
                pages.add(Page.parse(pagesJson.getJSONObject(i)));
            }
            tab.setPageList(pages);
        }
        if (json.has(Tab.UNIFIED_CONTENT_KEY)) {
            // The tab id is passed twice: as the content's parent and to setUni itself.
            tab.setUni(parseUni(json.getJSONObject(Tab.UNIFIED_CONTENT_KEY), tab.getId()), tab.getId());
        }
        return tab;
    }

    /**
     * Unified content belonging to the tab parentTabId.
     */
    public Uni parseUni(JSONObject json, int parentTabId) {
        // Reads only the name; other keys of the object are ignored.
        Uni uni = new Uni();
        uni.setName(json.optString(Menu.NAME_KEY));
        uni.setParentTabId(parentTabId);
        return uni;
    }
}
