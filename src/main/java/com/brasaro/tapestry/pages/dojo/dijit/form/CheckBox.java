/*
 * Persists a text value and a checkbox state in the session. Any component's action event
 * re-renders the zone body.
 */
package com.brasaro.tapestry.pages.dojo.dijit.form;

import net.sourceforge.bravatia.components.Zone;

import org.apache.tapestry5.annotations.InjectComponent;
import org.apache.tapestry5.annotations.Persist;
import org.apache.tapestry5.annotations.Property;

public class CheckBox {

	@Persist
	@Property
	private String value;

	@Persist
	@Property
	private boolean check;

	@InjectComponent
	private Zone zone;

	Object onAction() {
		return zone.getBody();
	}

}
