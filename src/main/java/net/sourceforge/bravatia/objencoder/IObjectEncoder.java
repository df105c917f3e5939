package net.sourceforge.bravatia.objencoder;

/**
 * Turns an object into a string that survives a URL path segment, and back.
 */
public interface IObjectEncoder {

	public String encode(Object object);

	public Object decode(String text);
}
