/*
 * Reads primitives, strings and Persistable objects from a byte array, advancing one shared
 * position. Strings and objects are remembered by the offset of their one-byte mark, so a later
 * reference entry (mark, then a 4-byte offset) returns the same instance. Reads must follow the
 * order the data was written.
 */
package com.welvitro.mobile.train;

import java.util.Hashtable;

public class ObjectReader
{
	protected byte[] buffer;
	protected int position;
	protected Hashtable references;

	public ObjectReader(byte[] buffer, int position)
	{
		this.buffer = buffer;
		this.position = position;
		this.references = new Hashtable();
	}

	// mark 0 = null, 1 = inline string, otherwise a reference to an earlier value
	public String readNullableString()
	{
		byte objectStartMark = buffer[position++];
		return objectStartMark == DataWriter.NULL_MARK ? null : objectStartMark == 1 ? readString() : (String)readReference();
	}

	public String readString()
	{
		// Expects position just past the mark byte. Layout: 2-byte length, then that many bytes;
		// e.g. mark at 10 gives length at 11 to 12 and text from 13, registered under 10.
		int markOffset = position - 1;
		short length = ByteUtils.getShort(buffer, position);
		position += 2;
		String value = ByteUtils.getString(buffer, position, length);
		position += length;
		references.put(new Integer(markOffset), value);
		return value;
	}

	/**
	 * Returns whatever was registered at the offset, or null for an offset never registered.
	 */
	protected Object readReference()
	{
		int offset = ByteUtils.getInt(buffer, position);
		position += 4;
		return references.get(new Integer(offset));
	}

	protected Persistable readObjectInto(Persistable target)
	{
		// The class-name string read next is first registered under this same offset and then
		// replaced by the object.
		int markOffset = position - 1;
		String className = readString();
		// A null target is created with the class's no-argument constructor; otherwise the given
		// target is filled in place.
		if (target == null)
		{
			try
			{
				target = (Persistable)Class.forName(className).newInstance();
				target.readFrom(this);
			}
			catch (Exception ex) { ex.printStackTrace(); }
		}
		else target.readFrom(this);
		references.put(new Integer(markOffset), target);
		return target;
	}

	// mark 0 = null, 100 = inline object, otherwise a reference to an earlier object
	public Persistable readObject(Persistable target)
	{
		byte objectStartMark = buffer[position++];
		return objectStartMark == DataWriter.NULL_MARK ? null : objectStartMark == DataWriter.OBJECT_MARK ? readObjectInto(target) : (Persistable)readReference();
	}

	/**
	 * Each fixed-width read advances the position by its size: 1, 4, 8 or 2 bytes.
	 */
	public boolean readBoolean()
	{
		boolean value = ByteUtils.getBoolean(buffer, position);
		position++;
		return value;
	}

	public int readInt()
	{
		int value = ByteUtils.getInt(buffer, position);
		position += 4;
		return value;
	}

	public long readLong()
	{
		long value = ByteUtils.getLong(buffer, position);
		position += 8;
		return value;
	}

	public short readShort()
	{
		short value = ByteUtils.getShort(buffer, position);
		position += 2;
		return value;
	}
}
