/*
 * Hands tree components their models and their root data as separate objects, and each getter
 * builds new data on every call. Action events from the simple and bean trees bump a static
 * counter shared by all instances and return the bean zone's body. getValue exposes that count as
 * text.
 */
package com.brasaro.tapestry.pages.dojo.contrib;

import com.brasaro.tapestry.util.DataUtil;

import net.sourceforge.bravatia.comodel.tree.TreeModel;
import net.sourceforge.bravatia.comodel.tree.TreeNodeModel;
import net.sourceforge.bravatia.comodel.tree.impl.BeanTreeModel;
import net.sourceforge.bravatia.comodel.tree.impl.SimpleTreeModel;
import net.sourceforge.bravatia.comodel.tree.impl.SimpleTreeNodeModel;
import net.sourceforge.bravatia.components.Zone;

import org.apache.tapestry5.annotations.InjectComponent;
import org.apache.tapestry5.annotations.OnEvent;

public class TreeModelSplit {
	@InjectComponent
	private Zone beanZone;
	private static int value=0;
	public TreeModel getSimpleTreeModel(){
		// Builds a model with no root; the root comes separately from getSimpleTreeRoot.
		return new SimpleTreeModel();
	}
	public TreeNodeModel getSimpleTreeRoot(){
		return DataUtil.createTreeModel();
	}
	public Object getBean(){
		return DataUtil.createSplitBeanTreeRoot();
	}
	public BeanTreeModel getBeanModel(){
		return	DataUtil.createSplitBeanTreeModel();
	}
	public Object getArrayBean(){
		// Uses the same root source as getBean; only the model paired with it differs.
		return DataUtil.createSplitBeanTreeRoot();
	}
	public BeanTreeModel getArrayBeanModel(){
		return DataUtil.createSplitArrayBeanTreeModel();
	}
	private SimpleTreeNodeModel root = DataUtil.createTreeModel();
	private TreeModel tree = new SimpleTreeModel(DataUtil.createTreeModel());
	public Object getObjectRoot(){
		return DataUtil.buildTree();
	}
	@OnEvent(component="simpleTree")
	Object onEventFromSimpleTree(){
		value++;
		return beanZone.getBody();
	}
	@OnEvent(component="beanTree")
	Object onEventFromBeanTree(){
		value++;
		return beanZone.getBody();
	}
	public String getValue(){
		// Reads the static count as text, for example "2" after two tree events.
		return value+"";
	}
	private TreeModel treeWithoutRoot=new SimpleTreeModel();
}
