/*
 * Stand-in for the showcase library's FocusShape (the library is not served by the registries).
 */
package me.toptas.fancyshowcase;

public enum FocusShape {
    /**
     * The library also has ROUNDED_RECTANGLE.
     */
    CIRCLE
}
