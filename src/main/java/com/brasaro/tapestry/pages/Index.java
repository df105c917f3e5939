/*
 * Lets the user pick a page or component from two trees or two autocomplete search boxes, and
 * shows the pick across four Ajax zones. Every path stores the pick in selectedNode. Tree events
 * store it directly, while searches look the typed name up when the form is submitted and record
 * an error if nothing matches. A successful pick is answered with one multi-zone update.
 * getSelectNodeWrapper and getTabOrgnizationScript then read selectedNode to build the display
 * pages' context and to choose the open tab.
 */
package com.brasaro.tapestry.pages;

import com.brasaro.tapestry.services.ComponentNameList;
import com.brasaro.tapestry.util.DataUtil;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.bravatia.comodel.FisheyeBarModel;
import net.sourceforge.bravatia.comodel.ObjectWrapper;
import net.sourceforge.bravatia.components.Zone;
import net.sourceforge.bravatia.components.dijit.form.TextBox;

import org.apache.tapestry5.OptionModel;
import org.apache.tapestry5.ValidationTracker;
import org.apache.tapestry5.ajax.MultiZoneUpdate;
import org.apache.tapestry5.annotations.Component;
import org.apache.tapestry5.annotations.Environmental;
import org.apache.tapestry5.annotations.InjectComponent;
import org.apache.tapestry5.annotations.Mixins;
import org.apache.tapestry5.annotations.OnEvent;
import org.apache.tapestry5.annotations.Persist;
import org.apache.tapestry5.annotations.Property;
import org.apache.tapestry5.internal.OptionModelImpl;
import org.apache.tapestry5.internal.SelectModelImpl;
import org.apache.tapestry5.ioc.annotations.Inject;

public class Index{
	@Inject
	private ComponentNameList pageNameList;
	/**
	 * This is the current pick, read and written by every handler, and it is null until the first
	 * selection.
	 */
	@Property
	@Persist("transaction")
	private ComponentNameList.ComponentNameNode selectedNode;
	/**
	 * These hold the search box texts, persisted across requests.
	 */
	@Property
	@Persist
	private String autoCompletePage;
	@Property
	@Persist
	private String autoCompleteComponent;
	@InjectComponent
	private Zone UIPaneZone;
	@InjectComponent
	private Zone tmlPaneZone;
	@InjectComponent
	private Zone javaPaneZone;
	@InjectComponent
	private Zone searchFomrZone;
	@Component(parameters = { "value=prop:autoCompletePage" })
	@Mixins({ "Autocomplete" })
	private TextBox autoCompletePages;

	@Component(parameters = { "value=prop:autoCompleteComponent" })
	@Mixins({ "Autocomplete" })
	private TextBox autoCompleteComponents;
	/**
	 * Not required by the environment. The search submit handlers use it to record lookup errors,
	 * so they expect to run inside a form that supplies it.
	 */
	@Environmental(false)
	private ValidationTracker tracker;

	public Object getPagesTreeModel(){
		return pageNameList.getPageNameTree();
	}
	public Object getComponentsTreeModel(){
		return pageNameList.getComponentNameTree();
	}
	/**
	 * The tree fires this event for every node, but only page nodes are accepted. Any other node
	 * returns null, so the selection and the zones stay unchanged.
	 */
	@OnEvent(component = "PagesTree")
	Object onPageSelected(ComponentNameList.ComponentNameNode selectedNode){
		if("page".equals(selectedNode.getType())){
			this.selectedNode = selectedNode;
			return fireZoneNeedUpdate();
		}
		return null;
	}
	/**
	 * Works like onPageSelected for the components tree, accepting only nodes typed component.
	 */
	@OnEvent(component = "ComponentsTree")
	Object onComponentSelected(ComponentNameList.ComponentNameNode selectedNode){
		if("component".equals(selectedNode.getType())){
			this.selectedNode = selectedNode;
			return fireZoneNeedUpdate();
		}
		return null;
	}
	/**
	 * Each page name is used as both the label and the value, and there are no option groups. Only
	 * pages are listed here, not components.
	 */
	public Object getSearchModel(){
		List<OptionModel> optionModels = new ArrayList<OptionModel>();
		for(ComponentNameList.ComponentNameNode compName : pageNameList.getPageNameList()){
			OptionModel optionModel = new OptionModelImpl(compName.getCompName(), compName.getCompName());
			optionModels.add(optionModel);
		}
		return new SelectModelImpl(null, optionModels);
	}
	/** Builds a multi-zone update from alternating zone id / zone pairs. */
	private MultiZoneUpdate buildMultiZone(Object... objects){
		// Needs an even number of arguments, with a String zone id at each even index. With the
		// eight arguments from fireZoneNeedUpdate, the constructor takes pair 0-1 and the loop
		// adds pairs at i = 2, 4 and 6.
		MultiZoneUpdate update = new MultiZoneUpdate((String) objects[0], objects[1]);
		for(int i = 2; i < objects.length; i += 2){
			update = update.add((String) objects[i], objects[i + 1]);
		}
		return update;
	}
	/**
	 * Any node not typed component yields its name, so pages and other types return a name.
	 * Components and an empty selection return null.
	 */
	public String getViewPageName(){
		if(selectedNode == null){
			return null;
		}
		if(!"component".equals(selectedNode.getType())){
			return selectedNode.getCompName();
		}else{
			return null;
		}
	}

