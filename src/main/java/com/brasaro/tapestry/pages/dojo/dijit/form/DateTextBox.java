/*
 * Persists two dates and a checkbox flag in the session. The first form's action event re-renders
 * the zone body.
 */
package com.brasaro.tapestry.pages.dojo.dijit.form;

import java.util.Date;

import net.sourceforge.bravatia.components.Zone;

import org.apache.tapestry5.annotations.InjectComponent;
import org.apache.tapestry5.annotations.OnEvent;
import org.apache.tapestry5.annotations.Persist;
import org.apache.tapestry5.annotations.Property;

public class DateTextBox {

	@Persist
	@Property
	private Date date;

	@Persist
	@Property
	private Date date2;

	@Persist
	@Property
	private boolean check;

	@InjectComponent
	private Zone zone;
	
	@OnEvent(component="form1")
	Object onAction() {
		return zone.getBody();
	}
	
	/**
	 * Returns nothing, so Tapestry falls back to its default response for form2's action event.
	 */
	@OnEvent(component="form2")
	void onActionFromForm2() {

	}

}
