// Plain stand-in for the LanSoSDK video editor: without a licensed engine (see LanSoEditor) every
// edit is refused, which the SDK reports as a null path.
package com.lansosdk.videoeditor;

public class VideoEditor {
    private onVideoEditorProgressListener mListener;

    public void setOnProgessListener(onVideoEditorProgressListener listener) {
        mListener = listener;
    }

    /** Would keep startS..endS (seconds); returns the new file's path, or null when refused. */
    public String executeCutVideoExact(String srcPath, float startS, float endS) {
        return LanSoEditor.authorised ? srcPath : null;
    }

    /** Would turn the video by the angle; returns the new path, or null when refused. */
    public String executeRotateAngle(String srcPath, float angle) {
        return LanSoEditor.authorised ? srcPath : null;
    }
}
