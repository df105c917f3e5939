package net.sourceforge.bravatia.comodel.tree;

import java.util.List;

/**
 * A node that knows its own id, label and children.
 */
public interface TreeNodeModel {

	public String getId();

	public String getLabel();

	public List<TreeNodeModel> getChildren();
}
