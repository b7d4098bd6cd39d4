/*
 * Reads five colours from a JSON object, each with a fallback. It turns any colour into a button
 * background whose pressed state is darker. The getters hand the parsed ints to the views.
 */
package cz.nordevio.adamviewer.model;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import cz.nordevio.adamviewer.view.GraphicsHelper;

import org.json.JSONObject;

/**
 * The app's colours, given as "#RRGGBB" or "#AARRGGBB" strings; a missing or unreadable colour
 * falls back to white backgrounds and black fonts.
 */
public class ColorSchema {
    private int bgPrimary;
    private int bgSecondary;
    private int bgNavigation;
    private int fontPrimary;
    private int fontSecondary;

    public static ColorSchema parse(JSONObject json) {
        ColorSchema schema = new ColorSchema();
        schema.bgPrimary = color(json, "bg_primary", Color.WHITE);
        schema.bgSecondary = color(json, "bg_secondary", Color.WHITE);
        // Parsed after bgPrimary, because a missing navigation colour copies the already resolved
        // primary background.
        schema.bgNavigation = color(json, "bg_navigation", schema.bgPrimary);
        schema.fontPrimary = color(json, "font_primary", Color.BLACK);
        schema.fontSecondary = color(json, "font_secondary", Color.BLACK);
        return schema;
    }

    private static int color(JSONObject json, String key, int fallback) {
        try {
            // optString gives an empty string for a missing key. Color.parseColor throws
            // StringIndexOutOfBoundsException on an empty string and IllegalArgumentException on
            // an unknown colour. Both are caught and give the fallback.
            return Color.parseColor(json.optString(key));
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            return fallback;
        }
    }

    /**
     * A rounded button background of color with a border, darker while pressed.
     */
    public StateListDrawable getButtonSelector(int color, int borderColor, int borderWidth, int radius) {
        StateListDrawable selector = new StateListDrawable();
        // The pressed state is added first because StateListDrawable uses the first matching
        // state, and the empty state set added next matches every state.
        selector.addState(new int[]{android.R.attr.state_pressed},
                shape(GraphicsHelper.darkerColor(color), borderColor, borderWidth, radius));
        selector.addState(new int[]{}, shape(color, borderColor, borderWidth, radius));
        return selector;
    }

    /**
     * Builds a fresh drawable each call, so the two states never share one.
     */
    private static GradientDrawable shape(int color, int borderColor, int borderWidth, int radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setStroke(borderWidth, borderColor);
        shape.setCornerRadius(radius);
        return shape;
    }

    public int getBgPrimaryInt() {
        return bgPrimary;
    }

    public int getBgSecondaryInt() {
        return bgSecondary;
    }

    public int getBgNavigationInt() {
        return bgNavigation;
    }

    public int getFontPrimaryInt() {
        return fontPrimary;
    }

    public int getFontSecondaryInt() {
        return fontSecondary;
    }
}
