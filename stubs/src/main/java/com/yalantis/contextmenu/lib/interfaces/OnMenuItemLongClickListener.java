/*
 * Stand-in for the context menu library's long-click listener (the library is not served by the
 * registries).
 */
package com.yalantis.contextmenu.lib.interfaces;

import android.view.View;

public interface OnMenuItemLongClickListener {
    void onMenuItemLongClick(View clickedView, int position);
}
