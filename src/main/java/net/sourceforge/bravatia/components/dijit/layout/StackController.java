package net.sourceforge.bravatia.components.dijit.layout;

import java.util.HashMap;
import java.util.Map;

import net.sourceforge.bravatia.base.Dojo;

import org.apache.tapestry5.BindingConstants;
import org.apache.tapestry5.ClientElement;
import org.apache.tapestry5.ComponentResources;
import org.apache.tapestry5.annotations.Parameter;
import org.apache.tapestry5.annotations.SupportsInformalParameters;
import org.apache.tapestry5.ioc.annotations.Inject;

/**
 * It works as the controler of {@link StackContainer}<br/>
 * Use <b>containerId</b> to point to the container {@link StackContainer}
 */
@SupportsInformalParameters
public class StackController extends Dojo {
	@Inject
	private ComponentResources resources;

	/**
	 * The container component this controller is connected to
	 */
	@Parameter(defaultPrefix = BindingConstants.COMPONENT)
	private Dojo containerId;

	private Map<String, ClientElement> connected;

	/**
	 * Gives null while containerId is unbound. Otherwise it builds a new map on every call, keyed
	 * "containerId", holding the bound container component.
	 */
	@Override
	public Map<String, ClientElement> getConnectedComponents() {
		if(resources.isBound("containerId")) {
			connected = new HashMap<String, ClientElement>();
			connected.put("containerId", containerId);
		}
		return connected;
	}

	@Override
	public String getRecommondDojoType() {
		return "dijit.layout.StackController";
	}
}
