package net.sourceforge.bravatia.objencoder.impl;

import net.sourceforge.bravatia.objencoder.IObjectEncoder;
import net.sourceforge.bravatia.objencoder.IObjectSerializer;

/**
 * Encodes objects through a serializer, which is normally the chain of serializers contributed to
 * the ObjectSerializer service.
 */
public class ObjectEncoderImpl implements IObjectEncoder {
	private final IObjectSerializer serializer;

	public ObjectEncoderImpl(IObjectSerializer serializer) {
		this.serializer = serializer;
	}

	public String encode(Object object) {
		String text = serializer.serialize(object);
		if (text == null) {
			throw new IllegalArgumentException("No serializer can encode " + object.getClass().getName());
		}
		return text;
	}

	public Object decode(String text) {
		return serializer.deserialize(text);
	}
}
