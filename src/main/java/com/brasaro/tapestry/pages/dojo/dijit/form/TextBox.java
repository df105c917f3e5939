/*
 * Persists a text value in the session. Any component's action event returns the whole zone, not
 * its body.
 */
package com.brasaro.tapestry.pages.dojo.dijit.form;

import net.sourceforge.bravatia.components.Zone;

import org.apache.tapestry5.annotations.InjectComponent;
import org.apache.tapestry5.annotations.Persist;
import org.apache.tapestry5.annotations.Property;

public class TextBox {
	  @Persist @Property
	    private String value;

	    @InjectComponent
	    private Zone zone;

	    Object onAction() {
	        return zone;
	    }
}
