/*
 * Holds a string, an integer and a double in the session through @Persist, so edited values
 * survive between requests. When the component with id form fires the default action event, the
 * handler re-renders only the zone's body.
 */
package com.brasaro.tapestry.pages.dojo.dijit;

import net.sourceforge.bravatia.components.Zone;

import org.apache.tapestry5.annotations.InjectComponent;
import org.apache.tapestry5.annotations.OnEvent;
import org.apache.tapestry5.annotations.Persist;
import org.apache.tapestry5.annotations.Property;

public class InlineEditor {
	@Persist
	@Property
	private String stringValue;
	@Persist
	@Property
	private int integerValue;
	@Persist
	@Property
	private double doubleValue;

	@InjectComponent
	private Zone zone;

	@OnEvent(component = "form")
	Object onAction() {
		return zone.getBody();
	}
}
