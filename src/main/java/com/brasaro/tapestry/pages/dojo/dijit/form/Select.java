/*
 * Backs several select controls with session-persisted values and three zones. Submitting form or
 * form3 returns a zone body, while form2 and the link return the zone itself. The same item-store
 * JSON is served to the page through getOptions and to the ItemFileRead event.
 */
package com.brasaro.tapestry.pages.dojo.dijit.form;

import net.sourceforge.bravatia.BravaTiaEventConstants;
import net.sourceforge.bravatia.components.Zone;

import org.apache.tapestry5.annotations.InjectComponent;
import org.apache.tapestry5.annotations.OnEvent;
import org.apache.tapestry5.annotations.Persist;
import org.apache.tapestry5.annotations.Property;
import org.apache.tapestry5.json.JSONArray;
import org.apache.tapestry5.json.JSONObject;

public class Select {

	@Persist
	@Property
	private String value1;

	@Persist
	@Property
	private String value2;

	@Persist
	@Property
	private String intValue;
	
	@Persist
	private String _color;

	@Property
	@Persist
	private String color2;
	
	public String getColor(){
		return _color;
	}
	
	public void setColor(String param){
		_color = param;
	}
	
	@InjectComponent
	private Zone zone;

	@InjectComponent
	private Zone zone2;
	
	@InjectComponent
	private Zone zone3;
	
	@OnEvent(component="form", value ="submit")
	Object onAction() {
		return zone.getBody();
	}
	
	@OnEvent(component="form2", value = "submit")
	Object onAction2(){
		return zone2;
	}
	
	Object onActionFromLink(){
		return zone2;
	}
	
	@OnEvent(component = "form3", value = "submit")
	Object onAction3(){
		return zone3.getBody();
	}

	/**
	 * Builds a store object with identifier set to id and an items array of two entries.
	 */
	public JSONObject getOptions() {
	        JSONObject result = new JSONObject();
	        result.put("identifier", "id");
	        result.put("items", buildItem());
	        return result;
	    }

	    @OnEvent(BravaTiaEventConstants.ItemFileRead)
	    public JSONObject onActive(Object[] context) {
	    	return getOptions();
	    }

		/**
		 * Static, so it is shared by every page instance and session and only ever increases.
		 */
		private static int count;
		
		/**
		 * Each call uses the counter twice: the first gives Alaska0 and American Samoa1, the next
		 * Alaska2 and American Samoa3, while the ids stay AK and AS.
		 */
		private JSONArray buildItem() {
	        JSONArray jsonArray = new JSONArray();
	        jsonArray.put(buildItem("name", "Alaska" + (count++), "id", "AK"));
	        jsonArray.put(buildItem("name", "American Samoa" + (count++), "id", "AS"));
	        return jsonArray;
	    }

	    private JSONObject buildItem(String... keysAndValues) {
	        JSONObject result = new JSONObject();
	        // Reads the arguments as key, value pairs; with an odd count, the last key has no
	        // value and is skipped.
	        for (int i = 0; i < keysAndValues.length - 1; i += 2) {
	            result.put(keysAndValues[i], keysAndValues[i + 1]);
	        }
	        return result;
	    }

}
