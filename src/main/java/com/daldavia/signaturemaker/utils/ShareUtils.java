/*
 * Shares a stored image file through the system chooser by turning its path into a FileProvider
 * content URI and sending it as a PNG stream.
 */
package com.daldavia.signaturemaker.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class ShareUtils {

    public static void shareSignature(Activity activity, String filePath) {

        // The authority must match a declared FileProvider whose paths cover this file, or
        // getUriForFile throws.
        Uri imageUri = FileProvider.getUriForFile(activity, "com.daldavia.signaturemaker.provider",
                new File(filePath));

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        sendIntent.setType("image/png");
        activity.startActivity(Intent.createChooser(sendIntent, null));
    }

}
