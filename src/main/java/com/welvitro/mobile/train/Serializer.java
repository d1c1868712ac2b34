/*
 * Converts objects to byte arrays and back.
 */
package com.welvitro.mobile.train;

public interface Serializer {
    public byte[] serialize(Object obj);

    public Object deserialize(byte[] data);
}
