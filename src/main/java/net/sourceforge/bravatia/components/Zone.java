package net.sourceforge.bravatia.components;

import org.apache.tapestry5.BindingConstants;
import org.apache.tapestry5.ClientElement;
import org.apache.tapestry5.ComponentResources;
import org.apache.tapestry5.RenderSupport;
import org.apache.tapestry5.annotations.Component;
import org.apache.tapestry5.annotations.Environmental;
import org.apache.tapestry5.annotations.Parameter;
import org.apache.tapestry5.annotations.SupportsInformalParameters;
import org.apache.tapestry5.ioc.annotations.Inject;
import org.apache.tapestry5.services.Heartbeat;
import org.apache.tapestry5.services.Request;

/**
 * Updating dynamic part of the page, a "zone" at a time. A box contains id,
 * capable of updating itself periodically, configured for all undergoing
 * dojo binded. The updating is based on the optimization for XHR.
 * 
 */
@SupportsInformalParameters
public class Zone implements ClientElement {

	@Parameter(name = "id", defaultPrefix = BindingConstants.LITERAL)
	private String idParameter;

	@Parameter(value = "true", defaultPrefix = BindingConstants.PROP)
	private boolean beat;

	@Parameter(defaultPrefix = BindingConstants.PROP)
	private int interval;

	@Component(parameters = "id=prop:clientId", inheritInformalParameters = true, publishParameters = "show,update,elementName")
	private org.apache.tapestry5.corelib.components.Zone zone;

	@Component(parameters = "zone=prop:clientId", publishParameters = "context")
	private TZoneUpdater zoneUpdater;

	@Inject
	private ComponentResources resources;

	@Environmental
	private RenderSupport renderSupport;

	@Inject
	private Request request;

	@Environmental
	private Heartbeat heartbeat;

	private String assignedId;

	private boolean partialRender;

	public boolean isPartialRender() {
		return partialRender;
	}

	public boolean isIgnoreXhrId() {
		return partialRender;
	}

	/**
	 * The id is fixed on first call, either the bound id or one allocated once. The embedded core
	 * zone and updater both bind prop:clientId and must see the same value.
	 */
	public String getClientId() {
		if (assignedId == null) {
			assignedId = resources.isBound("id") ? idParameter : renderSupport
					.allocateClientId(resources);
		}
		return assignedId;
	}

	/**
	 * Side effect: this records whether the current request is XHR. isPartialRender and
	 * isIgnoreXhrId report the last recorded value and are false before any call.
	 */
	public Object getBody() {
		partialRender = request.isXHR();
		return this;
	}

	/**
	 * Periodic refresh is on only when interval is bound; unbound, interval would just be 0.
	 */
	public boolean isRefreshSelf() {
		return resources.isBound("interval");
	}

	/**
	 * The content taken by a partial render is its own heartbeat, so the commands that its
	 * components defer, such as the attributes naming connected components, run before the content
	 * is sent.
	 */
	void beginRender() {
		if (partialRender) {
			heartbeat.begin();
		}
	}

	void afterRender() {
		if (partialRender) {
			heartbeat.end();
		}
		if (isRefreshSelf() && !partialRender) {
			StringBuilder script = new StringBuilder();
			script.append("setInterval(");
			// This calls update() on the global variable that TZoneUpdater wrote under its own
			// client id.
			script.append("function(){").append(
					zoneUpdater.getClientId()).append(".update()").append(
					"},");
			// setInterval takes milliseconds; for example, 5000 refreshes every five seconds.
			script.append(interval);
			script.append(");");
			renderSupport.addScript(script.toString());
		}
	}

	/**
	 * The updater's action returns the body of this component as the event result.
	 */
	public Object onActionFromZoneUpdater() {
		return getBody();
	}

}
