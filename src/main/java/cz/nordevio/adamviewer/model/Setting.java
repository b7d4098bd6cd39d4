/*
 * Holds the presentation options for a menu and builds them from a JSON object: illustration kind,
 * shape, display layout, text flag, column count and outline flag. parse routes the display and
 * shape strings through the String overloads of setDisplay and setShape. Those overloads map the
 * strings onto Menu enum values and fall back to a fixed default for unrecognised input. parse
 * never fills image, so it has to be set separately.
 */
package cz.nordevio.adamviewer.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Setting implements Serializable {

    private Menu.Illustration illustration;
    private Menu.Shape shape;
    private Menu.Display display;
    private UniImage image;
    private boolean text;
    private int columns;
    private boolean outline;

    /**
     * A null argument yields a Setting with every field at its Java default: null illustration,
     * display and shape, false flags and 0 columns. For a non-null object, a missing illustration
     * gives UNDEFINED, a missing display gives ARTICLE and a missing text gives false, while a
     * missing shape stays null.
     */
    public static Setting parse(JSONObject jsonObject) {
        Setting setting = new Setting();

        // Illustration matching is exact and case-sensitive, so "Image" becomes UNDEFINED. Text is
        // on only when the value's string form is exactly "1".
        if (jsonObject != null) {
            // Illustration.
            if (jsonObject.has("illustration") && jsonObject.optString("illustration").equals("image"))
                setting.setIllustration(Menu.Illustration.IMAGE);
            else if (jsonObject.has("illustration") && jsonObject.optString("illustration").equals("icon"))
                setting.setIllustration(Menu.Illustration.ICON);
            else
                setting.setIllustration(Menu.Illustration.UNDEFINED);
            // Columns.
            if (jsonObject.has("columns"))
                setting.setColumns(jsonObject.optInt("columns"));
            // Display.
            setting.setDisplay(jsonObject.optString("display"));
            // Shape.
            if (jsonObject.has("shape"))
                setting.setShape(jsonObject.optString("shape"));
            // Text.
            if (jsonObject.has("text") && jsonObject.optString("text").equals("1"))
                setting.setText(true);
            else
                setting.setText(false);

            // optInt gives 0 for a missing or non-numeric value and parses a numeric string such
            // as "1" to 1, so outline becomes true only for 1; any other value leaves it false.
            int outline = jsonObject.optInt("outline");
            if (jsonObject.has("outline") && outline == 1)
                setting.setOutline(true);
        }

        return setting;
    }

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public boolean isOutline() {
        return outline;
    }

    public void setOutline(boolean outline) {
        this.outline = outline;
    }

    public boolean isText() {
        return text;
    }

    public void setText(boolean text) {
        this.text = text;
    }

    public UniImage getImage() {
        return image;
    }

    public void setImage(UniImage image) {
        this.image = image;
    }

    public void setDisplay(Menu.Display display) {
        this.display = display;
    }

    public Menu.Illustration getIllustration() {
        return illustration;
    }

    public void setIllustration(Menu.Illustration illustration) {
        this.illustration = illustration;
    }

    public void setShape(Menu.Shape shape) {
        this.shape = shape;
    }

    public Menu.Display getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        // display must be non-null, because a switch on a null String throws NullPointerException.
        // "article" and every unmatched value, the empty string included, give ARTICLE.
        switch (display) {
            case "grid":
                setDisplay(Menu.Display.GRID);
                break;
            case "sidemenu":
                setDisplay(Menu.Display.SIDEMENU);
                break;
            case "tab":
                setDisplay(Menu.Display.TAB);
                break;
            case "list":
                setDisplay(Menu.Display.LIST);
                break;
            case "article":
                setDisplay(Menu.Display.ARTICLE);
                break;
            default:
                setDisplay(Menu.Display.ARTICLE);
        }
    }

    public Menu.Shape getShape() {
        return shape;
    }

    public void setShape(String shape) {
        // shape must be non-null for the same reason. "squere" is accepted as well as "square";
        // any other value gives CIRCLE, e.g. "Square" becomes CIRCLE.
        switch (shape) {
            case "square":
            case "squere":
                setShape(Menu.Shape.SQUARE);
                break;
            case "circle":
                setShape(Menu.Shape.CIRCLE);
                break;
            case "auto":
                setShape(Menu.Shape.AUTO);
                break;
            default:
                setShape(Menu.Shape.CIRCLE);
        }
    }
}
