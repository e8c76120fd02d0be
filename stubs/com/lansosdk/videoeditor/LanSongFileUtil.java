// Plain stand-in for the LanSoSDK file helper: deletes the files the editor made (only those).
package com.lansosdk.videoeditor;

import java.io.File;

public class LanSongFileUtil {

    public static boolean deleteFile(String path) {
        File file = path == null ? null : new File(path);
        return file != null && LanSoEditor.outputFolder().equals(file.getAbsoluteFile().getParentFile()) && file.delete();
    }
}
