/*
 * Converts Persistable objects to and from bytes and runs them through the Codec when the Encoding
 * is marked encoded. The static methods are synchronized on the class and do the work. The
 * instance methods call them with this object's codec and buffer.
 */
package com.welvitro.mobile.train;

public class PayloadReader {

	    public Codec codec;
	    public OutputBuffer buffer;

	    public static synchronized Persistable readObject(Codec codec, Encoding encoding,
	            Persistable object, byte[] buffer, int offset, int length) {
	        // A null encoding makes reads return null without touching the buffer.
	        if (encoding == null)
	            return null;

	        if (encoding.encoded) {
	            // Only decode receives length; ObjectReader is given a buffer and a start offset and
	            // nothing else.
	            buffer = codec.decode(buffer, offset, length);
	            offset = 0; // keep start at zero, since we made a smaller array
	        }

	        ObjectReader reader = new ObjectReader(buffer, offset);
	        object = reader.readObject(object);

	        return object;
	    }

	    public static synchronized byte[] writeObject(OutputBuffer buffer, Codec codec,
	            Encoding encoding, Persistable object) {
	        byte[] retval;
	        // Writes begin at the buffer's current position, so only the bytes written by this
	        // call are returned.
	        int startIndex = buffer.position;

	        try {
	            DataWriter writer = new DataWriter(buffer);
	            writer.writeObject(object);

	            if (encoding.encoded) {
	                retval = codec.encode(buffer.data, startIndex, buffer.position
	                        - startIndex);
	            } else {
	                // Plain output is a new array holding just this object's bytes; for example,
	                // start 10 and position 25 after writing copy 15 bytes.
	                retval = new byte[buffer.position - startIndex];
	                System.arraycopy(buffer.data, startIndex, retval, 0,
	                        buffer.position - startIndex);
	            }
	        } finally {
	            // Runs even if writing or encoding throws, so the shared buffer is always back at
	            // its starting position for the next call.
	            buffer.position = startIndex;
	        }

	        return retval;
	    }

	    public Persistable readObject(Encoding encoding, byte[] buffer,
	            int offset, int length) {
	        // Passes null as the object, so the reader receives no existing instance.
	        return readObject(codec, encoding, null, buffer, offset, length);
	    }

	    public byte[] writeObject(Encoding encoding, Persistable object) {
	        return writeObject(buffer, codec, encoding, object);
	    }
	

}
