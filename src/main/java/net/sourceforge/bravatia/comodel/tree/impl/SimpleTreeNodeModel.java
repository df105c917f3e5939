/*
 * A serializable tree node holding an id, a label and a list of child nodes. addChild returns this
 * node so that siblings can be chained, and toString gives the label alone.
 */
package net.sourceforge.bravatia.comodel.tree.impl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.bravatia.comodel.tree.TreeNodeModel;

public class SimpleTreeNodeModel implements TreeNodeModel, Serializable {
	private static final long serialVersionUID = 4052356367408938453L;

	private String id;

	private String label;

	private List<TreeNodeModel> children = new ArrayList<TreeNodeModel>();

	public SimpleTreeNodeModel(String id, String label) {
		this.id = id;
		this.label = label;
	}

	public String getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public List<TreeNodeModel> getChildren() {
		// Returns the live list, so callers can add or remove children through it.
		return children;
	}

	public SimpleTreeNodeModel addChild(TreeNodeModel child) {
		children.add(child);
		return this;
	}

	@Override
	public String toString() {
		return label;
	}
}
