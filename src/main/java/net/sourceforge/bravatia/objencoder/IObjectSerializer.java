package net.sourceforge.bravatia.objencoder;

/**
 * One way of writing objects as text. Serializers are chained: each one answers null for what it
 * cannot take, and the next one is asked.
 */
public interface IObjectSerializer {

	/**
	 * @return the object as text, or null when this serializer cannot write it
	 */
	public String serialize(Object object);

	/**
	 * @return the object, or null when the text was not written by this serializer
	 */
	public Object deserialize(String text);
}
