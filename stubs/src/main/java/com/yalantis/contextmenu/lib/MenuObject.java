/*
 * Stand-in for the context menu library's MenuObject (the library is not served by the
 * registries): one row of ContextMenuDialogFragment, an icon and an optional title.
 */
package com.yalantis.contextmenu.lib;

public class MenuObject {

    String title;
    int resource;

    public MenuObject() {
    }

    public MenuObject(String title) {
        this.title = title;
    }

    /**
     * This is the only icon source here; the library also takes bitmaps and drawables.
     */
    public void setResource(int resource) {
        this.resource = resource;
    }
}
