package net.sourceforge.bravatia.util;

import java.util.List;

import net.sourceforge.bravatia.comodel.tree.TreeModel;
import net.sourceforge.bravatia.comodel.tree.TreeNode;
import net.sourceforge.bravatia.comodel.tree.impl.BeanTreeModel;

import org.apache.tapestry5.json.JSONArray;
import org.apache.tapestry5.json.JSONObject;

/**
 * Turns tree models into the data of a dojo ItemFileReadStore, and beans into tree models.
 */
public class TransformerUtil {

	/**
	 * The attribute of each item that holds its position in the tree, such as "0.2.1"
	 */
	public static final String PATH = "path";

	/**
	 * @return {identifier:'id', label:'label', items:[root]}, each item with its id, label, path
	 *         and, unless it is a leaf, its children
	 */
	public static JSONObject toJSONObject(TreeModel model) {
		JSONObject json = new JSONObject();
		json.put("identifier", "id");
		json.put("label", "label");
		JSONArray items = new JSONArray();
		if (model.getRoot() != null) {
			items.put(toItem(model, model.getRoot(), "0"));
		}
		json.put("items", items);
		return json;
	}

	private static JSONObject toItem(TreeModel model, Object node, String path) {
		JSONObject item = new JSONObject();
		item.put("id", model.getId(node));
		item.put("label", model.getLabel(node));
		item.put(PATH, path);
		List<?> children = model.getChildren(node);
		if (!children.isEmpty()) {
			JSONArray array = new JSONArray();
			for (int i = 0; i < children.size(); i++) {
				array.put(toItem(model, children.get(i), path + "." + i));
			}
			item.put("children", array);
		}
		return item;
	}

	/**
	 * @return the node at a path given by {@link #toJSONObject(TreeModel)}
	 */
	public static Object findNode(TreeModel model, String path) {
		Object node = model.getRoot();
		String[] indexes = path.split("\\.");
		for (int i = 1; i < indexes.length; i++) {
			node = model.getChildren(node).get(Integer.parseInt(indexes[i]));
		}
		return node;
	}

	/**
	 * @param bean a bean whose class is annotated with {@link TreeNode}
	 * @return a tree model whose root is the bean
	 */
	public static TreeModel parseBeanAsTreeModel(Object bean) {
		TreeNode annotation = bean.getClass().getAnnotation(TreeNode.class);
		if (annotation == null) {
			throw new IllegalArgumentException("The class " + bean.getClass().getName() + " is not annotated with @"
					+ TreeNode.class.getName());
		}
		return new BeanTreeModel(annotation.id(), annotation.label(), annotation.children(), bean);
	}
}
