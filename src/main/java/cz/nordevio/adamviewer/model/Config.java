/*
 * Builds app-wide display settings from a config JSONObject. parse reads background, logo, colour
 * schema, language, navigation and ibeacon, and sets the grid size and menu design to fixed
 * values. A missing top-level key leaves its field at a default instead of stopping the parse.
 * Background is a nested value type with its own parse, which gets the background sub-object.
 * parse never sets borders, titles, font icons or drawer-over-actionbar, so they stay false unless
 * a setter is called.
 */
package cz.nordevio.adamviewer.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Config {
	private int languageCode;
	private boolean borders;
	private boolean titles;
	private ColorSchema colorSchema;
	private String logo;
	private String ibeacon;
	private Navigation navigation;
	private MenuDesign menuDesign;
	private int numItemsInGrid;
	private boolean drawerOverActionbar = false;
	private boolean fontIcons;
	private Background background;
	public static final String KEY = "config";

	/*CONSTANTS*/
	public static final String SIDEBAR_KEY = "sidebar";
	public static final String BASE_KEY = "base";
	public static final String LIST_KEY = "list";
	public static final String GRID_KEY = "grid";
	public static final String NAVIGATION_KEY = "navigation";
	public static final String LOGO_KEY = "logo";
	public static final String IBEACON_KEY = "ibeacon";
	public static final String LANGUAGE_CODE_KEY = "languageCode";

	public static Config parse(JSONObject json) {
		Config config = new Config();

		// optJSONObject gives null when there is no background object, and Background.parse then
		// yields show 0 and no src. optString gives "" for a missing logo.
		config.setBackground(Background.parse(json.optJSONObject(Config.Background.KEY)));
		config.setLogo(json.optString(LOGO_KEY));

		try {
			// getJSONObject throws for a missing or non-object color_schema, which leaves
			// colorSchema null.
			ColorSchema schema = ColorSchema.parse(json.getJSONObject("color_schema"));
			config.setColorSchema(schema);
		} catch (JSONException e) {
			//schema undefined
		}

		try {
			// Maps the language tag to a number; for example "de" gives 4. Unknown tags give 0. A
			// missing key throws, is caught, and leaves the default 0.
			switch(json.getString(LANGUAGE_CODE_KEY)) {
				case "cs":
					config.setLanguageCode(1);
					break;
				case "en":
					config.setLanguageCode(2);
					break;
				case "pl":
					config.setLanguageCode(3);
					break;
				case "de":
					config.setLanguageCode(4);
					break;
				case "he":
					config.setLanguageCode(5);
					break;
				case "sk":
					config.setLanguageCode(6);
					break;
				default:
					config.setLanguageCode(0);
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// optString yields "" when the key is absent, and there is no default case, so a missing
		// or unknown value leaves navigation null. "base" and "list" both give LIST, and TABS is
		// never chosen here.
		switch (json.optString(NAVIGATION_KEY)) {
			case Config.SIDEBAR_KEY:
				config.setNavigation(Navigation.DRAWER);
				break;
			case Config.GRID_KEY:
				config.setNavigation(Navigation.GRID);
				break;
			case Config.BASE_KEY:
				config.setNavigation(Navigation.LIST);
				break;
			case Config.LIST_KEY:
				config.setNavigation(Navigation.LIST);
				break;
		}
		// Both values are set the same way whatever the JSON holds.
		config.setNumItemsInGrid(2); //default hard-coded value
		config.setMenuDesign(MenuDesign.ROUNDED_IMAGES);

		// Without the key, ibeacon stays null rather than empty.
		if(json.has(IBEACON_KEY)) {
			config.setIbeacon(json.optString(IBEACON_KEY));
		}

		return config;
	}

	public boolean isTitles() {
		return titles;
	}


	/**
	 * Background setting: show holds the raw numeric flag, and src is filled only when show is
	 * exactly 1.
	 */
	public static class Background {
		public static final String KEY = "background";
		public static final String ID_KEY = "id";
		public static final String IMAGE_KEY = "image";
		public static final String SRC_KEY = "src";
		public static final String SHOW_KEY = "show";


		private int show;
		private String src;

		public static Background parse(JSONObject json) {
			Background b = new Background();
			// optInt gives 0 when the key is missing or not numeric, and a missing background shows
			// none too.
			int show = json != null ? json.optInt(SHOW_KEY) : 0;
			b.setShow(show);
			// Any other value, such as 2, leaves src null.
			if(show == 1) {
				JSONObject image = json.optJSONObject(IMAGE_KEY);
				b.setSrc(image.optString(SRC_KEY));
			}

			return b;
		}



		public int getShow() {
			return show;
		}

		public String getSrc() {
			return src;
		}


		public void setShow(int show) {
			this.show = show;
		}

		public void setSrc(String src) {
			this.src = src;
		}


	}

	public int getLanguageCode() {
		return languageCode;
	}

	public void setLanguageCode(int languageCode) {
		this.languageCode = languageCode;
	}

	public boolean isFontIcons() {
		return fontIcons;
	}

	public void setFontIcons(boolean fontIcons) {
		this.fontIcons = fontIcons;
	}

	public enum Navigation {
		DRAWER,
		TABS,
		GRID,
		LIST
	}
	public enum MenuDesign {
		CIRCLE_TEXT_BELOW,
		SQUARES,
		CIRCLES,
		IMAGES,
		ROUNDED_IMAGES,
		SQUARED_IMAGES,
		LIST,
		WINDOWS
	}

	public boolean isBorders() {
		return borders;
	}

	public ColorSchema getColorSchema() {
		return colorSchema;
	}

	public String getLogo() {
		return logo;
	}

	public String getIbeacon() {
		return ibeacon;
	}

	public Navigation getNavigation() {
		return navigation;
	}

	public MenuDesign getMenuDesign() {
		return menuDesign;
	}

	public int getNumItemsInGrid() {
		return numItemsInGrid;
	}

	public boolean isDrawerOverActionbar() {
		return drawerOverActionbar;
	}

	public Background getBackground() {
		return background;
	}

	public void setBorders(boolean borders) {
		this.borders = borders;
	}

	public void setTitles(boolean titles) {
		this.titles = titles;
	}

	public void setColorSchema(ColorSchema colorSchema) {
		this.colorSchema = colorSchema;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setIbeacon(String ibeacon) {
		this.ibeacon = ibeacon;
	}

	public void setNavigation(Navigation navigation) {
		this.navigation = navigation;
	}

	public void setMenuDesign(MenuDesign menuDesign) {
		this.menuDesign = menuDesign;
	}

	public void setNumItemsInGrid(int numItemsInGrid) {
		this.numItemsInGrid = numItemsInGrid;
	}

	public void setDrawerOverActionbar(boolean drawerOverActionbar) {
		this.drawerOverActionbar = drawerOverActionbar;
	}

	public void setBackground(Background background) {
		this.background = background;
	}
}
