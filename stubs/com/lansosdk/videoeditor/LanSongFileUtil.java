// Plain stand-in for the LanSoSDK file helper: the engine makes no files here (see LanSoEditor).
package com.lansosdk.videoeditor;

public class LanSongFileUtil {

    public static boolean deleteFile(String path) {
        return false;
    }
}
