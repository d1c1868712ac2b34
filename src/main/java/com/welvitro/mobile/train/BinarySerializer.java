/*
 * Turns a LogEntry into a fixed-order byte record and back: three 8-byte longs, then the message
 * with a 2-byte length prefix, so "hi" gives 28 bytes. Any change to one method's field order must
 * be made in the other.
 */
package com.welvitro.mobile.train;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Serializes LogEntry objects: id, parentId and time as longs, then the message as UTF.
 */
public class BinarySerializer implements Serializer {

    /**
     * The object must be a LogEntry. A message whose encoding exceeds 65535 bytes fails inside the
     * try and is rethrown as a RuntimeException.
     */
    public byte[] serialize(Object obj) {
        LogEntry entry = (LogEntry) obj;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            dos.writeLong(entry.id);
            dos.writeLong(entry.parentId);
            dos.writeLong(entry.time);
            dos.writeUTF(entry.message);
            dos.close();
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
        return bos.toByteArray();
    }

    /**
     * Too short a byte array ends in an EOFException, rethrown as a RuntimeException, so no partly
     * filled entry is returned.
     */
    public Object deserialize(byte[] data) {
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
        LogEntry entry = new LogEntry();
        try {
            entry.id = dis.readLong();
            entry.parentId = dis.readLong();
            entry.time = dis.readLong();
            entry.message = dis.readUTF();
            dis.close();
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
        return entry;
    }
}
