/*
 * The base for records stored as byte arrays. A subclass supplies a descriptor of named, typed
 * fields, and values are kept in a Hashtable by name. serialize and deserializeAs walk the
 * descriptor in the same order to write and read each value. The base getDescriptor throws, and
 * the constructor calls it, so only a subclass that overrides getDescriptor can be created.
 * recordId is not part of the bytes.
 */
package com.welvitro.mobile.train;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class PersistentRecord {
  private Hashtable values = null;
  private int recordId = -1;

  //constructor
  public PersistentRecord() {
    values = new Hashtable(getDescriptor().getCount());
  }

  //putValue
  public void putValue(final String name, final Object value) {
    values.put(name, value);
  }
  
  //getValue
  public Object getValue(final String name) {
    return values.get(name);
  }

  //getRecordId
  public int getRecordId() {
    return recordId;
  }

  //setRecordId
  public void setRecordId(final int recordId) {
    this.recordId = recordId;
  }

  //toString
  @Override
  public String toString() {
    // Prints the id, then the Hashtable's own text form.
    return "" + recordId + ", " + values;
  }
  
  public String getTableName() {
    throw new IllegalArgumentException();
  }

  //getDescriptor
  public ItemGroup getDescriptor() {
    throw new IllegalArgumentException();
  }

  //deserialize(byte[])
  public PersistentRecord deserialize(final byte[] data)
      throws IOException, IllegalAccessException, InstantiationException {
    return deserializeAs(this.getClass(), data);
  }
  
  //deserializeAs
  // field kinds: 0 boolean, 1 long, 2 UTF string, 3 length-prefixed bytes
  public PersistentRecord deserializeAs(final Class clazz, final byte[] data)
      throws IOException, IllegalAccessException, InstantiationException {
    // Needs a public no-argument constructor on clazz. The new record's descriptor sets the field
    // order, not this record's, and the new record's recordId stays -1.
    final PersistentRecord record = (PersistentRecord) clazz.newInstance();
    final ByteArrayInputStream bis = new ByteArrayInputStream(data);
    final DataInputStream dis = new DataInputStream(bis);
    final Vector tuples = record.getDescriptor().getItems();
    int i, count;
    String name;
    FieldDescriptor current;
    for (i = 0; i < tuples.size(); i++) {
      current = (FieldDescriptor) tuples.elementAt(i);
      name = current.name;
      // Kinds must match the order and types that serialize wrote. An unknown kind reads nothing,
      // in step with serialize writing nothing for it.
      if (current.kind == 0)
        record.putValue(name, new Boolean(dis.readBoolean()));
      else if (current.kind == 3) {
        // A 4-byte length, then that many bytes; 3 bytes of data take 7 bytes in the stream.
        count = dis.readInt();
        final byte[] buf = new byte[count];
        dis.read(buf, 0, count);
        record.putValue(name, buf);
      }
      else if (current.kind == 1) {
        record.putValue(name, new Long(dis.readLong()));
      }
      else if (current.kind == 2) {
        record.putValue(name, dis.readUTF());
      }
    }
    dis.close();
    bis.close();
    return record;
  }

  //serialize
  public byte[] serialize()
    throws IOException {
    final ByteArrayOutputStream bos = new ByteArrayOutputStream();
    final DataOutputStream dos = new DataOutputStream(bos);
    final Vector tuples = getDescriptor().getItems();
    int i;
    Object value;
    FieldDescriptor current;
    for (i = 0; i < tuples.size(); i++) {
      current = (FieldDescriptor) tuples.elementAt(i);
      // Each descriptor field needs a value of the matching type, otherwise the cast or unboxing
      // throws. writeUTF also throws for a string over 65535 encoded bytes.
      value = getValue(current.name);
      if (current.kind == 0)
        dos.writeBoolean(((Boolean) value).booleanValue());
      else if (current.kind == 3) {
        final byte[] buf = (byte[]) value;
        dos.writeInt(buf.length);
        dos.write(buf, 0, buf.length);
      }
      else if (current.kind == 1) {
        dos.writeLong(((Long) value).longValue());
      }
      else if (current.kind == 2) {
        dos.writeUTF((String) value);
      }
    }
    dos.flush();
    dos.close();
    return bos.toByteArray();
  }
}
