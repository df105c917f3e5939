/*
 * Persists one string value across requests and owns two zones. The link's action event re-renders
 * the first zone's body, and the form's submit event re-renders the second zone's body.
 */
package com.brasaro.tapestry.pages.dojo.dijit.form;

import net.sourceforge.bravatia.components.Zone;

import org.apache.tapestry5.annotations.InjectComponent;
import org.apache.tapestry5.annotations.OnEvent;
import org.apache.tapestry5.annotations.Persist;
import org.apache.tapestry5.annotations.Property;

public class DropDownButton {

	@Persist
	@Property
	private String value;

	@InjectComponent
	private Zone zone;

	@InjectComponent
	private Zone zone2;
	
	@OnEvent(component = "link")
	Object onAction() {
		return zone.getBody();
	}
	
	@OnEvent(component = "form", value = "submit")
	Object onAction2() {
		return zone2.getBody();
	}
}
