package com.welvitro.mobile.train;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

/**
 * Writes the binary object format that ObjectReader reads: mark 0 = null, 100 = an inline object
 * (class name as a 2-byte length and UTF-8 bytes, then the object's own writeTo fields), 2 = a
 * reference (4-byte offset of the earlier object's mark). Offsets count from the buffer position
 * at which this writer started, so the bytes read back from index 0 of their own array.
 */
public class DataWriter {
	static final byte NULL_MARK = 0;
	static final byte REFERENCE_MARK = 2;
	static final byte OBJECT_MARK = 100;

	protected OutputBuffer buffer;
	protected int start;
	protected Hashtable references;

	public DataWriter(OutputBuffer buffer) {
		this.buffer = buffer;
		this.start = buffer.position;
		this.references = new Hashtable();
	}

	public void writeObject(Persistable object) {
		if (object == null) {
			putByte(NULL_MARK);
			return;
		}
		Integer mark = (Integer) references.get(object);
		if (mark != null) {
			putByte(REFERENCE_MARK);
			putInt(mark.intValue());
			return;
		}
		int offset = buffer.position - start;
		putByte(OBJECT_MARK);
		byte[] name;
		try {
			name = object.getClass().getName().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			name = object.getClass().getName().getBytes();
		}
		putShort((short) name.length);
		ensure(name.length);
		System.arraycopy(name, 0, buffer.data, buffer.position, name.length);
		buffer.position += name.length;
		object.writeTo(this);
		// Registered after its fields, as ObjectReader does.
		references.put(object, new Integer(offset));
	}

	public void writeShort(short value) {
		putShort(value);
	}

	private void putByte(byte value) {
		ensure(1);
		buffer.data[buffer.position++] = value;
	}

	private void putShort(short value) {
		ensure(2);
		buffer.data[buffer.position++] = (byte) (value >> 8);
		buffer.data[buffer.position++] = (byte) value;
	}

	private void putInt(int value) {
		ensure(4);
		buffer.data[buffer.position++] = (byte) (value >> 24);
		buffer.data[buffer.position++] = (byte) (value >> 16);
		buffer.data[buffer.position++] = (byte) (value >> 8);
		buffer.data[buffer.position++] = (byte) value;
	}

	private void ensure(int count) {
		if (buffer.position + count > buffer.data.length) {
			byte[] larger = new byte[Math.max(buffer.data.length * 2, buffer.position + count)];
			System.arraycopy(buffer.data, 0, larger, 0, buffer.position);
			buffer.data = larger;
		}
	}
}
