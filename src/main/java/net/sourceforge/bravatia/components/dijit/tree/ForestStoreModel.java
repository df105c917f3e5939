/*
 * Keeps the store linking of TreeStoreModel and reports dijit.tree.ForestStoreModel as its type.
 */
package net.sourceforge.bravatia.components.dijit.tree;

public class ForestStoreModel extends TreeStoreModel {
	@Override
	public String getRecommondDojoType() {
		return "dijit.tree.ForestStoreModel";
	}
}
