/*
 * Describes one tab of the app: an id, a display name, a Type naming what kind of screen it is,
 * and one slot per kind of payload such as pages, contents, reservation, chat, order, form, Uni,
 * menu and articles. Each reference field stays null until its setter runs, and Tab has no parser
 * of its own; UniFormResponse, for example, builds one entirely through setters. The nested Config
 * parses display options from JSON and maps unrecognised strings onto an unknown constant. The
 * nested Type holds the tab kind and icon and offers a lenient string lookup of the kind.
 */
package cz.nordevio.adamviewer.model;

import java.util.List;

import org.json.JSONObject;

public class Tab {

    public static final String ID_KEY = "id";
    public static final String NAME_KEY = "name";
    public static final String TYPE_KEY = "type";
    /**
     * TYPE is public static but not final, so any code can reassign it at run time, and the change
     * is seen by every reader.
     */
    public static String TYPE = "tab";
    public static final String REFRESH_KEY = "refresh";
    public static final String UNIFIED_CONTENT_KEY = "unified_content";

    /**
     * Boxed Integer, so a tab whose id was never set returns null from getId rather than 0.
     * UniFormResponse stores zero or negative ids here for the tabs it creates.
     */
    private Integer id;
    private int modernType;
    private String name;
    private Type type;
    private List<Page> pageList;
    private Config config;
    private List<Content> contentList;
    private Reservation reservation;
    private Chat chat;
    private Order order;
    private List<OpeningHours> openingHoursList;
    private List<Banner> bannerList;
    private List<Contact> contactList;
    private String link;
    private String serviceUrl;
    private String html;
    private Radio radio;
    private List<CategoryPage> categories;
    /**
     * Tabs appear in the main menu by default; setInMainMenu(false) is needed to hide one.
     */
    private boolean isInMainMenu = true;
    /**
     * Holds ids of other tabs, not Tab objects. The field starts null, so setTabList must run
     * before addTabToList.
     */
    private List<Integer> tabList;
    private boolean isPopup;
    private Form form;
    private Uni uni;
    private boolean skipHistory = false;
    private boolean refresh;
    private Menu menu;
    private String loadLink;
    private List<Article> articleList;
    private Menu loyaltyProgram;

    public Tab() {
    }

    public Menu getLoyaltyProgram() {
        return loyaltyProgram;
    }

    public void setLoyaltyProgram(Menu loyaltyProgram) {
        this.loyaltyProgram = loyaltyProgram;
    }

    public Form getForm() {
        return form;
    }

