// Plain stand-in for the LanSoSDK video-editing engine: its progress callback (0..100).
package com.lansosdk.videoeditor;

public interface onVideoEditorProgressListener {
    void onProgress(VideoEditor editor, int percent);
}
