package com.brasaro.tapestry.pages.dojo.dijit.layout;

import net.sourceforge.bravatia.components.Zone;

import org.apache.tapestry5.annotations.InjectComponent;
import org.apache.tapestry5.annotations.OnEvent;

/**
 * Owns one zone. The action event of the component with id trigger returns the zone's body, so
 * only that region refreshes.
 */
public class BorderContainer {

	@InjectComponent private Zone zone;
	
	@OnEvent(component="trigger")
	Object onActionFromZone(){
		return zone.getBody();
	}
}
