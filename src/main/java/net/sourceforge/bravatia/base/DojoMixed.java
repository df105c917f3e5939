package net.sourceforge.bravatia.base;

import org.apache.tapestry5.ClientElement;
import org.apache.tapestry5.dom.Element;

/**
 * It is for the Mixin components who want to set some attributes of the dojo widget
 *
 */
public interface DojoMixed extends ClientElement{
	
	/**
	 * Mixins use this to reach the element that the dojo attributes are written to.
	 */
	public Element getDojoElement();
	
}
