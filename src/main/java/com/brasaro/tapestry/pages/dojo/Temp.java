/*
 * Page that exercises updater components, with persisted display fields, a static counter shared
 * by all instances, and a passivate context of "1". It adds two typed activate handlers beside the
 * EventContext one. It appends to value2 on every form submit and answers a null JSON request with
 * a fixed array.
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

public class Temp {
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

	/**
	 * Three activate handlers compete. Tapestry skips any that need more context values than were
	 * given and tries the rest from most to fewest parameters. Each returns true, which ends the
	 * event. With the passivate context "1", only onActivate(EventContext) qualifies, which gives
	 * displayValue3 "1".
	 */
	@OnEvent("activate")
	Object onActive(String str2, JSONArray objects){
		displayValue3 = str2 + ":" + objects.toString();
		return true;
	}
	@OnEvent("activate")
	Object onActive(String str2, String s, String p){
		displayValue3 = str2 + ":" + s + ":" + p;
		return true;
	}

	@OnEvent("activate")
	Object onActivate(EventContext eventContext){
		displayValue3 = "";
		for(int i = 0; i < eventContext.getCount(); i++){
			displayValue3 += eventContext.get(String.class, i);
		}
		return true;
	}

	@OnEvent(component = "tzoneupdater")
	Object onActionFromZone(EventContext eventContext){
		// Each value is followed by a semicolon, so the context a, b gives "a;b;".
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

	@OnEvent(component = "tactionupdater")
	Object onActionFromActionlink(String str2, JSONArray a){
		displayValue2 = str2 + ":" + a.toString();
		return true;
	}

	@OnEvent(component = "form", value = "submit")
	Object onActionFromSubmit(Object... objects){
		// Appends on every submit, so the text keeps growing. Starting from null, string
		// concatenation yields "nullsubmited".
		value2 += "submited";
		return zone2.getBody();
	}

	private static int count;

	public int getInfo(){
		return count++;
	}

	public String[] getSource(){
		// Uses four counter values per call, so from count 0 it returns c_0 to c_3.
		return new String[]{"c_" + (count++), "c_" + (count++), "c_" + (count++), "c_" + (count++)};
	}

	@OnEvent(component = "tjsonrequester", value = BravaTiaEventConstants.JSONRequest)
	public Object onJSONRequest(JSONObject json){
		// A null request gets a fixed two-string array parsed from JSON text.
		if(json!=null){
			return new JSONArray(new Object[]{json.get("name"), json.get("age")});
		}else{
			return new JSONArray("['null','param']");
		}
	}

	@OnEvent("passivate")
	public String onPassivate(){
		count++;
		return "1";
	}
}
