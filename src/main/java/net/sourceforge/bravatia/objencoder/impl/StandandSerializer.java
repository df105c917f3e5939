/*
 * Writes serializable objects, and null, through Java serialization as text that starts with the
 * mark "S", and reads such text back. As a link in the serializer chain it answers null for any
 * other object, or for text without the mark, so that the next serializer is asked.
 */
package net.sourceforge.bravatia.objencoder.impl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Base64;

import net.sourceforge.bravatia.objencoder.IObjectSerializer;

/**
 * Writes what Java serialization takes, as "S" followed by the URL safe Base64 of its bytes.
 */
public class StandandSerializer implements IObjectSerializer {
	private static final String MARK = "S";

	public String serialize(Object object) {
		// Null passes this check, as null is no instance of Serializable, so null is written as a
		// serialized null reference.
		if (object != null && !(object instanceof Serializable)) {
			return null;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			out.close();
			return MARK + Base64.getUrlEncoder().withoutPadding().encodeToString(bytes.toByteArray());
		} catch (IOException e) {
			// writeObject throws when an object reached from this one cannot be serialized, so the
			// chain moves on.
			return null;
		}
	}

	public Object deserialize(String text) {
		if (!text.startsWith(MARK)) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getUrlDecoder().decode(
					text.substring(MARK.length()))));
			return in.readObject();
		} catch (Exception e) {
			// Text with the mark that cannot be read is an error rather than null, so no later
			// serializer is asked.
			throw new IllegalArgumentException("Cannot decode [" + text + "]", e);
		}
	}
}
