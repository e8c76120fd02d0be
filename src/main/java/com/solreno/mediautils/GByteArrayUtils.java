/*
 * Declares native routines that allocate, fill, read and free ByteBuffer storage; the static block
 * loads both native libraries before any of these routines can run.
 */
package com.solreno.mediautils;

import java.nio.ByteBuffer;

public class GByteArrayUtils {
    public native static ByteBuffer newByteArray(int size);
    public native static void setBytes(ByteBuffer byteBuffer, byte[] array, int offset, int size);
    public native static void getBytes(byte[] array, int offset, int size, ByteBuffer byteBuffer);
    public native static void freeByteArray(ByteBuffer byteBuffer);

    static {
        System.loadLibrary("opencv_java3");
        System.loadLibrary("cvimageutils");
    }
}
