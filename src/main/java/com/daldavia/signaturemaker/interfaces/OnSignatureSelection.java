/*
 * Callback the panels share; extending Parcelable lets each fragment carry it in its arguments
 * Bundle.
 */
package com.daldavia.signaturemaker.interfaces;

import android.graphics.Typeface;
import android.os.Parcelable;

public interface OnSignatureSelection extends Parcelable {

    void onSignatureSelected(Typeface typeface, int position);

    void onSignatureSizeChanged(int size);

    void onStyleChanged(boolean bold, boolean italic, boolean underline);
}
