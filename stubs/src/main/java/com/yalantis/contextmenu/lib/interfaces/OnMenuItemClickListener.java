/*
 * Stand-in for the context menu library's click listener (the library is not served by the
 * registries).
 */
package com.yalantis.contextmenu.lib.interfaces;

import android.view.View;

public interface OnMenuItemClickListener {
    void onMenuItemClick(View clickedView, int position);
}
