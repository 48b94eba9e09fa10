/*
 * Exports a list of image file paths as a multi-page A4 PDF on external storage, with one centred
 * image per page. onPreExecute shows an indeterminate progress dialog. doInBackground creates the
 * folders and writes the PDF to path. onPostExecute dismisses the dialog and reports through
 * DocumentOperationCallback. Success is judged only by whether a file exists at path, so the
 * callback receives either the full path or an empty string.
 */
package com.daldavia.signaturemaker.task

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.AsyncTask
import android.os.Environment
import android.provider.MediaStore

import com.daldavia.signaturemaker.R
import com.itextpdf.text.Document
import com.itextpdf.text.Image
import com.itextpdf.text.PageSize
import com.itextpdf.text.pdf.PdfWriter

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

class CreateDocumentTask constructor(private val context: Context,
                                     private val fileId: String,
                                     private val selectedImages: MutableList<String>,
                                     private val callback: DocumentOperationCallback) : AsyncTask<Void, Void, Void>() {

    /**
     * Set in doInBackground and read in onPostExecute. If the task returns before the file name is
     * appended, it holds only the folder path.
     */
    private var path: String = ""
    private var mProgressDialog: ProgressDialog? = null

    override fun onPreExecute() {
        super.onPreExecute()
        mProgressDialog = ProgressDialog(context)
        mProgressDialog?.setMessage(context.getString(R.string.exportingToPdf))
        mProgressDialog?.isIndeterminate = true
        mProgressDialog?.show()
    }

    override fun doInBackground(vararg params: Void?): Void? {

        val signatureCollectionOpenFolder: File = File(Environment.getExternalStorageDirectory().toString() + File.separator +
                "DaldaViaSignatureMaker")
        if (!signatureCollectionOpenFolder.exists()) {
            signatureCollectionOpenFolder.mkdirs()
        }
        // Directory for exported PDF files
        path = Environment.getExternalStorageDirectory().absolutePath + File.separator + "DaldaViaSignatureMaker" + File.separator + context.getString(R.string.pdf_dir) + File.separator
        val folder = File(path)
        if (!folder.exists()) {
            val success = folder.mkdir()
            if (!success)
                // Stops without writing a document when the export folder cannot be created.
                return null
        }
        path += fileId + context.getString(R.string.pdf_ext)
        // Zero margins on every side. The page rectangle is read once and used to scale and centre
        // every image.
        val document = Document(PageSize.A4, 0f, 0f, 0f, 0f)
        val documentRect = document.pageSize
        try {
            PdfWriter.getInstance(document, FileOutputStream(path))
            document.open()
            // Pages follow the order of selectedImages.
            for (i in 0 until selectedImages.size) {
                // The bitmap is decoded only to read its pixel size. The image placed in the PDF
                // is loaded again from the same path by Image.getInstance.
                val bmp = MediaStore.Images.Media.getBitmap(context.contentResolver, Uri.fromFile(File(selectedImages[i])))
                val stream = ByteArrayOutputStream()
                bmp.compress(Bitmap.CompressFormat.PNG, 100, stream)
                val image = Image.getInstance(selectedImages[i])
                // Pixel sizes are compared directly with A4 points (595 x 842). A 400 x 300 bitmap
                // fits and is drawn at 350 x 250. A 1000 x 700 bitmap is too wide, so it is
                // stretched to 545 x 792 and its aspect ratio is not kept.
                if (bmp.width > documentRect.width || bmp.height > documentRect.height) {
                    image.scaleAbsolute(documentRect.width - 50, documentRect.height - 50)
                } else {
                    image.scaleAbsolute(bmp.width.toFloat() - 50, bmp.height.toFloat() - 50)
                }
                // Centres the scaled image. For 350 x 250, the lower-left corner lands at (122.5,
                // 296).
                image.setAbsolutePosition((documentRect.width - image.scaledWidth) / 2, (documentRect.height - image.scaledHeight) / 2)
                image.border = Image.BOX
                document.add(image)
                // Starts a fresh page so that each image gets a page of its own.
                document.newPage()
            }

            document.close()
        } catch (e: Exception) {
            e.printStackTrace()
            // An image that fails fails the export: the incomplete document is closed (with no page
            // written that throws too) and removed, so onPostExecute reports an empty string.
            runCatching { document.close() }
            File(path).delete()
        }
        // Also reached after the catch, where the document is closed already and this does nothing.
        document.close()
        return null
    }

    override fun onPostExecute(result: Void?) {
        super.onPostExecute(result)
        mProgressDialog?.dismiss()
        // Success is judged by the file existing at path, which is removed when an image failed.
        if (File(path).exists()) {
            MediaScannerConnection.scanFile(context, arrayOf(File(path).absolutePath), null) { _, _ -> }
            // Only on success, the caller's own MutableList is emptied, because selectedImages
            // refers to the same list object.
            selectedImages.clear()
            callback.onDocumentCreateSuccessfully(path)
        } else {
            callback.onDocumentCreateSuccessfully("")
        }
    }

    /**
     * Implemented by the caller. An empty path argument is the only sign of failure.
     */
    interface DocumentOperationCallback {
        fun onDocumentCreateSuccessfully(path: String)
    }
}
