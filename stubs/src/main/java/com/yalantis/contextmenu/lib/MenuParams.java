/*
 * Stand-in for the context menu library's MenuParams (the library is not served by the
 * registries): the rows of ContextMenuDialogFragment and how they look and appear.
 */
package com.yalantis.contextmenu.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's MenuParams, this one has no fitsSystemWindow or clipToPadding setting.
 */
public class MenuParams {

    int actionBarSize;
    List<MenuObject> menuObjects = new ArrayList<>();
    boolean closableOutside;
    int animationDelay;
    int animationDuration;

    /** The height of each row, in pixels. */
    public void setActionBarSize(int actionBarSize) {
        this.actionBarSize = actionBarSize;
    }

    public void setMenuObjects(List<MenuObject> menuObjects) {
        this.menuObjects = menuObjects;
    }

    /** Whether a touch outside the rows closes the menu. */
    public void setClosableOutside(boolean closableOutside) {
        this.closableOutside = closableOutside;
    }

    /** Milliseconds between the appearance of one row and the next. */
    public void setAnimationDelay(int animationDelay) {
        this.animationDelay = animationDelay;
    }

    /** Milliseconds each row takes to fade in. */
    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }
}
