/*
 * Page that supplies sample data from DataUtil: two JSON objects and a string, each created once
 * per page instance, plus a tree model built afresh on every getFromTreeModel call. getInfo
 * returns a static counter shared by all instances and then increments it, so each read shows a
 * new number. The refresh link re-renders the injected zone's body.
 */
package com.brasaro.tapestry.pages.dojo;

import com.brasaro.tapestry.util.DataUtil;

import net.sourceforge.bravatia.comodel.tree.TreeModel;
import net.sourceforge.bravatia.comodel.tree.impl.SimpleTreeModel;
import net.sourceforge.bravatia.comodel.tree.impl.SimpleTreeNodeModel;
import net.sourceforge.bravatia.components.Zone;

import org.apache.tapestry5.annotations.InjectComponent;
import org.apache.tapestry5.annotations.OnEvent;
import org.apache.tapestry5.json.JSONObject;

public class InlineData {

	private JSONObject json = DataUtil.createJSON();
	private JSONObject simpleJson = DataUtil.createJSON();

	private String data = DataUtil.createStrData();

	private static int count;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public JSONObject getJson() {
		return json;
	}

	public void setJson(JSONObject json) {
		this.json = json;
	}

	public JSONObject getSimpleJson() {
		return simpleJson;
	}

	public void setSimpleJson(JSONObject simpleJson) {
		this.simpleJson = simpleJson;
	}

	public TreeModel getFromTreeModel() {
		SimpleTreeNodeModel root = DataUtil.createTreeModel();
		return new SimpleTreeModel(root);
	}

	public int getInfo() {
		return count++;
	}

	@InjectComponent
	private Zone zone;

	@OnEvent(component = "refreshActionLink")
	Object onRefresh() {
		return zone.getBody();
	}

}
