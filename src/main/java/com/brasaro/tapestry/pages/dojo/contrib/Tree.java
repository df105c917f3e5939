/*
 * Serves one DataUtil tree model through two getters and answers link events by returning the body
 * of an injected zone. The static info counter is shared by all instances and increments on each
 * read.
 */
package com.brasaro.tapestry.pages.dojo.contrib;

import com.brasaro.tapestry.util.DataUtil;

import net.sourceforge.bravatia.comodel.tree.TreeModel;
import net.sourceforge.bravatia.comodel.tree.impl.SimpleTreeModel;
import net.sourceforge.bravatia.components.Zone;

import org.apache.tapestry5.annotations.InjectComponent;
import org.apache.tapestry5.annotations.OnEvent;

public class Tree {
	
	 private TreeModel tree = new SimpleTreeModel(
	            DataUtil.createTreeModel());
	
	 @InjectComponent
	 private Zone zone;
	public TreeModel getFromTreeModel(){
		return tree;
	}
	public TreeModel getModel() {
		return tree;
	}
	@OnEvent(component="refreshActionLink")
	Object refreshActionLink(){
		return zone.getBody();
	}
	
	private static int count;
	public String getInfo(){
		return (count++) +"";
	}
	
	@InjectComponent
	private Zone updaterZone;
	@OnEvent(component = "updater", value = "action")
	Object onUpdater() {
		return updaterZone.getBody();
	}
	@InjectComponent
	private Zone placeHolderZone;
	
	
	
}
