/*
 * Supplies tree data in three forms: a string and a JSONObject from DataUtil, and a TreeModel. Two
 * refresh links each re-render their own zone.
 */
package com.brasaro.tapestry.pages.dojo.dijit;

import com.brasaro.tapestry.util.DataUtil;

import net.sourceforge.bravatia.comodel.tree.TreeModel;
import net.sourceforge.bravatia.comodel.tree.impl.SimpleTreeModel;
import net.sourceforge.bravatia.components.Zone;

import org.apache.tapestry5.annotations.InjectComponent;
import org.apache.tapestry5.annotations.OnEvent;
import org.apache.tapestry5.annotations.Property;
import org.apache.tapestry5.json.JSONObject;

public class Tree {

	/**
	 * Built once per page instance; the setter below lets a form or binding replace it.
	 */
	private String strData = DataUtil.createStrData();
	private JSONObject json = DataUtil.createJSON();

	@InjectComponent private Zone fileTreeZone;
	@InjectComponent private Zone inlineStrTreeZone;

	public String getStrData() {
		return strData;
	}

	public void setStrData(String strData) {
		this.strData = strData;
	}

	public JSONObject getJson() {
		return json;
	}

	public void setJson(JSONObject json) {
		this.json = json;
	}

	/**
	 * Wraps fresh DataUtil data in a new SimpleTreeModel on every call, so each render gets its
	 * own model.
	 */
	public TreeModel getFromTreeModel() {
		return new SimpleTreeModel(DataUtil.createTreeModel());
	}

	/**
	 * Returning only the zone body refreshes the file tree without reloading the page.
	 */
	@OnEvent(component = "refreshActionLink")
	Object onRefresh() {
		return fileTreeZone.getBody();
	}

	@OnEvent(component = "refreshActionLinkForStr")
	Object onRefreshForStr() {
		return inlineStrTreeZone.getBody();
	}
	
	@Property
	private String value;
}
