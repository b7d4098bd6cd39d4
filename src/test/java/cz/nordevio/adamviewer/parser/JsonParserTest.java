/*
 * Checks JsonParser's status mapping and the MobileApps it builds from an app definition. APP
 * holds a main menu tab and two content tabs. The tests trace that definition through languages,
 * navigation, tab types and unified content, and they check which inputs make parseMobileApps
 * return null instead of an app.
 */
package cz.nordevio.adamviewer.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cz.nordevio.adamviewer.application.App;
import cz.nordevio.adamviewer.model.Config;
import cz.nordevio.adamviewer.model.MobileApps;
import cz.nordevio.adamviewer.model.Tab;
import cz.nordevio.adamviewer.network.AdamClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {
    /**
     * Tab 1 is the main tab ('main': 1) with a 'sidemenu' menu; tab 2 has a type name the parser
     * does not know, and tab 3 has no type at all.
     */
    private static final String APP = "{'status': 'ok', 'main': 1, 'config': {'background': {}, 'languageCode': 'cs'},"
            + " 'language': [{'id': 1, 'code': 'cs', 'name': 'Čeština'}],"
            + " 'tab': [{'id': 1, 'name': 'Home', 'type': {'id': 16, 'name': 'menu'},"
            + "   'menu': {'setting': {'display': 'sidemenu'}, 'item': [{'tab': 2, 'name': 'News'}, {'tab': 3, 'name': 'Shop'}]}},"
            + "  {'id': 2, 'name': 'News', 'type': {'name': 'newsletter'}, 'unified_content': {'name': 'Latest'},"
            + "   'page': [{'description': 'First'}]},"
            + "  {'id': 3, 'name': 'Shop', 'config': {'display': 'viewpager'}}]}";

    @Test
    public void statusWordsMapToStatuses() {
        assertEquals(AdamClient.Status.OK, JsonParser.parseStatus("ok"));
        assertEquals(AdamClient.Status.ERROR, JsonParser.parseStatus("error"));
        // Any word other than 'ok' or 'error' gives UNDEFINED.
        assertEquals(AdamClient.Status.UNDEFINED, JsonParser.parseStatus("done"));
    }

    @Test
    public void appDefinitionIsParsedThroughTheModels() {
        MobileApps apps = JsonParser.getInstance().parseMobileApps(APP);
        App.getInstance().setMobileApps(apps);

        assertEquals(1, apps.getConfig().getLanguageCode());
        assertEquals("cs", apps.getLanguageList().get(0).getCode());
        // The main menu's 'sidemenu' display becomes DRAWER even though config gives no
        // navigation.
        assertEquals(Config.Navigation.DRAWER, apps.getConfig().getNavigation());
        // getTabList holds only the two tabs besides the main one, so index 0 is tab 2.
        assertEquals(2, apps.getTabList().size());
        Tab news = apps.getTabList().get(0);
        // 'newsletter' is not a known type name and reads as unknown; tab 3, which has no type,
        // gives the same.
        assertEquals(Tab.Type.Name.unknown, news.getType().getName());
        // The unified content's parent is the tab that holds it, id 2.
        assertEquals(2, news.getUni().getParentTabId());
        assertEquals("Latest", news.getUni().getName());
        assertEquals("First", news.getPageList().get(0).getDescription());
        Tab shop = apps.getTab(3);
        assertEquals(Tab.Type.Name.unknown, shop.getType().getName());
        assertEquals(Tab.Config.Display.viewpager, shop.getConfig().getDisplay());
        // -1 means that no side tab is set.
        assertEquals(-1, apps.getSideTab());
    }

    @Test
    public void definitionWithoutBackgroundOrMenuItemsOrMenuSettingKeepsTheRest() {
        MobileApps apps = JsonParser.getInstance().parseMobileApps("{'main': 1, 'config': {},"
                + " 'tab': [{'id': 1, 'menu': {'image': {'full': {'url': 'http://img/menu.png'}}}}]}");

        // A config without 'background' still gets a Background, with show 0.
        assertEquals(0, apps.getConfig().getBackground().getShow());
        // A menu without 'item' or 'setting' keeps an empty item list and its image.
        assertEquals(0, apps.getMainTab().getMenu().getItems().size());
        assertEquals("http://img/menu.png", apps.getMainTab().getMenu().getImage().getFull().getUrl());
    }

    @Test
    public void errorRepliesAndBrokenDefinitionsGiveNoApp() {
        // An error status, a reply that is not JSON, and a definition without a main tab all give
        // null.
        assertNull(JsonParser.getInstance().parseMobileApps("{'status': 'error', 'error': {'message': 'Unknown app'}}"));
        assertNull(JsonParser.getInstance().parseMobileApps("<html>502</html>"));
        assertNull(JsonParser.getInstance().parseMobileApps("{'status': 'ok', 'tab': []}"));
    }
}
