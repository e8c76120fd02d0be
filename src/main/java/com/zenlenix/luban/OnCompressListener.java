package com.zenlenix.luban;

import java.io.File;

/**
 * Luban's progress, on the UI thread.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
