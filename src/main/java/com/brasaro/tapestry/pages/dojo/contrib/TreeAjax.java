/*
 * Backs an Ajax tree page: tree events are printed to standard output and either return a zone or
 * its body, or append to the session-persisted value2. Unlike TestTreeEvent, its formZoneTree
 * handlers return nothing, so those events are not marked as handled. The form submit and the
 * action link return zone bodies rather than zone components.
 */
package com.brasaro.tapestry.pages.dojo.contrib;

import com.brasaro.tapestry.util.DataUtil;

import net.sourceforge.bravatia.comodel.tree.TreeModel;
import net.sourceforge.bravatia.comodel.tree.impl.SimpleTreeModel;
import net.sourceforge.bravatia.components.Zone;

import org.apache.tapestry5.annotations.InjectComponent;
import org.apache.tapestry5.annotations.OnEvent;
import org.apache.tapestry5.annotations.Persist;
import org.apache.tapestry5.annotations.Property;
import org.apache.tapestry5.json.JSONObject;

public class TreeAjax {
	private TreeModel tree = new SimpleTreeModel(DataUtil.createTreeModel());
	public TreeModel getFromTreeModel(){
		return tree;
	}
	public TreeModel getModel() {
		return tree;
	}
	/**
	 * Static counter shared by all instances; each read returns the current number and then
	 * increments it.
	 */
	private static int count;
	public String getInfo(){
		return (count++) +"";
	}
	public JSONObject getJson(){
		// Parsed fresh from a fixed literal on every call.
		return new JSONObject("{name:tom, sex:male, address:bj}");
	}
	
	/**
	 * Kept in the session between requests; because it starts out null, the first append makes it
	 * "nullsubmited".
	 */
	@Persist
	@Property
	private String value2;
	
	@InjectComponent
	private Zone updaterZone;
	@OnEvent(component = "updater", value = "action")
	Object onUpdater() {
		return updaterZone;
	}
	@OnEvent(component = "updateZoneTree", value = "onClick")
	Object onUpdaterClickEvent(Object...objects) {
		// Prints each context value followed by a space, then ends the line.
		for (int i = 0; i < objects.length; i++) {
			System.out.print(objects[i] + " ");
		}
		System.out.println();
		return updaterZone;
	}
	@OnEvent(component = "updateZoneTree", value = "action")
	Object onUpdaterEvent(Object...objects) {
		for (int i = 0; i < objects.length; i++) {
			System.out.print(objects[i] + " ");
		}
		System.out.println();
		return updaterZone;
	}
	@InjectComponent
	private Zone placeHolderZone;
	@InjectComponent
	private Zone formZone;
	
	@OnEvent(component = "form", value = "submit")
	Object onActionFromSubmit(Object...objects) {
		value2 += "submited";
		return formZone.getBody();
	}
	@OnEvent(component = "formZoneTree", value = "onClick")
	void onEventFromFormZoneTree(Object...objects) {
		value2 += "submited";
	}
	
	@OnEvent(component = "formZoneTree", value = "onDblClick")
	void onDblClickEventFromFormZoneTree(Object...objects) {
		value2 += "submited";
	}
	
	@OnEvent(component = "formZoneTree", value = "action")
	void onActionEventFromFormZoneTree(Object...objects) {
		value2 += "submited";
	}
	@OnEvent(component = "actionUpdateTree", value = "action")
	void onActionEventFromActionZoneTree(Object...objects) {
		// Reads the first context value, so an event with no context throws
		// ArrayIndexOutOfBoundsException.
		System.out.println(objects[0]);
		value2 += "submited";
	}
	@OnEvent(component = "actionUpdateTree", value = "onClick")
	void onClickEventFromActionZoneTree(Object...objects) {
		System.out.println(objects[0]);
		value2 += "submited";
	}
	@InjectComponent
	private Zone refreshedZone;
	@OnEvent(component = "actionlink", value = "action")
	Object onClickEventFromActionLink(Object...objects) {
		// Ignores the context values and returns only the refreshed zone's body.
		return refreshedZone.getBody();
	}
}
