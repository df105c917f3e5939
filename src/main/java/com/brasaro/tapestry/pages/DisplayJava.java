/*
 * Shows the Java source of the node passed in the activation context. The activate handler unwraps
 * the node and isShow reports whether one was given. beginRender loads the source into template
 * only when isShow is true, so template stays null when nothing is selected.
 */
package com.brasaro.tapestry.pages;

import com.brasaro.tapestry.services.ComponentNameList;
import com.brasaro.tapestry.services.ComponentResource;

import net.sourceforge.bravatia.comodel.ObjectWrapper;

import org.apache.tapestry5.annotations.OnEvent;
import org.apache.tapestry5.annotations.Property;
import org.apache.tapestry5.ioc.annotations.Inject;

public class DisplayJava {
	@Property
	private String template;
	private ComponentNameList.ComponentNameNode selectedNode;

	@Inject
	private ComponentResource componentResource;
	public boolean isShow(){
		if(selectedNode!=null){
			return true;
		}
		return false;
	}
	@OnEvent("activate")
	public void onActive(ObjectWrapper<ComponentNameList.ComponentNameNode> selectedNode){
		// The wrapper itself must be non-null, but the node inside it may be null.
		this.selectedNode = selectedNode.getObject();
	}
	void beginRender(){
		if(!isShow()){
			return ;
		}
		// Any failure from loading propagates, because no fallback text is set here.
		template = componentResource.loadJavaResource(selectedNode);
	}
	public ComponentNameList.ComponentNameNode getSelectedNode(){
		return selectedNode;
	}
	public void setSelectedNode(ComponentNameList.ComponentNameNode componentNode){
		this.selectedNode = componentNode;
	}
}
