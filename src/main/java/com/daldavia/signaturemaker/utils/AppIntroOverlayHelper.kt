/*
 * Drives a two-step onboarding overlay. The first step puts a circular spotlight on a given view
 * with a custom layout; the second shows another custom layout with no focus target.
 * autoShowCaseQueue builds both FancyShowCaseView instances into the two fields, then shows them
 * through a FancyShowCaseQueue one after the other. The Triple and Pair helpers only bundle the
 * view, layout id and dismiss-view id passed in. Each overlay closes only through its own dismiss
 * view, which also calls the listener.
 */
package com.daldavia.signaturemaker.utils

import android.app.Activity
import android.graphics.Typeface
import android.support.v7.widget.AppCompatTextView
import android.view.View

import com.daldavia.signaturemaker.R

import me.toptas.fancyshowcase.FancyShowCaseQueue
import me.toptas.fancyshowcase.FancyShowCaseView
import me.toptas.fancyshowcase.FocusShape
import me.toptas.fancyshowcase.OnViewInflateListener

class AppIntroOverlayHelper {

    /**
     * Packs the focus view, the overlay layout id and the id of its dismiss view in the order
     * autoShowCaseQueue reads them: first, second, third.
     */
    fun getTripleObject(focusView: View, layoutId: Int, dismissViewId: Int): Triple<View, Int, Int> {
        return Triple(focusView, layoutId, dismissViewId)
    }

    /**
     * Layout id first, dismiss-view id second, matching how the second overlay reads the Pair.
     */
    fun getPairObject(layoutId: Int, dismissViewId: Int): Pair<Int, Int> {
        return Pair(layoutId, dismissViewId)
    }

    /* Adjacent showcase view to show according to user flow */
    internal var autoTextShowCase: FancyShowCaseView? = null
    /**
     * Both fields are assigned before the queue is built, and the click handlers read them later
     * to hide their own overlay.
     */
    internal var autoSaveShowCaseView: FancyShowCaseView? = null

    fun autoShowCaseQueue(activity: Activity, textOverlayTriple: Triple<View, Int, Int>, saveOverlayPair: Pair<Int, Int>, listener: OnIntroOverlayDismissed) {

        // closeOnTouch(false) means a tap outside the dismiss view does not close this overlay.
        autoTextShowCase = FancyShowCaseView.Builder(activity)
                .focusOn(textOverlayTriple.first)
                .customView(textOverlayTriple.second, object : OnViewInflateListener {
                    override fun onViewInflated(view: View) {
                        // Hides this overlay and notifies the listener, so the listener can be
                        // called once for each overlay dismissed.
                        view.findViewById<AppCompatTextView>(textOverlayTriple.third).setOnClickListener {
                            autoTextShowCase?.hide()
                            listener.onDismiss()
                        }
                        // Each overlay layout must contain introOverlayNext and
                        // textViewAppIntroMessage, because the lookups are used with no null
                        // check.
                        view.findViewById<AppCompatTextView>(R.id.introOverlayNext).setText(activity.getString(R.string.next))
                        // Typefaces are loaded from assets on every inflation, so these font file
                        // names must match files in the assets folder.
                        view.findViewById<AppCompatTextView>(R.id.introOverlayNext).setTypeface(Typeface.createFromAsset(activity.assets, "fonts/affectionately_your.otf"))
                        view.findViewById<AppCompatTextView>(R.id.textViewAppIntroMessage).setText(activity.getString(R.string.app_intro_auto_signature_text_detail))
                        view.findViewById<AppCompatTextView>(R.id.textViewAppIntroMessage).setTypeface(Typeface.createFromAsset(activity.assets, "fonts/GARTON.TTF"))
                    }
                }).focusShape(FocusShape.CIRCLE).roundRectRadius(50).closeOnTouch(false).disableFocusAnimation().build()

        // Has no focusOn call, so this step highlights no view and only shows its layout.
        autoSaveShowCaseView = FancyShowCaseView.Builder(activity)
                .customView(saveOverlayPair.first, object : OnViewInflateListener {
                    override fun onViewInflated(view: View) {
                        view.findViewById<AppCompatTextView>(saveOverlayPair.second).setOnClickListener {
                            autoSaveShowCaseView?.hide()
                            listener.onDismiss()
                        }
                        view.findViewById<AppCompatTextView>(R.id.introOverlayNext).setText(activity.getString(R.string.got_it))
                        view.findViewById<AppCompatTextView>(R.id.introOverlayNext).setTypeface(Typeface.createFromAsset(activity.assets, "fonts/affectionately_your.otf"))
                        view.findViewById<AppCompatTextView>(R.id.textViewAppIntroMessage).setText(activity.getString(R.string.app_intro_scale_rotate_drag_signature_options))
                        view.findViewById<AppCompatTextView>(R.id.textViewAppIntroMessage).setTypeface(Typeface.createFromAsset(activity.assets, "fonts/GARTON.TTF"))
                    }
                }).closeOnTouch(false).disableFocusAnimation().build()

        // Must run after both fields are built, since the queue adds whatever the fields hold at
        // this moment.
        autoShowcaseQueue().show()
    }

    private fun autoShowcaseQueue(): FancyShowCaseQueue {
        return FancyShowCaseQueue()
                .add(autoTextShowCase)
                .add(autoSaveShowCaseView)
    }


    /**
     * Called when the user taps the dismiss view of either overlay.
     */
    interface OnIntroOverlayDismissed {
        fun onDismiss()
    }

}
