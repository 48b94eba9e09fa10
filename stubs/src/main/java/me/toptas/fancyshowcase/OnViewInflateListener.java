/*
 * Stand-in for the showcase library's OnViewInflateListener (the library is not served by the
 * registries): hands on the custom layout once it is inflated.
 */
package me.toptas.fancyshowcase;

import android.view.View;

public interface OnViewInflateListener {
    void onViewInflated(View view);
}
