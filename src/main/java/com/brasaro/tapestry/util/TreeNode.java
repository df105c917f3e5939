/*
 * A serializable sample bean for the tree examples: each node holds an id, a label, a leaf flag
 * and a list of children that grows through addChild. The class annotation names the id, label and
 * children properties, while getChildArray gives the same children as an array for models that
 * read arrays.
 */
package com.brasaro.tapestry.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A sample tree node bean. Its children are read as a list or, through childArray, as an array.
 */
@net.sourceforge.bravatia.comodel.tree.TreeNode(id = "id", label = "label", children = "children")
public class TreeNode implements Serializable {
	private static final long serialVersionUID = 6385226384711428349L;

	private String id;

	private String label;

	private boolean leaf;

	private List<TreeNode> children = new ArrayList<TreeNode>();

	public TreeNode(String id, String label, boolean leaf) {
		this.id = id;
		this.label = label;
		this.leaf = leaf;
	}

	public String getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public boolean isLeaf() {
		return leaf;
	}

	public List<TreeNode> getChildren() {
		return children;
	}

	/**
	 * Each call fills a new array from the list, so changes to the returned array leave the
	 * children list untouched.
	 */
	public TreeNode[] getChildArray() {
		return children.toArray(new TreeNode[children.size()]);
	}

	/**
	 * Returns this node, not the child, so a.addChild(b).addChild(c) gives a two children.
	 */
	public TreeNode addChild(TreeNode child) {
		children.add(child);
		return this;
	}

	@Override
	public String toString() {
		return "TreeNode[" + id + ", " + label + ", " + (leaf ? "leaf" : "folder") + "]";
	}
}
