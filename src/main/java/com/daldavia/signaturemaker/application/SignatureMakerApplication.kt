/*
 * Builds one Picasso instance with an OkHttp3 downloader when the process starts and installs it
 * as the global Picasso singleton.
 */
package com.daldavia.signaturemaker.application

import android.app.Application

import com.jakewharton.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso

class SignatureMakerApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        setupPicasso()
    }

    private fun setupPicasso() {
        val builtPicasso = Picasso.Builder(this)
                .downloader(OkHttp3Downloader(this))
                .build()
        // This runs in onCreate, ahead of other app code, so every later Picasso call uses this
        // instance.
        Picasso.setSingletonInstance(builtPicasso)
    }

}
