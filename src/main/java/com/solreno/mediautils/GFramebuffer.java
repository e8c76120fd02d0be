/*
 * Holds one frame's bytes in a buffer obtained from GByteArrayUtils, along with its width, height
 * and timestamp; setData copies bytes in, getData copies them back out, and release frees the
 * buffer and sets the reference to null.
 */
package com.solreno.mediautils;

import java.nio.ByteBuffer;

public class GFramebuffer {
    public int width = 0;
    public int height = 0;
    public double timestamp = 0.0;
    public int length = 0;

    private ByteBuffer mByteArray = null;

    static final boolean $assertionsDisabled = !GFramebuffer.class.desiredAssertionStatus();

    public GFramebuffer(int size) {
        length = size;
        mByteArray = GByteArrayUtils.newByteArray(size);
    }

    public void setData(byte[] array) {
        // length follows the last input size rather than the constructor size, so getData reads
        // back only what was last written.
        length = array.length;
        GByteArrayUtils.setBytes(mByteArray, array, 0, array.length);
    }

    public void setData(byte[] array, int _width, int _height, double _timestamp) {
        width = _width;
        height = _height;
        length = array.length;
        timestamp = _timestamp;
        GByteArrayUtils.setBytes(mByteArray, array, 0, array.length);
    }

    public byte[] getData(byte[] array) {
        // A null argument gets a new array sized to the current length.
        if (array == null) array = new byte[length];
        GByteArrayUtils.getBytes(array, 0, length, mByteArray);
        return array;
    }

    public void release() {
        if (mByteArray != null) {
            GByteArrayUtils.freeByteArray(mByteArray);
        }
        mByteArray = null;
    }
}
