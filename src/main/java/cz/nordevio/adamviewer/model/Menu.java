/*
 * Turns a menu JSONObject into a serializable Menu with its image, settings, display style, shape,
 * illustration kind, items and banners. parse reads the setting object twice: once into a Setting
 * through its own parser, and once field by field to fill display, shape, columns, text, outline
 * and illustration. Array elements go to Item.parse or Banner.parse in order, so list order
 * follows the JSON. The String overloads of setDisplay and setShape turn server words into enum
 * values, with ARTICLE and CIRCLE as fallbacks. parse never fills an Item's action.
 */
package cz.nordevio.adamviewer.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Menu implements Serializable{
	public static final String TYPE = "menu";
	/**
	 * Starts empty, and parse replaces it even when the JSON has no items.
	 */
	private List<Menu.Item> items = new ArrayList<>();
	private boolean text;
	/**
	 * Null when the JSON has no banner key; an empty list when the key holds no array.
	 */
	private List<Banner> banners;
	private Setting setting;
	private Display display;
	private Illustration illustration;
	public boolean isText() {
		return text;
	}
	private Shape shape;
	private UniImage image;
	private boolean outline;
	/**
	 * Zero unless setting holds a columns value; optInt also gives 0 for text that is not a
	 * number.
	 */
	private int columns;
	public static final String MAIN_KEY = "main";
	public static final String SIDEMENU_KEY = "sidemenu";
	public static final String TAB_KEY = "tab";
	public static final String ARTICLE_KEY = "article";
	public static final String LIST_KEY = "list";
	public static final String GRID_KEY = "grid";
	public static final String BANNER_KEY = "banner";
	public static final String DESCRIPTION_KEY = "description";
	public static final String NAME_KEY = "name";
	public static final String ID_KEY = "id";
	public static final String TEXT_KEY = "text";
	public static final String ITEM_KEY = "item";
	public static final String SERVICE_URL_KEY = "serviceUrl";
	public static final String IMAGE_KEY = "image";
	public static final String EVENT_DATE = "event_date";
	public static final String SETTING_KEY = "setting";
	public static final String ILLUSTRATION_KEY = "illustration";
	public static final String COLUMNS_KEY = "columns";
	public static final String DISPLAY_KEY = "display";
	public static final String SHAPE_KEY = "shape";
	public static final String OUTLINE_KEY = "outline";
	public static final String ICON_KEY = "icon";
	public static final String ACTION_KEY = "action";

	/**
	 * Parse menu JSONObject to Menu model
	 * @param json - menu object in JSON format
	 * @return new Menu object
	 */
	public static Menu parse(JSONObject json){
		final Menu m = new Menu();

		//Image object
		if(json.has(IMAGE_KEY)) {
			JSONObject image = json.optJSONObject(IMAGE_KEY);
			m.setImage(UniImage.parse(image));
		}

		//Settings
		if(json.has(SETTING_KEY)) {
			JSONObject settings = json.optJSONObject(SETTING_KEY);
			m.setSetting(Setting.parse(settings));
		}
		// With no setting object, illustration, display and shape stay null, and text and outline
		// stay false.
		JSONObject settings = json.optJSONObject(SETTING_KEY);
		if(settings != null) {
			if(settings.has(ILLUSTRATION_KEY)) {
				// Example: "icon" gives ICON. Any other string, or a missing key, gives UNDEFINED.
				if (settings.optString(ILLUSTRATION_KEY).equals("image")) {
					m.setIllustration(Illustration.IMAGE);
				} else if (settings.optString(ILLUSTRATION_KEY).equals("icon")) {
					m.setIllustration(Illustration.ICON);
				} else {
					m.setIllustration(Illustration.UNDEFINED);
				}
			} else {
				m.setIllustration(Illustration.UNDEFINED);
			}
			if(settings.has(COLUMNS_KEY)) {
				m.setColumns(settings.optInt(COLUMNS_KEY));
			}
			// Called whenever setting exists. optString gives "" for a missing display, and
			// setDisplay turns that into ARTICLE.
			m.setDisplay(settings.optString(DISPLAY_KEY));
			// Shape is set only when present, so it can stay null even though setShape has a
			// CIRCLE fallback.
			if(settings.has(SHAPE_KEY)) {
				m.setShape(settings.optString(SHAPE_KEY));
			}
			// text is true only when the value reads as "1", such as "1" or 1. Values like "true"
			// or 0 give false.
			if(settings.has(TEXT_KEY)) {
				if(settings.optString(TEXT_KEY).equals("1")) m.setText(true);
				else m.setText(false);
			} else m.setText(false);
			// outline is only ever switched on here, never off, so it stays false unless the value
			// reads as 1.
			int outline = settings.optInt(OUTLINE_KEY);
			if(settings.has(OUTLINE_KEY) && outline == 1) {
				m.setOutline(true);
			}
		}

		//Items
		List<Menu.Item> items = new ArrayList<>();
		JSONArray itemsJSON = json.optJSONArray(ITEM_KEY);
			// A missing or non-array item key means the loop never runs, which gives an empty
			// list.
			for(int i = 0;itemsJSON != null && i<itemsJSON.length(); i++) {
				items.add(Item.parse(itemsJSON.optJSONObject(i)));
			}
		m.setItems(items);

		//Banners
		if(json.has(BANNER_KEY)) {
			JSONArray bannersJSON = json.optJSONArray(BANNER_KEY);
			List<Banner> banners = new ArrayList<>();
			if (bannersJSON != null) {
				for (int i = 0; i < bannersJSON.length(); i++) {
					banners.add(Banner.parse(bannersJSON.optJSONObject(i)));
				}
			}
			m.setBanners(banners);
		}

		return m;
	}

	/**
	 * True only for a non-null, non-empty list, so callers get the same answer for a missing
	 * banner key and an empty array.
	 */
	public boolean hasBanners() {
		if(banners != null && banners.size() > 0) return true;
		return false;
	}

	public List<Item> getItems() {
		return items;
	}

	public List<Banner> getBanners() {
		return banners;
	}

	public Setting getSetting() {
		return setting;
	}

	public Display getDisplay() {
		return display;
	}

	public Illustration getIllustration() {
		return illustration;
	}

	public Shape getShape() {
		return shape;
	}

	public UniImage getImage() {
		return image;
	}

	public int getColumns() {
		return columns;
	}

	public void setText(boolean text) {
		this.text = text;
	}

	public void setBanners(List<Banner> banners) {
		this.banners = banners;
	}

	public void setItems(List<Item> items) {
		this.items = items;
	}

	public void setDisplay(Display display) {
		this.display = display;
	}
	/**
	 * Maps the server word to Display; for example "tab" gives TAB. "article" and any unknown word
	 * give ARTICLE. A null string throws in the switch.
	 */
	public void setDisplay(String display) {
		switch(display) {
			case Menu.GRID_KEY:
				this.display = Display.GRID;
				break;
			case Menu.SIDEMENU_KEY:
				this.display = Display.SIDEMENU;
				break;
			case Menu.TAB_KEY:
				this.display = Display.TAB;
				break;
			case Menu.LIST_KEY:
				this.display = Display.LIST;
				break;
			case Menu.ARTICLE_KEY:
				this.display = Display.ARTICLE;
				break;
			default:
				this.display = Display.ARTICLE;
				break;
		}
	}


	public void setIllustration(Illustration illustration) {
		this.illustration = illustration;
	}

	public void setShape(Shape shape) {
		this.shape = shape;
	}
	/**
	 * Both "square" and "squere" give SQUARE, and "auto" gives AUTO. Anything else, "" included,
	 * gives CIRCLE.
	 */
	public void setShape(String shape) {
		switch(shape) {
			case "square":
				this.shape = Shape.SQUARE;
				break;
			case "squere":
				this.shape = Shape.SQUARE;
				break;
			case "circle":
				this.shape = Shape.CIRCLE;
				break;
			case "auto":
				this.shape = Shape.AUTO;
				break;
			default:
				this.shape = Shape.CIRCLE;
				break;
		}
	}

	public void setSetting(Setting setting) {
		this.setting = setting;
	}

	public void setImage(UniImage image) {
		this.image = image;
	}

	public boolean isOutline() {
		return outline;
	}

	public void setOutline(boolean outline) {
		this.outline = outline;
	}

	public void setColumns(int columns) {
		this.columns = columns;
	}

	public enum Display {
		GRID,
		SIDEMENU,
		TAB,
		LIST,
		ARTICLE
	}
	public enum Shape {
		SQUARE,
		CIRCLE,
		AUTO
	}
	public enum Illustration {
		ICON,
		IMAGE,
		UNDEFINED
	}



	/**
	 * One menu entry. tab is the id that MobileApps.getTabList looks up with getTab.
	 */
	public static class Item implements Serializable{
		private int icon;
		private int id;
		private String name;
		private int tab;
		private UniImage image;
		private String description;
		private String eventDate;
		private String serviceUrl;
		private UniItem.Action action;


		public static Item parse(JSONObject json) {
			final Item i = new Item();
			//Tab
			if(json.has(TAB_KEY)) {
				int tab = json.optInt(TAB_KEY);
				i.setTab(tab);
			}
			//ID
			if(json.has(ID_KEY)) {
				int id = json.optInt(ID_KEY);
				i.setId(id);
			}
			//Icon
			if(json.has(ICON_KEY)) {
				int iconId = json.optInt(ICON_KEY);
				i.setIcon(iconId);
			}
			//New image
			if(json.has(IMAGE_KEY)) {
				JSONObject image = json.optJSONObject(IMAGE_KEY);
				i.setImage(UniImage.parse(image));
			}
			//Service URL
			if(json.has(SERVICE_URL_KEY)) {
				String serviceUrl = json.optString(SERVICE_URL_KEY);
				i.setServiceUrl(serviceUrl);
			}

			// The isNull check sends a JSON null to the "" branch too, so name, description and
			// event date are never null after parse. Example: {"name":null} gives name "".
			if(json.has(NAME_KEY) && !json.isNull(NAME_KEY)) {
				String name = json.optString(NAME_KEY);
				i.setName(name);
			} else i.setName("");

			if(json.has(DESCRIPTION_KEY) && !json.isNull(DESCRIPTION_KEY)) {
				String description = json.optString(DESCRIPTION_KEY);
				i.setDescription(description);
			} else i.setDescription("");

			if(json.has(EVENT_DATE) && !json.isNull(EVENT_DATE)) {
				String eventDate = json.optString(EVENT_DATE);
				i.setEventDate(eventDate);
			} else i.setEventDate("");

			return i;
		}

		public int getIcon() {
			return icon;
		}

		public void setIcon(int icon) {
			this.icon = icon;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getTab() {
			return tab;
		}

		public void setTab(int tab) {
			this.tab = tab;
		}

		public UniImage getImage() {
			return image;
		}

		public void setImage(UniImage image) {
			this.image = image;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getEventDate() {
			return eventDate;
		}

		public void setEventDate(String eventDate) {
			this.eventDate = eventDate;
		}

		public String getServiceUrl() {
			return serviceUrl;
		}

		public void setServiceUrl(String serviceUrl) {
			this.serviceUrl = serviceUrl;
		}

		public UniItem.Action getAction() {
			return action;
		}

		public void setAction(UniItem.Action action) {
			this.action = action;
		}
	}


}
