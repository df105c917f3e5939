/*
 * Builds trees of class names found by scanning fixed packages, one tree for example pages and one
 * grouping four component packages, and flattens them into leaf lists for case-insensitive lookup
 * by relative path. Each class name is split on dots into folder nodes and a leaf, then folders
 * are moved ahead of leaves at every level. Nothing is cached: every public call rescans the
 * packages and draws fresh ids from a counter shared by all instances.
 */
package com.brasaro.tapestry.services;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import net.sourceforge.bravatia.comodel.tree.TreeNode;

import org.apache.tapestry5.ioc.internal.util.Defense;
import org.apache.tapestry5.ioc.services.ClassNameLocator;

public class ComponentNameList {
	private static final String pagePackage = "com.brasaro.tapestry.pages";
	
    private static final String bravatiaPackage = "net.sourceforge.bravatia.components";
    
    private static final String bravatiaBasePackage = "net.sourceforge.bravatia.base";
    
    private static final String bravatiaMixinPackage = "net.sourceforge.bravatia.mixins";
    
    private static final String appPackage = "com.brasaro.tapestry.components";
    
    private ClassNameLocator classNameLocator;

    /**
     * The annotation maps the tree label to shortName, so each node shows only its own path
     * segment.
     */
    @TreeNode(id="id",label="shortName",children="children")
    public static class ComponentNameNode implements Serializable{
		private static final long serialVersionUID = -3718261800243399583L;
		private String id;
    	/**
    	 * fullPath holds the class name and compName the slash path below the scanned package;
    	 * both stay null on folders and group roots. type is "root", "folder", or the node type
    	 * given to buildTree.
    	 */
    	private String fullPath;
    	private String compName;
    	private String shortName;
    	private String type;
    	
    	private List<ComponentNameNode> children = new ArrayList<ComponentNameNode>();

		public ComponentNameNode(){
			
		}
		
		public ComponentNameNode(String id,String fullPath,String compName,String shortName,String type){
			this.id = id;
			this.fullPath = fullPath;
			this.compName = compName;
			this.shortName = shortName;
			this.type = type;
		}
		
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getFullPath() {
			return fullPath;
		}
		public void setFullPath(String fullPath) {
			this.fullPath = fullPath;
		}
		public String getCompName() {
			return compName;
		}
		public void setCompName(String compName) {
			this.compName = compName;
		}
		public String getShortName() {
			return shortName;
		}
		public void setShortName(String shortName) {
			this.shortName = shortName;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public List<ComponentNameNode> getChildren() {
			return children;
		}
		public void setChildren(List<ComponentNameNode> children) {
			this.children = children;
		}
		
		public void addChild(ComponentNameNode child){
			this.children.add(child);
		}
		
		/**
		 * Copies the scalar fields only; the copy starts with its own empty child list.
		 */
		@Override
		public ComponentNameNode clone(){
			ComponentNameNode node = new ComponentNameNode();
			node.id = this.id;
			node.fullPath = this.fullPath;
			node.compName = this.compName;
			node.shortName = this.shortName;
			node.type = this.type;
			return node;
		}
		
		/**
		 * Recurses through the children, so a folder form holding DateTextBox prints
		 * "form[dojo/dojox/form/DateTextBox]".
		 */
		@Override
		public String toString(){
			return (compName==null?shortName:compName)+(children.isEmpty()?"":children.toString());
		}
    }
    
	public ComponentNameList(ClassNameLocator classNameLocator) {
		this.classNameLocator = classNameLocator;
	}

	public ComponentNameNode getPageNameTree(){
		Collection<String> pageNames = classNameLocator.locateClassNames(pagePackage);
		return buildTree(pageNames,pagePackage,"Example Pages","page");
	}
	
	/**
	 * Each package becomes its own sorted subtree under a shared root, in the order base,
	 * components, mixins, app; the shared root itself is not sorted.
	 */
	public ComponentNameNode getComponentNameTree(){
		Collection<String> bravatiaBaseNames = classNameLocator.locateClassNames(bravatiaBasePackage);
		ComponentNameNode bravatiaBaseComs = buildTree(bravatiaBaseNames, bravatiaBasePackage, "BravaTia Base","component");
		
		Collection<String> bravatiaNames = classNameLocator.locateClassNames(bravatiaPackage);
		ComponentNameNode bravatiaComs = buildTree(bravatiaNames, bravatiaPackage, "BravaTia Components","component");
		
		Collection<String> bravatiaMixinsNames = classNameLocator.locateClassNames(bravatiaMixinPackage);
		ComponentNameNode bravatiaMixinsComs = buildTree(bravatiaMixinsNames, bravatiaMixinPackage, "BravaTia Mixins","component");
		Collection<String> appNames = classNameLocator.locateClassNames(appPackage);
		ComponentNameNode appComs = buildTree(appNames, appPackage, "App Components","component");
		ComponentNameNode root = new ComponentNameNode(getRootId(),null,null,"Components","root");
		root.addChild(bravatiaBaseComs);
		root.addChild(bravatiaComs);
		root.addChild(bravatiaMixinsComs);
		root.addChild(appComs);
		return root;
	}
	
