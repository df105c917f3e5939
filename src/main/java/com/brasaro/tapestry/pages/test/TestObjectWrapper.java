/*
 * Page passing a tree node to event handlers either plainly or inside an ObjectWrapper. getData
 * builds a fresh node on each call, and each handler stores the received node, unwrapped where
 * needed, in a field persisted under the "transaction" strategy.
 */
package com.brasaro.tapestry.pages.test;

import com.brasaro.tapestry.util.TreeNode;

import net.sourceforge.bravatia.comodel.ObjectWrapper;

import org.apache.tapestry5.annotations.Persist;
import org.apache.tapestry5.annotations.Property;

public class TestObjectWrapper {
    
	@Property @Persist("transaction") private TreeNode node;
    
    public TreeNode getData(){
    	return new TreeNode("tid","tmsg",true);
    }
    
    public Object getWrappedData(){
    	return new ObjectWrapper<TreeNode>(getData());
    }
    
    void onActionFromNormal(TreeNode node){
    	this.node = node;
    }
    
    void onActionFromWrapper(ObjectWrapper<TreeNode> node){
    	this.node = node.getObject();
    }
    
    void onActionFromWrapper2(ObjectWrapper<TreeNode> node){
    	this.node = node.getObject();
    }
}
