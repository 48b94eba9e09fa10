package com.daldavia.signaturemaker.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore

@SuppressLint("Recycle")
fun getImageUri(context: Context, contentURI: String): Uri {
    var conUri = Uri.parse(contentURI)
    var filePath = ""

    if (DocumentsContract.isDocumentUri(
            context,
            conUri
        )
    ) {
        // A document ID such as "image:42" gives the id "42".
        val wholeID = DocumentsContract.getDocumentId(conUri)
        // Split at colon, use second item in the array
        val id =
            wholeID.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[1]

        val column = arrayOf(MediaStore.Images.Media.DATA)
        // where id is equal to
        val sel = MediaStore.Images.Media._ID + "=?"

        // If the query returns no cursor, the original URI is returned.
        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, arrayOf(id), null
        ) ?: return conUri

        val columnIndex = cursor.getColumnIndex(column[0])

        if (cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex)
        }
        cursor.close()
        if (filePath.isNotEmpty()) {
            filePath = filePath.replace(" ".toRegex(), "%20")
            conUri = Uri.parse("file://$filePath")
        }
    }
    return conUri
}
