/*
 * Page with a static counter shared by all instances that rises on each getInfo read. It has two
 * action triggers: trigger1 returns the first zone's body, and trigger2 returns the second zone
 * component itself.
 */
package com.brasaro.tapestry.pages.dojo;

import net.sourceforge.bravatia.components.Zone;

import org.apache.tapestry5.annotations.Component;
import org.apache.tapestry5.annotations.InjectComponent;
import org.apache.tapestry5.annotations.OnEvent;

public class TestAjax {

	private static int count;

	public int getInfo() {
		return count++;
	}

	@Component
	private Zone zone;

	@OnEvent(component = "trigger1")
	Object onActionFromZone() {
		return zone.getBody();
	}

	@InjectComponent
	private Zone zone2;

	@OnEvent(component = "trigger2")
	Object onActionFromZone2() {
		return zone2;
	}

}
