/*
 * Page updating two zones in one response: the action event renders zone1's body and zone2 itself,
 * and the submit event does the reverse. The value properties are not persisted, so each request
 * starts them null.
 */
package com.brasaro.tapestry.pages.test;

import net.sourceforge.bravatia.components.Zone;

import org.apache.tapestry5.ajax.MultiZoneUpdate;
import org.apache.tapestry5.annotations.InjectComponent;
import org.apache.tapestry5.annotations.Property;

public class MultiZone {
	@InjectComponent private Zone zone1;
	@InjectComponent private Zone zone2;
    @Property @InjectComponent private Zone zone3;
    
    @Property private String value1;
    @Property private String value2;
    @Property private String value3;
    
	Object onAction(){
		return new MultiZoneUpdate("zone1",zone1.getBody()).add("zone2", zone2);
	}
	
	Object onSubmit(){
		return new MultiZoneUpdate("zone1",zone1).add("zone2", zone2.getBody());	
	}
}
