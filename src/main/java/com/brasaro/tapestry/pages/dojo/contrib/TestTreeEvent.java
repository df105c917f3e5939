/*
 * Backs a page of tree components whose event handlers print their context values to standard
 * output and then either return a zone or append text to persisted string properties. One tree
 * model is built from DataUtil when the page instance is created, and getModel and
 * getFromTreeModel both serve it. The bean, array-bean and node-tree getters build fresh data on
 * each call. Click handlers on the bean-based trees store the clicked node's string form in
 * matching persisted fields.
 */
package com.brasaro.tapestry.pages.dojo.contrib;

import com.brasaro.tapestry.util.DataUtil;
import com.brasaro.tapestry.util.TreeNode;

import net.sourceforge.bravatia.comodel.tree.TreeModel;
import net.sourceforge.bravatia.comodel.tree.impl.SimpleTreeModel;
import net.sourceforge.bravatia.components.Zone;

import org.apache.tapestry5.annotations.InjectComponent;
import org.apache.tapestry5.annotations.OnEvent;
import org.apache.tapestry5.annotations.Persist;
import org.apache.tapestry5.annotations.Property;
import org.apache.tapestry5.json.JSONObject;

public class TestTreeEvent {
	
	private TreeModel tree = new SimpleTreeModel(DataUtil.createTreeModel());
	public TreeModel getFromTreeModel(){
		return tree;
	}
	public TreeModel getModel() {
		return tree;
	}
	/**
	 * Static, so every instance shares one counter; each getInfo call returns the current number
	 * and then increments it, for example "0", then "1".
	 */
	private static int count;
	public String getInfo(){
		return (count++) +"";
	}
	public JSONObject getJson(){
		// Parses a fixed literal into a new three-entry object on every call.
		return new JSONObject("{name:tom, sex:male, address:bj}");
	}
	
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
		// value2 starts out null, so the first submit makes it "nullsubmited"; later events keep
		// appending to it.
		value2 += "submited";
		return formZone;
	}
	@OnEvent(component = "formZoneTree", value = "onClick")
	boolean onEventFromFormZoneTree(Object...objects) {
		value2 += "submited";
		// Returning true tells Tapestry the event is handled, so it stops bubbling further.
		return true;
	}
	
	@OnEvent(component = "formZoneTree", value = "onDblClick")
	boolean onDblClickEventFromFormZoneTree(Object...objects) {
		value2 += "submited";
		return true;
	}
	
	@OnEvent(component = "formZoneTree", value = "action")
	boolean onActionEventFromFormZoneTree(Object...objects) {
		value2 += "submited";
		return true;
	}
	@OnEvent(component = "onOpen", value = "onOpen")
	void onActionEventFromOnOpen(Object...objects) {
		value2 += "submited";
	}
	@OnEvent(component = "actionUpdateTree", value = "action")
	void onActionEventFromActionZoneTree(Object...objects) {
		// Needs at least one context value; an empty array throws ArrayIndexOutOfBoundsException
		// here.
		System.out.println(objects[0]);
		value2 += "submited";
	}
	@OnEvent(component = "actionUpdateTree", value = "onClick")
	void onClickEventFromActionZoneTree(Object...objects) {
		System.out.println(objects[0]);
		value2 += "submited";
	}
	@OnEvent(component = "BeanTreeModelTree", value = "onClick")
	void onClickEventFromBeanTreeModelTree(TreeNode  bean) {
		
		System.out.println(bean);
		// Stores the clicked node's toString result in a persisted property.
		this.BeanTreeModelTreeValue =bean.toString();
	}
	
	@Property
	@Persist("transaction")
	private String BeanTreeModelTreeValue;
	@OnEvent(component = "ArrayBeanTreeModelTree", value = "onClick")
	void onClickEventFromArrayBeanTreeModelTree(TreeNode  bean) {
		
		System.out.println(bean);
		this.ArrayBeanTreeModelTreeValue =bean.toString();
	}
	public TreeModel getBeanTreeModel(){
		// Builds a new model on every call rather than keeping one in a field like tree.
		return DataUtil.createBeanTreeModel();
	}
	
	@Property
	@Persist("transaction")
	private String ArrayBeanTreeModelTreeValue;
	
	
	public TreeModel getArrayBeanTreeModel(){
		return DataUtil.createArrayBeanTreeModel();
	}
	
	public Object getTreeNodeWithBean(){
		return DataUtil.buildTree();
	}
	
	@OnEvent(component = "BeanTree", value = "onClick")
	void onClickEventFromBeanTree(TreeNode  bean) {
		
		System.out.println(bean);
		this.beanTreeValue =bean.toString();
	}
	@Property
	@Persist("transaction")
	private String beanTreeValue;
	
	
}
