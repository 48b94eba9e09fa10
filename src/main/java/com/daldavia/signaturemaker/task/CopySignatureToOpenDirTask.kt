package com.daldavia.signaturemaker.task

import android.app.ProgressDialog
import android.content.Context
import android.media.MediaScannerConnection
import android.os.AsyncTask
import android.os.Environment

import com.daldavia.signaturemaker.R

import java.io.File
import java.io.IOException

/**
 * Copies inputFile into the shared PNG export folder as fileId plus the PNG extension, then
 * reports the new path, or an empty string on failure.
 */
class CopySignatureToOpenDirTask constructor(private val context: Context,
                                             private val inputFile: File,
                                             private val fileId: String,
                                             private val callback: ImageOperationCallback) : AsyncTask<Void, Void, Boolean>() {

    private var path: String = ""
    private var mProgressDialog: ProgressDialog? = null

    override fun onPreExecute() {
        super.onPreExecute()
        mProgressDialog = ProgressDialog(context)
        mProgressDialog?.setMessage(context.getString(R.string.exportingToPng))
        mProgressDialog?.isIndeterminate = true
        mProgressDialog?.show()
    }

    override fun doInBackground(vararg params: Void): Boolean {
        val signatureCollectionOpenFolder: File = File(Environment.getExternalStorageDirectory().toString() + File.separator +
                "DaldaViaSignatureMaker")
        if (!signatureCollectionOpenFolder.exists()) {
            signatureCollectionOpenFolder.mkdirs()
        }
        // Directory for exported PNG files
        path = Environment.getExternalStorageDirectory().absolutePath + File.separator + "DaldaViaSignatureMaker" + File.separator + context.getString(R.string.png_dir) + File.separator
        val folder = File(path)
        if (!folder.exists()) {
            // mkdir, not mkdirs, because the parent folder was created above. If this fails, the
            // task reports failure.
            val success = folder.mkdir()
            if (!success)
                return false
        }
        path += fileId + context.getString(R.string.png_ext)
        // Overwrite is on, so an export with an existing fileId replaces the earlier file. A
        // missing source or unwritable storage reports failure.
        try {
            val targetFile = inputFile.copyTo(File(path), true)
            return targetFile.exists()
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
    }

    override fun onPostExecute(result: Boolean) {
        super.onPostExecute(result)
        mProgressDialog?.dismiss()
        if (result) {
            // Scanning registers the file with the media store so gallery apps can list it.
            MediaScannerConnection.scanFile(context, arrayOf(File(path).absolutePath), null) { _, _ -> }
            callback.onImageCreateSuccessfully(path)
        } else {
            // An empty path is how the single callback signals failure.
            callback.onImageCreateSuccessfully("")
        }
    }

    interface ImageOperationCallback {
        fun onImageCreateSuccessfully(path: String)
    }
}
