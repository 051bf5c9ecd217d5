package com.galnorex.pos.utils;

import android.content.ContentResolver;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * Tells images from videos among the files picked for the customer display.
 */
public class FileHelper {

    /**
     * The MIME type of a file from its extension, e.g. "image/png" for photo.png. Empty when the
     * extension is unknown.
     */
    public static String getMimeType(Uri uri) {
        String path = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : uri.toString();
        int dot = path.lastIndexOf('.');
        if (dot < 0) return "";
        String ext = path.substring(dot + 1).toLowerCase(Locale.US);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (type != null) return type;
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return "image/" + ext;
            case "mp4":
            case "webm":
                return "video/" + ext;
            case "3gp":
                return "video/3gpp";
            case "mkv":
                return "video/x-matroska";
            default:
                return "";
        }
    }

    public static boolean isImageFile(Uri uri, ContentResolver contentResolver) {
        return getType(uri, contentResolver).startsWith("image/");
    }

    public static boolean isVideoFile(Uri uri, ContentResolver contentResolver) {
        return getType(uri, contentResolver).startsWith("video/");
    }

    /**
     * The type the content provider reports, or else the one the file name suggests.
     */
    private static String getType(Uri uri, ContentResolver contentResolver) {
        String type = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && contentResolver != null) {
            type = contentResolver.getType(uri);
        }
        return type != null ? type : getMimeType(uri);
    }
}
