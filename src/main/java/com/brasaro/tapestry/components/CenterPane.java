/*
 * Chooses which content blocks the center pane renders for the node passed in as a parameter. The
 * choice rests only on the node's type string, and each call builds a new array.
 */
package com.brasaro.tapestry.components;

import com.brasaro.tapestry.services.ComponentNameList;

import org.apache.tapestry5.Block;
import org.apache.tapestry5.annotations.Parameter;
import org.apache.tapestry5.annotations.Property;
import org.apache.tapestry5.ioc.annotations.Inject;

public class CenterPane{

	@Parameter
	@Property
	private ComponentNameList.ComponentNameNode componentNameNode;

	@Inject
	private Block emptyBlock;
	@Inject
	private Block uiBlock;
	@Inject
	private Block templateBlock;
	@Inject
	private Block javaBlock;
	@Property
	private Block block;

	/** Pages show UI, template and Java tabs; components only template and Java. */
	public Block[] getBlocks(){
		// With no node yet, or with a type other than page or component, only the empty block is
		// returned.
		if(componentNameNode==null){
			return new Block[]{emptyBlock};
		}
		String type = componentNameNode.getType();
		if("page".equals(type)){
			return new Block[]{uiBlock,templateBlock,javaBlock};
		}else if("component".equals(type)){
			return new Block[]{templateBlock,javaBlock};
		}else{
			return new Block[]{emptyBlock};
		}
	}
}
