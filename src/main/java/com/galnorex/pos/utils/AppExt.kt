/*
 * Android helpers for debug logging, toggling view visibility, parsing strings to Uris, and
 * finding a Uri's file extension: content Uris go through a provider query and MIME lookup, file
 * Uris through their path.
 */
package com.galnorex.pos.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.MimeTypeMap
import java.io.File

fun logs(message: String) {
    Log.d("TAG", message)
}

fun View.toGone() {
    this.visibility = View.GONE
}

fun View.toVisible() {
    this.visibility = View.VISIBLE
}

fun String.toUri(): Uri = Uri.parse(this)

fun Context.getFileExtension(uri: Uri): String? {
    return when (uri.scheme) {
        ContentResolver.SCHEME_CONTENT -> getCursorContent(uri)
        // The extension is the text after the last dot, without the dot; for example, "a.png"
        // gives "png".
        ContentResolver.SCHEME_FILE -> File(uri.path!!).extension
        else -> null
    }
}

private fun Context.getCursorContent(uri: Uri): String? {
    return try {
        val cr = contentResolver
        val singleton = MimeTypeMap.getSingleton()
        cr?.query(uri, null, null, null, null)
            ?.use {
                // The extension comes from the provider's MIME type rather than the file name, and
                // an empty cursor gives null.
                if (it.moveToFirst()) singleton.getExtensionFromMimeType(cr.getType(uri))
                else null
            }
    } catch (e: Exception) {
        null
    }
}
