/*
 * Page keeping two dates and a flag in session-persisted fields so they survive between requests;
 * form1's event returns only the zone's body, while form2's empty handler lets the whole page
 * re-render.
 */
package com.brasaro.tapestry.pages.dojo.dojox.form;

import java.util.Date;

import net.sourceforge.bravatia.components.Zone;

import org.apache.tapestry5.annotations.InjectComponent;
import org.apache.tapestry5.annotations.OnEvent;
import org.apache.tapestry5.annotations.Persist;
import org.apache.tapestry5.annotations.Property;

public class DateTextBox {
	@Property @Persist private Date date;
	@Property @Persist private Date date2;
	@Persist @Property private boolean check;
	@InjectComponent private Zone zone;
	
	@OnEvent(component="form1")
	Object onAction(){
		return zone.getBody();
	}
	
	@OnEvent(component="form2")
	void onActionFromForm2(){
		
	}
}
