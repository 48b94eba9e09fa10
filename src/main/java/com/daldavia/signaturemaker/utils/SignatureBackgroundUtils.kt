package com.daldavia.signaturemaker.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.HandlerThread
import android.view.View
import com.daldavia.signaturemaker.R
import com.squareup.picasso.Picasso
import java.io.IOException

/** load backgroundImage here. use of shared prefs wrapper for reading the fallback color */

class SignatureBackgroundUtils {
    private val TAG_PICASSO_IMAGE_LOADER = "PicassoImageLoader"

    /**
     * Each call starts its own HandlerThread, which quits once the image is loaded; the bitmap or
     * the fallback color is applied on the UI thread.
     */
    fun loadBackgroundImage(activity: Activity, view: View, imagePath: String) {
        val ht = HandlerThread(TAG_PICASSO_IMAGE_LOADER)
        ht.start()
        val loadImageBackgroundHandler = Handler(ht.looper)
        // Picasso's get() blocks and throws if called on the main thread, so loading runs on the
        // background looper.
        loadImageBackgroundHandler.post {
            var bitmap: Bitmap? = null
            try {
                // An empty path leaves bitmap null, so the fallback color is used.
                if (imagePath.isNotEmpty()) {
                    bitmap = Picasso.with(activity).load(imagePath).get()
                }
            } catch (e: IOException) {
                // One retry after IOException; if it fails again, bitmap stays null and the
                // fallback color is applied.
                try {
                    bitmap = Picasso.with(activity).load(imagePath).get()
                } catch (retryError: IOException) {
                    retryError.printStackTrace()
                }
                e.printStackTrace()
            } finally {
                if (bitmap != null) {
                    activity.runOnUiThread {
                        view.background = BitmapDrawable(activity.resources, bitmap)
                    }
                } else {
                    activity.runOnUiThread {
                        // The stored color is read with defaultSignatureBackground passed as the
                        // default.
                        val backgroundColor = PreferenceHelper.getSPInt(
                            activity,
                            PreferenceHelper.KEY_BACKGROUND_COLOR,
                            activity.resources.getColor(R.color.defaultSignatureBackground)
                        )
                        view.setBackgroundColor(backgroundColor)
                    }
                }
                ht.quit()
            }
        }
    }
}