	/**
	 * Walks each name's segments from the given root, reusing an existing child folder or creating
	 * one, then attaches the leaf under the last folder.
	 */
	private ComponentNameNode buildTree(Collection<String> pageNames,
			String packageName,String rootLabel,String nodeType) {
		ComponentNameNode root = new ComponentNameNode(getRootId(),null,null,rootLabel,"root");
		for(String name : pageNames){
			// Only the top-level Index page passes here: "com.brasaro.tapestry.pages.Index" is
			// kept, while any other name ending in ".pages.Index" is skipped.
			if(name.endsWith(".pages.Index") && !name.equals(pagePackage+".Index"))continue;
			// Each name must start with packageName plus a dot. For example,
			// "com.brasaro.tapestry.pages.dojo.dojox.form.DateTextBox" gives
			// "dojo/dojox/form/DateTextBox": folders dojo, dojox and form, then the leaf
			// DateTextBox.
			String shortName = name.substring(packageName.length()+1).replace('.', '/');
			String[] path = shortName.split("/");
			ComponentNameNode parent = root;
			for(int i=0;i<path.length-1;i++){
				String partialName = path[i];
				ComponentNameNode temp = containsNode(parent,partialName);
				if(temp == null){
					temp = new ComponentNameNode(getId(),null,null,partialName,"folder");
					parent.addChild(temp);
				}
				parent = temp;
			}
			ComponentNameNode page = new ComponentNameNode(getId(),name,shortName,path[path.length-1],nodeType);
			parent.addChild(page);
		}
		return sort(root,nodeType);
	}

	private String getRootId(){
		return "_root"+getId();
	}
	
	/**
	 * Static, so ids stay unique across all instances and rebuilt trees; getRootId turns the value
	 * 0 into "_root0", and the next plain id is "1".
	 */
	private static final AtomicLong idSeed = new AtomicLong();
	private String getId(){
		return idSeed.getAndIncrement() + "";
	}
	
	/**
	 * Compares by type alone: nodes of nodeType sort after all others, and equal types compare as
	 * 0, so the stable sort keeps their scan order. For children [page A, folder x, page B] the
	 * result is [folder x, page A, page B]. Each level's children are sorted before the method
	 * recurses into them.
	 */
	private ComponentNameNode sort(ComponentNameNode root,final String nodeType) {
		if(root.getChildren().isEmpty()){
			return root;
		}
		Collections.sort(root.getChildren(), new Comparator<ComponentNameNode>() {
			public int compare(ComponentNameNode o1, ComponentNameNode o2) {
				if(o1.getType().equals(o2.getType()))return 0;
				if(nodeType.equals(o1.getType())){
					return 1;
				}else{
					return -1;
				}
			}
		});
		for(ComponentNameNode node : root.getChildren()){
			sort(node,nodeType);
		}
		return root;
	}

	public List<ComponentNameNode> getPageNameList(){
		ComponentNameNode root = getPageNameTree();
		List<ComponentNameNode> list = new ArrayList<ComponentNameNode>();
		travelTree(list,root);
		return list;
	}
	
	public List<ComponentNameNode> getComponentNameList(){
		ComponentNameNode root = getComponentNameTree();
		
		List<ComponentNameNode> list = new ArrayList<ComponentNameNode>();
		travelTree(list,root);
		return list;
	}
	
	/**
	 * Collects leaves depth-first in tree order. A group root with no children counts as a leaf
	 * too, so an empty package adds that root, with a null compName.
	 */
	private void travelTree(List<ComponentNameNode> list, ComponentNameNode node) {
		if(!node.children.isEmpty()){
			for(ComponentNameNode child : node.children){
				travelTree(list,child);
			}
		}else{
			list.add(node.clone());
		}
	}
	
	/**
	 * Rejects a blank name, then compares it with each page leaf's relative path ignoring case, so
	 * "DOJO/dojox/form/datetextbox" finds DateTextBox. Returns the first match, or null when none
	 * matches.
	 */
	public ComponentNameNode searchPageByComponentName(String componentName){
		Defense.notBlank(componentName,"componentName");
		List<ComponentNameNode> list = getPageNameList();
		for(ComponentNameNode node : list){
			if(componentName.equalsIgnoreCase(node.getCompName())){
				return node;
			}
		}
		return null;
	}
	
	/**
	 * Same lookup over the component leaves, which come in package order, so the earliest package
	 * wins when two paths are equal.
	 */
	public ComponentNameNode searchComponentByComponentName(String componentName){
		Defense.notBlank(componentName,"componentName");
		List<ComponentNameNode> list = getComponentNameList();
		for(ComponentNameNode node : list){
			if(componentName.equalsIgnoreCase(node.getCompName())){
				return node;
			}
		}
		return null;
	}

	/**
	 * Matches shortName case-sensitively among direct children only.
	 */
	private ComponentNameNode containsNode(ComponentNameNode node, String partialName) {
		for(ComponentNameNode temp : node.getChildren()){
			if(partialName.equals(temp.getShortName())){
				return temp;
			}
		}
		return null;
	}
}
