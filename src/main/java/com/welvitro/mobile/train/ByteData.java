/*
 * Holds its own copy of a byte range taken at construction; getData returns that internal copy
 * itself, not a new one.
 */
package com.welvitro.mobile.train;

public class ByteData implements ByteSource {

    private byte[] data;

    public ByteData(byte[] data) {
        this(data, 0, data.length);
    }

    public ByteData(byte[] data, int offset, int length) {
        this.data = new byte[length];
        System.arraycopy(data, offset, this.data, 0, length);
    }

    public byte[] getData() {
        return data;
    }
}
