package com.daldavia.signaturemaker.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.daldavia.signaturemaker.activities.HomeActivity;

public class AnimationUtils {

    /**
     * Slides a panel down out of sight, then removes the fragment whose view it is.
     */
    public static void slideDown(final View panel, final HomeActivity homeActivity) {
        panel.animate().translationY(panel.getHeight()).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                FragmentManager fragmentManager = homeActivity.getSupportFragmentManager();
                for (Fragment fragment : fragmentManager.getFragments()) {
                    if (fragment.getView() == panel) {
                        fragmentManager.beginTransaction().remove(fragment).commit();
                    }
                }
            }
        });
    }
}
