package com.zalletia.qianshuiapplication.utlis;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.zenlenix.utils.FileImageUpload;

/**
 * Picture helpers for picking and cropping.
 */
public class ImageTool {

    /**
     * Where a camera capture is written, for the crop that follows it.
     */
    public static Uri imageUriFromCamera;

    /**
     * The file path of a picture Uri.
     */
    public static String getAbsolutePath(Context context, Uri uri) {
        return FileImageUpload.getFilePathFromContentUri(uri, context);
    }

    /**
     * The picture's format as a file extension ("jpeg", "png", "webp", ...), read from the file's
     * content; the path's own extension when the content does not tell, else "jpg".
     */
    public static String getImageType(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outMimeType != null && options.outMimeType.startsWith("image/")) {
            return options.outMimeType.substring("image/".length());
        }
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return dot >= 0 && dot < path.length() - 1 ? path.substring(dot + 1) : "jpg";
    }
}
