/*
 * Opens or shares a file at a given path by building an ACTION_VIEW or ACTION_SEND intent. Sharing
 * always goes through a FileProvider content URI whose authority is the application id plus
 * ".provider". Viewing uses that URI only on Android N and later, and uses a plain file URI before
 * that. Viewing shows a toast when no app can handle the file, and sharing does nothing if the
 * file does not exist.
 */
package com.daldavia.signaturemaker.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.content.FileProvider
import android.webkit.MimeTypeMap
import android.widget.Toast
import com.daldavia.signaturemaker.BuildConfig
import java.io.File

/**  create Open and Share operation for files called whenever required */
class FileUtility {

    /** Open file called whenever required */
    fun viewDocument(activity: Activity, documentPath: String) {
        val myMime = MimeTypeMap.getSingleton()
        val file = File(documentPath)
        val name = file.name
        val newIntent = Intent()
        newIntent.action = Intent.ACTION_VIEW
        // Takes the text after the last dot, so "sig.png" gives "png"; a name with no dot yields
        // the whole name.
        val extension = name.substring(name.lastIndexOf(".") + 1)
        // Returns null for an unknown extension, leaving the intent untyped.
        val mimeType = myMime.getMimeTypeFromExtension(extension)
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Without this grant, the receiving app cannot read the content URI.
                newIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                val contentUri = getUri(activity, file)
                newIntent.setDataAndType(contentUri, mimeType)
            } else {
                newIntent.setDataAndType(Uri.fromFile(file),mimeType);
            }
            activity.startActivityForResult(newIntent,200)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, "No activity found to open this file.", Toast.LENGTH_LONG).show()
        }
    }

    /** Share file called whenever required */
    fun shareDocument(activity: Activity, documentPath: String, fileType: String) {
        // getUriForFile throws IllegalArgumentException for a path outside the provider's
        // configured roots.
        val uri = FileProvider.getUriForFile(
                activity,
                BuildConfig.APPLICATION_ID + ".provider",
                File(documentPath))
        val intentShareFile = Intent(Intent.ACTION_SEND)
        val fileWithinMyDir = File(documentPath)
        // If the file is missing, no intent is started and nothing is shown.
        if (fileWithinMyDir.exists()) {
            intentShareFile.type = fileType
            intentShareFile.putExtra(Intent.EXTRA_STREAM, uri)
            activity.startActivity(Intent.createChooser(intentShareFile, null))
        }
    }

    private fun getUri(activity: Activity, filePath: File): Uri {
        return FileProvider.getUriForFile(activity, BuildConfig.APPLICATION_ID + ".provider", filePath)
    }
}
