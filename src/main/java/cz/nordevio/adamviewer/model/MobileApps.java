package cz.nordevio.adamviewer.model;

import cz.nordevio.adamviewer.application.App;
import cz.nordevio.adamviewer.util.AppPreferences;
import cz.nordevio.adamviewer.util.LOG;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MobileApps {
	
	private String link;
	Config config;
	private List<Tab> tabList;
	Feedback feedback;
	private List<Language> languageList;
	private Client client;
	private Radio tabRadio;
	private List<Tab> tabListAll, cachedTabListAll;
	private List<Integer> tabListIntegers, cachedTabListIntegers;
	/**
	 * -1 means no main tab or side tab has been set.
	 */
	private int mainTabID = -1, sideTab = -1;
	public boolean loadedOffline = false;


	/**
	 * Takes the main tab id from apps and maps its menu display to navigation: GRID and LIST give
	 * GRID, SIDEMENU gives DRAWER, TAB gives TABS, and ARTICLE leaves navigation unchanged.
	 * Requires config to be set and the main tab to exist in apps.
	 */
	public void setupDesign(MobileApps apps) {
		if(apps.getMainTabID() != -1) { //found
			mainTabID = apps.getMainTabID();
			Tab mainTab = apps.getTab(mainTabID);
			if(mainTab.getMenu() != null) {
				if(mainTab.getMenu().getDisplay() == Menu.Display.GRID || mainTab.getMenu().getDisplay() == Menu.Display.LIST ) {
					config.setNavigation(Config.Navigation.GRID);
				} else if(mainTab.getMenu().getDisplay() == Menu.Display.SIDEMENU) {
					config.setNavigation(Config.Navigation.DRAWER);
				} else if(mainTab.getMenu().getDisplay() == Menu.Display.TAB) {
					config.setNavigation(Config.Navigation.TABS);
				}
			}
		}
	}

	public Config getConfig() {
		return config;
	}
	public List<Tab> getTabList() {
		// The main tab comes from the App singleton's MobileApps, but each item's tab is looked up
		// in this object's tabs. Entries are null where no tab matches.
		int mainId = App.getInstance().getMobileApps().getMainTabID();
		if(mainId != -1) {
			Tab mainMenuTab = App.getInstance().getMobileApps().getTab(mainId);
			tabList = new ArrayList<>();
			if(mainMenuTab.getMenu() != null) {
				for(Menu.Item item : mainMenuTab.getMenu().getItems()) {
					Tab tab = getTab(item.getTab());
					tabList.add(tab);
				}
			}
			LOG.print(this,"tabList size: " +tabList.size());

		}
		// When there is no main tab, the last built list is returned, which is null if none was
		// built yet.
		return tabList;
	}
	public Feedback getFeedback() {
		return feedback;
	}
	public List<Language> getLanguageList() {
		return languageList;
	}
	public Client getClient() {
		if(client == null) client = new Client();
		return client;
	}
	public Radio getTabRadio() {
		return tabRadio;
	}
	public List<Tab> getTabListAll() {
		return tabListAll;
	}
	/**
	 * Linear search that returns the first tab with this id, or null. tabListAll must already be
	 * set.
	 */
	public Tab getTab(int id) {
		for(Tab tab : tabListAll) {
			if(tab.getId() == id) return tab;
		}
		return null;
	}
	public int getMainTabID()  {
		return mainTabID;
	}
	public Tab getMainTab() {
		return getTab(mainTabID);
	}
	public void setConfig(Config config) {
		this.config = config;
	}
	public void setTabList(List<Integer> TabList) {
		// The cache is a copy, so setCachedTabsList can go back to the list as it was set.
		this.tabListIntegers = TabList;
		this.cachedTabListIntegers = new ArrayList<>(TabList);
	}
	public void setFeedback(Feedback feedback) {
		this.feedback = feedback;
	}
	public void setLanguageList(List<Language> languageList) {
		this.languageList = languageList;
	}
	public void setClient(Client client) {
		this.client = client;
	}
	public void setTabRadio(Radio tabRadio) {
		this.tabRadio = tabRadio;
	}
	public void setTabListAll(List<Tab> tabs) {
		// Tabs are saved to preferences before being kept in memory. The cache is a copy, so
		// setCachedTabs can go back to the tabs as they were set.
		AppPreferences.setTabs(tabs);
		this.tabListAll = tabs;
		this.cachedTabListAll = new ArrayList<>(tabs);
	}
	public void setMainTabID(int id) {
		mainTabID = id;
	}
	/**
	 * The first tab with tabId is removed and the replacements are appended at the end, not put at
	 * its position. If no tab matches, nothing changes.
	 */
	public void setCachedTabs(int tabId, List<Tab> tabsToReplace) {
		tabListAll = new ArrayList<>(cachedTabListAll); //Resets addTabAndGenerateUniqueTabId and setCachedTabs
		for(int i = 0; i< tabListAll.size(); i++) {
			if(tabListAll.get(i).getId() == tabId) { //We found the tab to remove and to add tabs
				tabListAll.remove(i);
				for(Tab tabToReplace : tabsToReplace) {
                    tabListAll.add(tabToReplace);
				}
				break; //Only the first matching tab is replaced
			}
		}
	}
    public void setCachedTabsList(int tabId, List<Integer> tabsToReplace) {
        tabListIntegers = new ArrayList<>(cachedTabListIntegers); //Resets addTabAndGenerateUniqueTabId and setCachedTabs
        for(int i = 0; i< tabListIntegers.size(); i++) {
            // The Integer is unboxed here, so this compares values.
            if(tabListIntegers.get(i) == tabId) { //We found the tab to remove and to add tabs
                // i is an int, so this removes by index, not by value.
                tabListIntegers.remove(i);
                for(Integer tabToReplace : tabsToReplace) {
                    tabListIntegers.add(tabToReplace);
                }
                break; //Only the first matching tab is replaced
            }
        }
    }

	/**
	 * Every tab with a matching id is replaced; tabs with no match are not added.
	 */
	public void updateTab(List<Tab> tabs) {
		for (Tab tab : tabs) {
			for (int i = 0; i < tabListAll.size(); i++) {
				if (Objects.equals(tab.getId(), tabListAll.get(i).getId())) {
					tabListAll.set(i, tab);
				}
			}
		}
	}
	public void addTabAndGenerateUniqueTabId(Tab tab) { //Assigns a negative id based on the current tab count
		// Example: with 3 tabs the new tab gets -3 and the count becomes 4, so the next one gets
		// -4. An empty list yields 0.
		tab.setId(-tabListAll.size());
		tabListAll.add(tab);
	}

	public String getLink() {
		// Never returns null; an unset link reads as "".
		if(link != null) return link;
		return "";
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getSideTab() {
		return sideTab;
	}

	public void setSideTab(int sideTab) {
		this.sideTab = sideTab;
	}


}
