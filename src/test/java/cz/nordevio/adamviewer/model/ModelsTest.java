/*
 * Checks how the model classes turn JSON into values, and what each one falls back to when a field
 * is missing, unknown or malformed. Most tests call a model's parse method or constructor on a
 * JSONObject built from single-quoted text. The helpers config, tab and ids shorten the setup and
 * let tab order be compared as lists of ids. UniFormResponse works on the MobileApps held by App,
 * so its test installs one first and then reads the added tab back both from it and from
 * AppPreferences. The last test also drives the MobileApps tab list through caching, updates and
 * generated ids.
 */
package cz.nordevio.adamviewer.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import cz.nordevio.adamviewer.application.App;
import cz.nordevio.adamviewer.network.AdamClient;
import cz.nordevio.adamviewer.parser.JsonParser;
import cz.nordevio.adamviewer.util.AppPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    /**
     * Every object gets an empty 'background' entry, and json is added after a comma only when it
     * is non-empty, so config("") parses {'background': {}}.
     */
    private static Config config(String json) throws Exception {
        return Config.parse(new JSONObject("{'background': {}" + (json.isEmpty() ? "" : ", " + json) + "}"));
    }

    private static Tab tab(int id) {
        Tab tab = new Tab();
        tab.setId(id);
        return tab;
    }

    private static List<Integer> ids(List<Tab> tabs) {
        List<Integer> ids = new ArrayList<>();
        for (Tab tab : tabs) ids.add(tab.getId());
        return ids;
    }

    @Test
    public void configReadsLanguageCodesNavigationAndBeacon() throws Exception {
        // A known code such as 'sk' gives a number, while the unknown 'fr' and a missing code both
        // give 0.
        assertEquals(6, config("'languageCode': 'sk'").getLanguageCode());
        assertEquals(0, config("'languageCode': 'fr'").getLanguageCode());
        assertEquals(0, config("").getLanguageCode());
        // 'sidebar' maps to DRAWER and 'base' to LIST, but a missing navigation stays null rather
        // than taking a default.
        assertEquals(Config.Navigation.DRAWER, config("'navigation': 'sidebar'").getNavigation());
        assertEquals(Config.Navigation.LIST, config("'navigation': 'base'").getNavigation());
        assertNull(config("").getNavigation());
        assertNull(config("").getIbeacon());
        // The logo defaults to an empty string, whereas the beacon and colour schema stay null.
        assertEquals("", config("").getLogo());
        assertNull(config("").getColorSchema());
        assertEquals("img.png", Config.Background.parse(new JSONObject("{'show': 1, 'image': {'src': 'img.png'}}")).getSrc());
    }

    @Test
    public void colorSchemaGivesMissingOrUnreadableColoursTheirFallbacks() throws Exception {
        // bg_secondary holds an unreadable word and bg_navigation is absent: the first falls back
        // to WHITE, the second copies bg_primary, and both missing font colours become BLACK.
        ColorSchema schema = ColorSchema.parse(new JSONObject("{'bg_primary': '#1565C0', 'bg_secondary': 'blau'}"));
        assertEquals(Color.parseColor("#1565C0"), schema.getBgPrimaryInt());
        assertEquals(Color.WHITE, schema.getBgSecondaryInt());
        assertEquals(Color.parseColor("#1565C0"), schema.getBgNavigationInt());
        assertEquals(Color.BLACK, schema.getFontPrimaryInt());
        assertEquals(Color.BLACK, schema.getFontSecondaryInt());
    }

    @Test
    public void menuAndSettingFallBackForUnknownDisplayAndShape() throws Exception {
        // Each field here is odd on purpose: an unknown display, a misspelled shape, an unknown
        // illustration, a non-numeric tab, a null name and a banner that is not a list.
        Menu menu = Menu.parse(new JSONObject("{'setting': {'display': 'carousel', 'shape': 'squere', 'text': 1, 'outline': 1,"
                + " 'illustration': 'emoji'}, 'item': [{'tab': 'x', 'name': null}], 'banner': 'none'}"));
        assertEquals(Menu.Display.ARTICLE, menu.getDisplay());
        assertEquals(Menu.Shape.SQUARE, menu.getShape());
        // 'carousel' falls back to ARTICLE and 'emoji' to UNDEFINED; the shape read from 'squere'
        // is SQUARE.
        assertEquals(Menu.Illustration.UNDEFINED, menu.getIllustration());
        assertTrue(menu.isText() && menu.isOutline());
        // Tab 'x' reads as 0 and the null name as "", so items never carry null names.
        assertEquals(0, menu.getItems().get(0).getTab());
        assertEquals("", menu.getItems().get(0).getName());
        assertFalse(menu.hasBanners());
        Setting setting = Setting.parse(new JSONObject("{'shape': 'hexagon'}"));
        // Setting falls back differently from Menu: the unknown 'hexagon' gives CIRCLE, and a
        // missing display gives ARTICLE.
        assertEquals(Menu.Shape.CIRCLE, setting.getShape());
        assertEquals(Menu.Display.ARTICLE, setting.getDisplay());
        // A menu without a 'setting' object has a null shape.
        assertNull(Menu.parse(new JSONObject("{'item': []}")).getShape());
    }

    @Test
    public void tabConfigNeedsExactNamesAndAnyNonZeroCalendar() throws Exception {
        Tab.Config config = Tab.Config.parse(new JSONObject("{'display': 'Modern_List', 'show_time': 'date', 'calendar': 2}"));
        // 'Modern_List' differs only in case from a known name and still reads as unknown, while
        // calendar 2 counts as true just as 1 would.
        assertEquals(Tab.Config.Display.unknown, config.getDisplay());
        assertEquals(Tab.Config.ShowTime.date, config.getShowTime());
        assertTrue(config.isCalendar());
        assertNull(Tab.Config.parse(null));
    }

    @Test
    public void adamResponseReadsAnErrorObjectOrArrayAndIconPairs() throws Exception {
        // The error is read either from an object or from the first element of an array; 'type' is
        // taken as given, and when it is missing the type is message.
        AdamResponse object = new AdamResponse(new JSONObject("{'status': 'error', 'error': {'message': 'Wrong password'}, 'type': 'html', 'html': '<p/>'}"));
        assertTrue(object.hasError());
        assertEquals("Wrong password", object.getError());
        assertEquals(AdamResponse.Type.html, object.getType());
        AdamResponse array = new AdamResponse(new JSONObject("{'status': 'error', 'error': [{'message': 'Expired'}]}"));
        assertEquals("Expired", array.getError());
        assertEquals(AdamResponse.Type.message, array.getType());

        AdamResponse icons = new AdamResponse(new JSONObject("{'icon': [{'id': 'a', 'img': {'full': {'url': 'a.png'}}},"
                + " {'id': 'b'}, {'id': 'c', 'img': {'full': {'url': 'c.png'}}}]}"));
        assertFalse(icons.hasError());
        // Only a's pair survives: b lacks img, and c, which comes after it, is left out too.
        assertEquals(1, icons.getIconsList().size());
        assertArrayEquals(new String[]{"a", "a.png"}, icons.getIconsList().get(0));
    }

    @Test
    public void uniFormResponseReadsFlagsStatusAndAddsContentTabsThatAreKept() throws Exception {
        MobileApps apps = new MobileApps();
        apps.setTabListAll(new ArrayList<>(Arrays.asList(tab(1), tab(2))));
        // UniFormResponse adds content tabs to the MobileApps held by App, so that object must be
        // set before the responses are built.
        App.getInstance().setMobileApps(apps);

        UniFormResponse plain = new UniFormResponse(new JSONObject("{'drop_history': 1, 'drop_values': 'yes', 'tab': 7, 'type': 'back'}"));
        assertTrue(plain.isDropHistory());
        // drop_history 1 reads as true, but the word 'yes' reads as false for drop_values.
        assertFalse(plain.isDropValues());
        assertEquals(7, plain.getTabId());
        assertEquals(UniFormResponse.Type.BACK, plain.getType());
        assertEquals(AdamClient.Status.UNDEFINED, plain.getStatus());

        UniFormResponse content = new UniFormResponse(new JSONObject("{'status': 'ok', 'tab': 7, 'content': {'name': 'Thanks'}}"));
        assertEquals(AdamClient.Status.OK, content.getStatus());
        // With a 'content' object the given tab 7 is replaced by a generated id. The ids seen here
        // and below are -2 after two tabs, -3 after three and -4 after four, which matches minus
        // the list size before the add.
        assertEquals(-2, content.getTabId());
        Tab added = apps.getTab(-2);
        assertEquals(Tab.Type.Name.content, added.getType().getName());
        // The added content tab names itself as its own parent.
        assertEquals(-2, added.getUni().getParentTabId());
        // The added tab is also written through AppPreferences, not only kept in memory.
        assertEquals(Tab.Type.Name.content, AppPreferences.getApps(App.getInstance()).getTab(-2).getType().getName());
        assertEquals(-3, new UniFormResponse(new JSONObject("{'content': {}}")).getTabId());
    }

    @Test
    public void mobileAppsMapsTheMainMenuToNavigationAndReplacesTabs() throws Exception {
        // Each pair is a main-menu display and the navigation it must produce. The main menu's
        // display wins over the config's 'navigation': 'list', so 'list' gives GRID.
        for (String[] mapping : new String[][]{{"list", "GRID"}, {"sidemenu", "DRAWER"}, {"tab", "TABS"}, {"article", "LIST"}}) {
            MobileApps apps = JsonParser.getInstance().parseMobileApps("{'main': 1, 'config': {'background': {}, 'navigation': 'list'},"
                    + " 'tab': [{'id': 1, 'menu': {'setting': {'display': '" + mapping[0] + "'}, 'item': []}}]}");
            assertEquals(mapping[0], Config.Navigation.valueOf(mapping[1]), apps.getConfig().getNavigation());
        }

        MobileApps apps = new MobileApps();
        apps.setTabListAll(new ArrayList<>(Arrays.asList(tab(1), tab(2), tab(3))));
        // Tab 2 is removed and its cached tabs are appended at the end, giving 1, 3, 20, 21.
        apps.setCachedTabs(2, Arrays.asList(tab(20), tab(21)));
        assertEquals(Arrays.asList(1, 3, 20, 21), ids(apps.getTabListAll()));
        Tab renamed = tab(3);
        renamed.setName("New");
        // The tab with a matching id is replaced, and 99, which has no match, is not added, as the
        // next list check shows.
        apps.updateTab(Arrays.asList(renamed, tab(99)));
        assertEquals("New", apps.getTab(3).getName());
        apps.addTabAndGenerateUniqueTabId(tab(0));
        assertEquals(Arrays.asList(1, 3, 20, 21, -4), ids(apps.getTabListAll()));
        // Caching for tab 3 starts again from the list passed to setTabListAll: tab 2 returns, and
        // the earlier cached tabs 20 and 21 and the generated -4 are gone.
        apps.setCachedTabs(3, Arrays.asList(tab(30)));
        assertEquals(Arrays.asList(1, 2, 30), ids(apps.getTabListAll()));
        MobileApps added = new MobileApps();
        added.setTabListAll(new ArrayList<>(Arrays.asList(tab(1))));
        added.addTabAndGenerateUniqueTabId(tab(0));
        added.setCachedTabs(1, Arrays.asList(tab(10)));
        // The generated tab is dropped here too, leaving only tab 10 in place of tab 1.
        assertEquals(Arrays.asList(10), ids(added.getTabListAll()));

        assertEquals("", apps.getLink());
    }
}