	@OnEvent(component = "autoCompleteComponents", value = "providecompletions")
	List<String> onAutoCompleteComponents(String input){
		return getAutoCompleteList(input, this.pageNameList.getComponentNameList());
	}
	@OnEvent(component = "autoCompletePages", value = "providecompletions")
	List<String> onAutoCompletePages(String input){
		return getAutoCompleteList(input, this.pageNameList.getPageNameList());
	}
	/**
	 * Matches substrings without regard to case, so "dex" matches "Index". An empty input matches
	 * every name, because indexOf of an empty string is 0. The input must be non-null, and the
	 * results keep the list's order.
	 */
	private List<String> getAutoCompleteList(String input, List<ComponentNameList.ComponentNameNode> componentNameList){
		List<String> results = new ArrayList<String>();
		for(ComponentNameList.ComponentNameNode compName : componentNameList){
			if(compName.getCompName().toLowerCase().indexOf(input.toLowerCase()) >= 0){
				results.add(compName.getCompName());
			}
		}
		return results;
	}

	/**
	 * Runs during search form submission, before success or failure. An unknown name sets
	 * selectedNode to null, which drops any earlier pick. It also records an error on the text
	 * box, which sends the form to failure instead of success.
	 */
	@OnEvent(component = "autoCompleteComponentsSubmit", value = "selected")
	void onAutoCompleteComponentsSubmit(){
		this.selectedNode = pageNameList.searchComponentByComponentName(this.autoCompleteComponent);
		if(this.selectedNode == null){
			tracker.recordError(autoCompleteComponents, "Unknow Component [" + this.autoCompleteComponent + "]");
		}
	}

	/**
	 * Does the same lookup for pages, with the same clearing of the selection and error on an
	 * unknown name.
	 */
	@OnEvent(component = "autoCompletePagesSubmit", value = "selected")
	void onAutoCompletePagesSubmit(){
		this.selectedNode = pageNameList.searchPageByComponentName(this.autoCompletePage);
		if(this.selectedNode == null){
			tracker.recordError(autoCompletePages, "Unknow page [" + this.autoCompletePage + "]");
		}
	}
	/**
	 * Not bound to one component, so any success event that reaches the page refreshes all four
	 * zones.
	 */
	@OnEvent(value = "success")
	Object onSearchFormSuccess(){
		return fireZoneNeedUpdate();
	}
	/**
	 * Re-renders only the search form zone, so the recorded errors show while the other panes keep
	 * their content.
	 */
	@OnEvent(value = "failure")
	Object onSearchFormFailure(){
		return searchFomrZone.getBody();
	}
	/**
	 * Wraps even a null selection. The activate handlers of DisplayJava and DisplayTemplate take
	 * this wrapper type and unwrap it with getObject.
	 */
	public ObjectWrapper<ComponentNameList.ComponentNameNode> getSelectNodeWrapper(){
		return new ObjectWrapper<ComponentNameList.ComponentNameNode>(selectedNode);
	}
	private MultiZoneUpdate fireZoneNeedUpdate(){
		return buildMultiZone("UIPaneZone", UIPaneZone, "tmlPaneZone", tmlPaneZone,
				"javaPaneZone", javaPaneZone, "searchFomrZone", searchFomrZone);
	}

	public List<FisheyeBarModel> getItems(){
		return DataUtil.buildFishEyeModel();
	}
	/**
	 * No selection counts as a page and opens the UI tab, while components open the Java tab. The
	 * try/catch stops a missing widget from raising a script error in the browser.
	 */
	public String getTabOrgnizationScript(){
		if(selectedNode == null || "page".equals(selectedNode.getType())){
			return "try{dijit.byId(\"centerPane\").selectChild(dijit.byId(\"UIPane\"));}catch(e){}";
		}else{
			return "try{dijit.byId(\"centerPane\").selectChild(dijit.byId(\"javaPane\"));}catch(e){}";
		}
	}
}
