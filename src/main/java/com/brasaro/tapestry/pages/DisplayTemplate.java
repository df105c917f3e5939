/*
 * Shows the template text of the node passed in the activation context. It follows the same
 * activate, isShow and beginRender sequence as DisplayJava.
 */
package com.brasaro.tapestry.pages;

import com.brasaro.tapestry.services.ComponentNameList;
import com.brasaro.tapestry.services.ComponentResource;

import net.sourceforge.bravatia.comodel.ObjectWrapper;

import org.apache.tapestry5.annotations.OnEvent;
import org.apache.tapestry5.annotations.Property;
import org.apache.tapestry5.ioc.annotations.Inject;

public class DisplayTemplate {
	@Property
	private String template;
	private ComponentNameList.ComponentNameNode selectedNode;

	@Inject
	private ComponentResource componentResource;
	@OnEvent("activate")
	public void onActive(ObjectWrapper<ComponentNameList.ComponentNameNode> selectedNode){
		// A null wrapper throws here, while a wrapped null only leaves the content hidden.
		this.selectedNode = selectedNode.getObject();
	}

	public boolean isShow(){
		if(selectedNode!=null){
			return true;
		}
		return false;
	}
	void beginRender(){
		if(!isShow()){
			return ;
		}
		// Any exception from loading is caught and turned into a fixed message, so the page still
		// renders.
		try{
			template = componentResource.loadTemplateResource(selectedNode);
		}catch(Exception e){
			template = "Not template existed for this component";
		}
	}
	public ComponentNameList.ComponentNameNode getSelectedNode(){
		return selectedNode;
	}
	public void setSelectedNode(ComponentNameList.ComponentNameNode componentNode){
		this.selectedNode = componentNode;
	}
}
