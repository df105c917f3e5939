package net.sourceforge.bravatia.objencoder.impl;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.sourceforge.bravatia.objencoder.IObjectSerializer;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.AnyTypePermission;

/**
 * Writes any object, serializable or not, as XML through XStream: "X" followed by the URL safe
 * Base64 of the XML.
 */
public class XmlSerializer implements IObjectSerializer {
	private static final String MARK = "X";

	private final XStream xstream = new XStream();

	public XmlSerializer() {
		xstream.addPermission(AnyTypePermission.ANY);
	}

	public String serialize(Object object) {
		byte[] xml = xstream.toXML(object).getBytes(StandardCharsets.UTF_8);
		return MARK + Base64.getUrlEncoder().withoutPadding().encodeToString(xml);
	}

	public Object deserialize(String text) {
		if (!text.startsWith(MARK)) {
			return null;
		}
		return xstream.fromXML(new String(Base64.getUrlDecoder().decode(text.substring(MARK.length())),
				StandardCharsets.UTF_8));
	}
}
