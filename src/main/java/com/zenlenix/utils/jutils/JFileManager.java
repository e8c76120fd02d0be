package com.zenlenix.utils.jutils;

import android.content.Context;

import java.io.File;

/**
 * The app's working folders, one per Dir, created at start in the app's external files folder
 * (or its internal one when there is no external storage).
 */
public class JFileManager {

    public enum Dir {
        Image, Video
    }

    private static final JFileManager INSTANCE = new JFileManager();

    public static JFileManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Dir[] dirs) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        for (Dir dir : dirs) {
            new File(root, dir.name()).mkdirs();
        }
    }
}
