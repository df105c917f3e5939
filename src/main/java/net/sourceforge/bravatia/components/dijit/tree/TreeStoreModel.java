/*
 * Declares a dijit.tree.TreeStoreModel component whose store parameter names another client
 * element. getConnectedComponents hands that element to the Dojo base under the key "store", so
 * the model can be tied to its data store.
 */
package net.sourceforge.bravatia.components.dijit.tree;

import java.util.HashMap;
import java.util.Map;

import net.sourceforge.bravatia.base.Dojo;

import org.apache.tapestry5.BindingConstants;
import org.apache.tapestry5.ClientElement;
import org.apache.tapestry5.ComponentResources;
import org.apache.tapestry5.annotations.Parameter;
import org.apache.tapestry5.annotations.SupportsInformalParameters;
import org.apache.tapestry5.ioc.annotations.Inject;

@SupportsInformalParameters
public class TreeStoreModel extends Dojo {
	@Inject
	private ComponentResources resources;

	@Parameter(defaultPrefix = BindingConstants.COMPONENT)
	private ClientElement store;

	/**
	 * Rebuilt on each call while store is bound. When store is unbound, the field keeps its
	 * earlier value and that value is returned, null if it was never set.
	 */
	private Map<String, ClientElement> connectedStore;

	@Override
	public String getRecommondDojoType() {
		return "dijit.tree.TreeStoreModel";
	}

	@Override
	public Map<String, ClientElement> getConnectedComponents() {
		if(resources.isBound("store")) {
			connectedStore = new HashMap<String, ClientElement>();
			connectedStore.put("store", store);
		}
		return connectedStore;
	}
}
