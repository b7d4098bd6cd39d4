/*
 * Holds the name of a tab's unified content and the id of the tab it belongs to, both set by the
 * parser.
 */
package cz.nordevio.adamviewer.model;

/**
 * Unified content of a tab, from JsonParser.parseUni.
 */
public class Uni {
    private int parentTabId;
    private String name;

    public int getParentTabId() {
        return parentTabId;
    }

    public void setParentTabId(int parentTabId) {
        this.parentTabId = parentTabId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
