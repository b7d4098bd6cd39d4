/*
 * Shell class whose only member is the nested Action type.
 */
package cz.nordevio.adamviewer.model;

public class UniItem {

    /**
     * What tapping an item does; items are Serializable, so this is too.
     */
    public static class Action implements java.io.Serializable {
    }
}
