package com.brasaro.tapestry.util;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.bravatia.comodel.FisheyeBarModel;
import net.sourceforge.bravatia.comodel.tree.TreeModel;
import net.sourceforge.bravatia.comodel.tree.impl.BeanTreeModel;
import net.sourceforge.bravatia.comodel.tree.impl.SimpleTreeNodeModel;

import org.apache.tapestry5.json.JSONArray;
import org.apache.tapestry5.json.JSONObject;

/**
 * The sample data of the example pages.
 */
public class DataUtil {

	/**
	 * @return the data of an ItemFileReadStore: two continents and their countries
	 */
	public static JSONObject createJSON() {
		JSONObject json = new JSONObject();
		json.put("identifier", "id");
		json.put("label", "name");
		JSONArray items = new JSONArray();
		items.put(item("AF", "Africa", "continent", item("EG", "Egypt", "country"), item("KE", "Kenya",
				"country")));
		items.put(item("AS", "Asia", "continent", item("CN", "China", "country"), item("IN", "India", "country")));
		json.put("items", items);
		return json;
	}

	private static JSONObject item(String id, String name, String type, JSONObject... children) {
		JSONObject item = new JSONObject();
		item.put("id", id);
		item.put("name", name);
		item.put("type", type);
		if (children.length > 0) {
			JSONArray array = new JSONArray();
			for (JSONObject child : children) {
				array.put(child);
			}
			item.put("children", array);
		}
		return item;
	}

	/**
	 * @return the same kind of data as {@link #createJSON()}, as a JavaScript literal
	 */
	public static String createStrData() {
		return "{identifier:'id',label:'name',items:[{id:'EU',name:'Europe',type:'continent',"
				+ "children:[{id:'FR',name:'France',type:'country'},{id:'DE',name:'Germany',type:'country'}]}]}";
	}

	/**
	 * @return the root of a small tree of SimpleTreeNodeModel
	 */
	public static SimpleTreeNodeModel createTreeModel() {
		SimpleTreeNodeModel root = new SimpleTreeNodeModel("root", "World");
		SimpleTreeNodeModel asia = new SimpleTreeNodeModel("asia", "Asia");
		asia.addChild(new SimpleTreeNodeModel("china", "China")).addChild(new SimpleTreeNodeModel("japan", "Japan"));
		SimpleTreeNodeModel europe = new SimpleTreeNodeModel("europe", "Europe");
		europe.addChild(new SimpleTreeNodeModel("france", "France"));
		return root.addChild(asia).addChild(europe);
	}

	/**
	 * @return a tree of TreeNode beans
	 */
	public static TreeNode buildTree() {
		TreeNode root = new TreeNode("beanRoot", "Bean root", false);
		TreeNode first = new TreeNode("bean1", "Bean 1", false);
		first.addChild(new TreeNode("bean11", "Bean 1.1", true)).addChild(new TreeNode("bean12", "Bean 1.2", true));
		return root.addChild(first).addChild(new TreeNode("bean2", "Bean 2", true));
	}

	/**
	 * @return a bean model over {@link #buildTree()}, whose children are lists
	 */
	public static TreeModel createBeanTreeModel() {
		return new BeanTreeModel("id", "label", "children", buildTree());
	}

	/**
	 * @return a bean model over {@link #buildTree()}, whose children are arrays
	 */
	public static TreeModel createArrayBeanTreeModel() {
		return new BeanTreeModel("id", "label", "childArray", buildTree());
	}

	/**
	 * @return the root given apart from the models of the split examples
	 */
	public static Object createSplitBeanTreeRoot() {
		return buildTree();
	}

	/**
	 * @return a bean model with no root, whose children are lists
	 */
	public static BeanTreeModel createSplitBeanTreeModel() {
		return new BeanTreeModel("id", "label", "children");
	}

	/**
	 * @return a bean model with no root, whose children are arrays
	 */
	public static BeanTreeModel createSplitArrayBeanTreeModel() {
		return new BeanTreeModel("id", "label", "childArray");
	}

	/**
	 * @return the items of the explorer's fisheye bar: the index page of each section
	 */
	public static List<FisheyeBarModel> buildFishEyeModel() {
		String[][] sections = { { "Dojo", "dojo/index" }, { "Dijit", "dojo/dijit/index" },
				{ "Dojox", "dojo/dojox/index" }, { "Contrib", "dojo/contrib/index" } };
		List<FisheyeBarModel> items = new ArrayList<FisheyeBarModel>();
		for (final String[] section : sections) {
			items.add(new FisheyeBarModel() {
				public Object[] getContext() {
					return null;
				}

				public Object getImage() {
					return "context:dojo/dojox/widget/images/icon_update.png";
				}

				public String getPage() {
					return section[1];
				}

				public String getZone() {
					return null;
				}

				public String getTitle() {
					return section[0];
				}
			});
		}
		return items;
	}
}
