/*
 * Page that exercises Ajax updater components. Each handler records the values it receives in
 * persisted display fields or counters, then returns either a zone body to re-render or true to
 * end the event. Several handlers share one component and event. Tapestry skips any that need more
 * context values than were supplied, tries the rest from most to fewest parameters, and stops at
 * the first non-null return. The static count is shared by every instance and request, and
 * getInfo, getSource and passivation each bump it.
 */
package com.brasaro.tapestry.pages.dojo;

import net.sourceforge.bravatia.BravaTiaEventConstants;
import net.sourceforge.bravatia.components.Zone;

import org.apache.tapestry5.EventContext;
import org.apache.tapestry5.annotations.InjectComponent;
import org.apache.tapestry5.annotations.OnEvent;
import org.apache.tapestry5.annotations.Persist;
import org.apache.tapestry5.annotations.Property;
import org.apache.tapestry5.json.JSONArray;
import org.apache.tapestry5.json.JSONObject;

public class TUpdater {
	@Property @Persist
	private String value;

	@Property @Persist
	private String value2;

	@Property @Persist
	private String displayValue;
	@Property @Persist
	private String displayValue2;
	@Property @Persist
	private String displayValue3;

	@OnEvent("activate")
	Object onActivate(EventContext eventContext){
		// Concatenates the context values with no separator, so the passivate context "1" gives
		// "1".
		displayValue3 = "";
		for(int i = 0; i < eventContext.getCount(); i++){
			displayValue3 += eventContext.get(String.class, i);
		}
		return true;
	}

	@OnEvent(component = "tzoneupdater")
	Object onActionFromZone(EventContext eventContext){
		// Each value is followed by a semicolon, so the context a, b gives "a;b;" and an empty
		// context gives an empty string.
		displayValue = "";
		for(int i = 0; i < eventContext.getCount(); i++){
			displayValue += eventContext.get(String.class, i) + ";";
		}
		return zone.getBody();
	}

	@InjectComponent
	private Zone zone;
	@InjectComponent
	private Zone zone2;

	@OnEvent(component = "actionlink")
	Object onActionFromZone(){
		displayValue = "action link";
		return zone.getBody();
	}

	@OnEvent(component = "tactionupdater")
	Object onActionFromActionlink(String str2, String s, String p){
		displayValue2 = str2 + ":" + s + ":" + p;
		return true;
	}

	/**
	 * An Object[] parameter receives the whole context, so the context x, y sets displayValue2 to
	 * "x;y;".
	 */
	@OnEvent(component = "tactionupdater")
	Object onActionFromActionlink(Object[] objects){
		displayValue2 = "";
		for(int i = 0; i < objects.length; i++){
			displayValue2 += objects[i] + ";";
		}
		return true;
	}
	@OnEvent(component = "tactionupdater")
	Object onActionFromActionlink(String str2, JSONArray a){
		displayValue2 = str2 + ":" + a.toString();
		return true;
	}

	/**
	 * Varargs compile to Object[], so this handler also gets every value, joined with semicolons
	 * into value2.
	 */
	@OnEvent(component = "tformupdater", value = "selected")
	boolean onActionFromTformupdater(Object...objects){
		value2 = "";
		for(int i = 0; i < objects.length; i++){
			value2 += objects[i] + ";";
		}
		return true;
	}

	@OnEvent(component = "form", value = "submit")
	Object onActionFromSubmit(Object... objects){
		return zone2.getBody();
	}

	private static int count;

	public int getInfo(){
		return count++;
	}

	/**
	 * Each call uses four counter values: with count at 5 it returns c_5 to c_8 and leaves count
	 * at 9.
	 */
	public String[] getSource(){
		return new String[]{"c_" + (count++), "c_" + (count++), "c_" + (count++), "c_" + (count++)};
	}

	@OnEvent(component = "tjsonrequester", value = BravaTiaEventConstants.JSONRequest)
	public Object onJSONRequest(JSONObject json){
		return new JSONArray(new Object[]{json.get("name"), json.get("age")});
	}

	@OnEvent("passivate")
	public String onPassivate(){
		count++;
		return "1";
	}

	/**
	 * Each tupdater handler bumps its own persisted counter. The zone variants re-render
	 * zone4tupdater and the others return true.
	 */
	@OnEvent(component = "tupdater_zone")
	Object onActionFromTupdater_zone(Object... params){
		tupdaterZone++;
		return zone4tupdater.getBody();
	}

	@OnEvent(component = "tupdater_form")
	Object onActionFromTupdater_form(Object... params){
		tupdaterForm++;
		return true;
	}

	@OnEvent(component = "tupdater_action")
	Object onActionFromTupdater_action(Object... params){
		tupdaterAction++;
		return true;
	}

	@OnEvent(component = "tupdater_zone_method")
	Object onActionFromTupdater_zone_method(Object... params){
		tupdaterZone2++;
		return zone4tupdater.getBody();
	}

	@OnEvent(component = "tupdater_form_method")
	Object onActionFromTupdater_form_method(Object... params){
		tupdaterForm2++;
		return true;
	}

	@OnEvent(component = "tupdater_action_method")
	Object onActionFromTupdater_action_method(Object... params){
		tupdaterAction2++;
		return true;
	}

	@InjectComponent
	private Zone zone4tupdater;
	@Property @Persist
	private int tupdaterZone;
	@Property @Persist
	private int tupdaterForm;
	@Property @Persist
	private int tupdaterAction;
	@InjectComponent
	private Zone zone4tupdater2;
	@Property @Persist
	private int tupdaterZone2;
	@Property @Persist
	private int tupdaterForm2;
	@Property @Persist
	private int tupdaterAction2;
}
