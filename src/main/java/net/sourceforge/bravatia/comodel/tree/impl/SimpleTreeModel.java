package net.sourceforge.bravatia.comodel.tree.impl;

import java.util.List;

import net.sourceforge.bravatia.comodel.tree.TreeModel;
import net.sourceforge.bravatia.comodel.tree.TreeNodeModel;
import net.sourceforge.bravatia.util.TransformerUtil;

/**
 * A tree of {@link TreeNodeModel} nodes.
 */
public class SimpleTreeModel implements TreeModel {
	private TreeNodeModel root;

	public SimpleTreeModel() {
	}

	public SimpleTreeModel(SimpleTreeNodeModel root) {
		this.root = root;
	}

	public Object getRoot() {
		return root;
	}

	public void setRoot(Object root) {
		this.root = (TreeNodeModel) root;
	}

	public String getId(Object node) {
		return ((TreeNodeModel) node).getId();
	}

	public String getLabel(Object node) {
		return ((TreeNodeModel) node).getLabel();
	}

	public List<?> getChildren(Object node) {
		return ((TreeNodeModel) node).getChildren();
	}

	/**
	 * The store data of the tree, so that the model can be bound where a string is expected
	 */
	@Override
	public String toString() {
		return TransformerUtil.toJSONObject(this).toString();
	}
}
