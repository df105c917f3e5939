package net.sourceforge.bravatia.comodel.tree;

import java.util.List;

/**
 * A tree: a root node and the way to read the id, the label and the children of each node.
 */
public interface TreeModel {

	public Object getRoot();

	/**
	 * Gives the root when it is not given with the model
	 */
	public void setRoot(Object root);

	public String getId(Object node);

	public String getLabel(Object node);

	/**
	 * @return the children of the node, an empty list for a leaf
	 */
	public List<?> getChildren(Object node);
}