    public void setForm(Form form) {
        this.form = form;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Page> getPageList() {
        return pageList;
    }

    public void setPageList(List<Page> pageList) {
        this.pageList = pageList;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public List<Content> getContentList() {
        return contentList;
    }

    public void setContentList(List<Content> contentList) {
        this.contentList = contentList;
    }

    public Reservation getReservation() {
        return reservation;
    }

    public void setReservation(Reservation reservation) {
        this.reservation = reservation;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public List<OpeningHours> getOpeningHoursList() {
        return openingHoursList;
    }

    public void setOpeningHoursList(List<OpeningHours> openingHoursList) {
        this.openingHoursList = openingHoursList;
    }

    public List<Banner> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<Banner> bannerList) {
        this.bannerList = bannerList;
    }

    public int getModernType() {
        return modernType;
    }

    public void setModernType(int modernType) {
        this.modernType = modernType;
    }

    public List<Contact> getContactList() {
        return contactList;
    }

    public void setContactList(List<Contact> contactList) {
        this.contactList = contactList;
    }

    public Chat getChat() {
        return chat;
    }

    public void setChat(Chat chat) {
        this.chat = chat;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public Radio getRadio() {
        return radio;
    }

    public void setRadio(Radio radio) {
        this.radio = radio;
    }

    public List<CategoryPage> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoryPage> categories) {
        this.categories = categories;
    }

    public boolean isInMainMenu() {
        return isInMainMenu;
    }

    public void setInMainMenu(boolean inMainMenu) {
        isInMainMenu = inMainMenu;
    }

    public List<Integer> getTabList() {
        return tabList;
    }

    public void setTabList(List<Integer> tabList) {
        this.tabList = tabList;
    }

    /**
     * Appends to the very list passed to setTabList, so the caller's list object changes too. It
     * throws NullPointerException if no list was set, and UnsupportedOperationException if the
     * list given was unmodifiable.
     */
    public void addTabToList(int tabId) {
        this.tabList.add(tabId);
    }

    public boolean isPopup() {
        return isPopup;
    }

    public void setPopup(boolean popup) {
        isPopup = popup;
    }

    public Uni getUni() {
        return uni;
    }

    /**
     * uni must be non-null, because its parent tab id is set right after it is stored. The given
     * id is recorded on the Uni as its parent; UniFormResponse passes the new tab's own id here.
     */
    public void setUni(Uni uni, int parentTabId) {
        this.uni = uni;
        this.uni.setParentTabId(parentTabId);
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public Menu getMenu() {
        return menu;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public String getLoadLink() {
        return loadLink;
    }

    public void setLoadLink(String loadLink) {
        this.loadLink = loadLink;
    }

    public List<Article> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<Article> articleList) {
        this.articleList = articleList;
    }

    public boolean isSkipHistory() {
        return skipHistory;
    }

    public void setSkipHistory(boolean skipHistory) {
        this.skipHistory = skipHistory;
    }

    public static class Config {

        public static String TYPE = "config";
        public static String DISPLAY_KEY = "display";
        public static String CALENDAR_KEY = "calendar";
        public static String SHOW_TIME_KEY = "show_time";

        /**
         * The constants are lower-case because Config.parse matches them by name against raw JSON
         * strings.
         */
        public enum Display {
            image_list, modern_list, design2, design3, list, blog, viewpager, unknown
        }

        public enum ShowTime {
            no, date_time, date, time, unknown
        }

        /**
         * Package-private, so code in the same package can read and write these without the
         * accessors.
         */
        Display display;
        ShowTime showTime;
        private boolean calendar;

        /**
         * Returns null for a null object; otherwise it returns a Config whose two enums are always
         * non-null. Enum.valueOf needs the exact constant name, case included, so "List" or a
         * missing key (optString gives an empty string) becomes unknown rather than throwing.
         * calendar is true for any nonzero integer, e.g. 2, and false when the key is missing or
         * not numeric.
         */
        public static Config parse(JSONObject jsonObject) {
            if (jsonObject != null) {
                Config config = new Config();
                String displays = jsonObject.optString(DISPLAY_KEY);
                try {
                    config.setDisplay(Display.valueOf(displays));
                } catch (IllegalArgumentException e) {
                    config.setDisplay(Display.unknown);
                }
                String show_time = jsonObject.optString(SHOW_TIME_KEY);
                try {
                    config.setShowTime(ShowTime.valueOf(show_time));
                } catch (IllegalArgumentException e) {
                    config.setShowTime(ShowTime.unknown);
                }
                config.setCalendar(jsonObject.optInt(CALENDAR_KEY) != 0);
                return config;
            }
            return null;
        }

        public boolean isCalendar() {
            return calendar;
        }

        public void setCalendar(boolean calendar) {
            this.calendar = calendar;
        }

        public Display getDisplay() {
            return display;
        }

        public void setDisplay(Display display) {
            this.display = display;
        }

        public ShowTime getShowTime() {
            return showTime;
        }

        public void setShowTime(ShowTime showTime) {
            this.showTime = showTime;
        }
    }

    public static class Type {
        public static final String IMG_KEY = "img";
        public static final String ICON_KEY = "icon";
        Integer id;
        Name name;
        private Image icon;

        /**
         * Constant names double as the accepted input strings, since getTabTypeName looks them up
         * by name. Renaming a constant changes which string matches it.
         */
        public enum Name {
            content, page, webview, html, reservation, order, photo,
            sound, contact, navigation, form, chat, link, radio, tabList, menu,
            article, loyalty_program, cards, vouchers, load, scanner, unknown
        }

        public Image getIcon() {
            return icon;
        }

        public void setIcon(Image icon) {
            this.icon = icon;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Name getName() {
            return name;
        }

        public void setName(Name name) {
            this.name = name;
        }

        /**
         * Reads none of this Type's fields. Only IllegalArgumentException is caught, so an
         * unmatched name such as "Content" returns unknown, while a null name makes valueOf throw
         * NullPointerException.
         */
        public Name getTabTypeName(String name) {
            try {
                return Name.valueOf(name);
            } catch (IllegalArgumentException e) {
                return Name.unknown;
            }
        }
    }
}
