package net.sourceforge.bravatia.base;

import org.apache.tapestry5.BindingConstants;
import org.apache.tapestry5.ComponentResources;
import org.apache.tapestry5.Link;
import org.apache.tapestry5.annotations.AfterRender;
import org.apache.tapestry5.annotations.Parameter;
import org.apache.tapestry5.ioc.annotations.Inject;

/**
 * A client side object, named by the client id of the component, that fires an event of the
 * component through a link. The descendants write the script that creates the object.
 */
public abstract class TLinkUpdater extends ClientScript {

	/**
	 * The event fired
	 */
	@Parameter(value = "action", defaultPrefix = BindingConstants.LITERAL)
	private String event;

	/**
	 * The context of the event
	 */
	@Parameter
	private Object[] context;

	@Inject
	private ComponentResources resources;

	@AfterRender
	void writeLink() {
		write(createLink());
	}

	protected Link createLink() {
		return resources.createEventLink(event, getContext());
	}

	protected String getEvent() {
		return event;
	}

	/**
	 * @return the context, empty when none is bound
	 */
	protected Object[] getContext() {
		return context == null ? new Object[0] : context;
	}

	/**
	 * Writes the script that creates the client side object for the link
	 */
	protected abstract void write(Link link);
}
