package net.sourceforge.bravatia.mixins;

import java.util.ArrayList;

import net.sourceforge.bravatia.base.DojoMixed;

import org.apache.tapestry5.BindingConstants;
import org.apache.tapestry5.ClientElement;
import org.apache.tapestry5.ComponentResources;
import org.apache.tapestry5.annotations.Environmental;
import org.apache.tapestry5.annotations.InjectContainer;
import org.apache.tapestry5.annotations.Parameter;
import org.apache.tapestry5.dom.Attribute;
import org.apache.tapestry5.dom.Element;
import org.apache.tapestry5.ioc.annotations.Inject;
import org.apache.tapestry5.services.Heartbeat;

/**
 * Lets the event scripts of a dojo widget name a listener component: "$listener" in an attribute
 * of the widget, such as onClick="$listener.update()", stands for the client side object of the
 * listener, which is named by its client id.
 */
public class ScriptListerner {
	private static final String LISTENER = "$listener";

	@Parameter(defaultPrefix = BindingConstants.COMPONENT)
	private ClientElement listener;

	@InjectContainer
	private DojoMixed container;

	@Inject
	private ComponentResources resources;

	@Environmental
	private Heartbeat heartbeat;

	void afterRender() {
		if (!resources.isBound("listener")) {
			return;
		}
		final Element element = container.getDojoElement();
		// Deferred, so a listener rendered after the widget has its client id
		heartbeat.defer(new Runnable() {
			public void run() {
				String id = listener.getClientId();
				for (Attribute attribute : new ArrayList<Attribute>(element.getAttributes())) {
					if (attribute.getValue().contains(LISTENER)) {
						element.forceAttributes(attribute.getName(), attribute.getValue().replace(LISTENER, id));
					}
				}
			}
		});
	}
}
