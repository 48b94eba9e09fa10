/*
 * Stand-in for the showcase library's view (the library is not served by the registries): an
 * overlay over the activity's content holding the custom layout. It draws no focus shape and runs
 * no animation, so the focus settings are taken and left unused.
 */
package me.toptas.fancyshowcase;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FancyShowCaseView extends FrameLayout {

    private final Activity activity;
    private int customViewResource;
    private OnViewInflateListener viewInflateListener;
    private boolean closeOnTouch = true;
    /** Set by FancyShowCaseQueue to show its next view. */
    Runnable onHidden;

    private FancyShowCaseView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * This is package-private in this stub, unlike the library, where show() is public, so only
     * FancyShowCaseQueue can display a view here.
     */
    void show() {
        setBackgroundColor(0xCC000000);
        // Clickable, so a touch never reaches the screen below the overlay.
        setClickable(true);
        if (closeOnTouch) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    hide();
                }
            });
        }
        View customView = LayoutInflater.from(activity).inflate(customViewResource, this, false);
        addView(customView);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (viewInflateListener != null) {
            viewInflateListener.onViewInflated(customView);
        }
    }

    public void hide() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        parent.removeView(this);
        if (onHidden != null) {
            onHidden.run();
        }
    }

    public static class Builder {

        private final FancyShowCaseView showCaseView;

        public Builder(Activity activity) {
            showCaseView = new FancyShowCaseView(activity);
        }

        public Builder focusOn(View view) {
            return this;
        }

        public Builder customView(int layoutResource, OnViewInflateListener listener) {
            showCaseView.customViewResource = layoutResource;
            showCaseView.viewInflateListener = listener;
            return this;
        }

        public Builder focusShape(FocusShape focusShape) {
            return this;
        }

        public Builder roundRectRadius(int roundRectRadius) {
            return this;
        }

        public Builder closeOnTouch(boolean closeOnTouch) {
            showCaseView.closeOnTouch = closeOnTouch;
            return this;
        }

        public Builder disableFocusAnimation() {
            return this;
        }

        public FancyShowCaseView build() {
            return showCaseView;
        }
    }
}
