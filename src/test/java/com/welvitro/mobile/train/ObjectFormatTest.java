/*
 * Round-trips Persistable object graphs through PayloadReader.writeObject and readObject. Node's
 * readFrom takes its two references and its short in the same order that writeTo writes them. A
 * value referenced twice comes back as one shared instance. An encoded record decodes from an
 * offset inside a larger array into a target the caller supplies.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ObjectFormatTest {

	/** A graph node: two object fields and a short. */
	public static class Node implements Persistable {
		public Persistable left, right;
		public short tag;

		public void readFrom(ObjectReader reader) {
			// With null here no target is supplied, as with the null target at the readObject call
			// below, which returns a new object.
			left = reader.readObject(null);
			right = reader.readObject(null);
			tag = reader.readShort();
		}

		public void writeTo(DataWriter writer) {
			writer.writeObject(left);
			writer.writeObject(right);
			writer.writeShort(tag);
		}
	}

	@Test
	public void repeatedValueReadBackAsOneInstance() {
		ShortValueRecord shared = new ShortValueRecord();
		shared.value = 7;
		Node inner = new Node();
		inner.left = shared;
		Node root = new Node();
		root.left = shared;
		root.right = inner;
		root.tag = 3;
		// the buffer already holds 5 bytes: the written references must still fit the returned bytes
		OutputBuffer buffer = new OutputBuffer(8);
		// The buffer starts with 5 of its 8 bytes in use. The returned bytes are read back from
		// offset 0, so they must hold this object alone, and the position must still be 5
		// afterwards.
		buffer.position = 5;
		byte[] bytes = PayloadReader.writeObject(buffer, null, new Encoding(), root);
		assertEquals(5, buffer.position);

		Node back = (Node) PayloadReader.readObject(null, new Encoding(), null, bytes, 0, bytes.length);
		Node innerBack = (Node) back.right;
		// shared is written twice, as root.left and inner.left, and comes back as one instance.
		assertSame(back.left, innerBack.left);
		assertEquals(7, ((ShortValueRecord) back.left).value);
		assertNull(innerBack.right);
		assertEquals(3, back.tag);
	}

	@Test
	public void shortValueRoundTripThroughCodec() {
		ShortValueRecord record = new ShortValueRecord();
		record.value = -12345;
		Encoding encoding = new Encoding();
		encoding.encoded = true;
		// With encoded set and a Codec given, the bytes pass through the codec on the way out and
		// back in.
		byte[] bytes = PayloadReader.writeObject(new OutputBuffer(64), new Codec(), encoding, record);
		// embedded at offset 3 of a larger array: decoding restarts it at 0
		byte[] framed = new byte[bytes.length + 4];
		// The payload is copied with 3 bytes before it and 1 after, and read from offset 3 with
		// its own length.
		System.arraycopy(bytes, 0, framed, 3, bytes.length);
		ShortValueRecord into = new ShortValueRecord();
		Persistable back = PayloadReader.readObject(new Codec(), encoding, into, framed, 3, bytes.length);
		// When a target is supplied, readObject fills that object and returns it.
		assertSame(into, back);
		assertEquals(-12345, into.value);
	}
}
