// Plain stand-in for the OpenCV picture loader (native): decodes the file with BitmapFactory into
// RGBA bytes.
package com.solreno.cvutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.ByteBuffer;

public class CVPicture {
    public int width;
    public int height;
    public byte[] data;

    public CVPicture(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
            bitmap.copyPixelsToBuffer(buffer);
            data = buffer.array();
        }
    }
}
