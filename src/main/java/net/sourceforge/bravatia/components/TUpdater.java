package net.sourceforge.bravatia.components;

import net.sourceforge.bravatia.base.TLinkUpdater;
import net.sourceforge.bravatia.comodel.UpdateMethod;

import org.apache.tapestry5.BindingConstants;
import org.apache.tapestry5.ComponentAction;
import org.apache.tapestry5.ComponentResources;
import org.apache.tapestry5.Link;
import org.apache.tapestry5.MarkupWriter;
import org.apache.tapestry5.RenderSupport;
import org.apache.tapestry5.annotations.Environmental;
import org.apache.tapestry5.annotations.IncludeJavaScriptLibrary;
import org.apache.tapestry5.annotations.Parameter;
import org.apache.tapestry5.ioc.annotations.Inject;
import org.apache.tapestry5.services.FormSupport;
import org.apache.tapestry5.services.Heartbeat;
import org.apache.tapestry5.services.PageRenderLinkSource;
import org.apache.tapestry5.services.Request;

/**
 * A client side object, named by the client id, whose update() fires the event of this component
 * with its context: into a zone, by submitting the enclosing form, or as a plain request. The
 * method is chosen by <code>method</code>, else by the bound parameters: a zone updates the zone,
 * an enclosing form is submitted, otherwise the link is followed. With <code>page</code>, the link
 * goes to that page.
 */
@IncludeJavaScriptLibrary("TUpdater.js")
public class TUpdater extends TLinkUpdater {

	@Parameter(defaultPrefix = BindingConstants.LITERAL)
	private String zone;

	@Parameter(defaultPrefix = BindingConstants.LITERAL)
	private String page;

	/**
	 * Waits for the end of the heartbeat before writing the script
	 */
	@Parameter
	private boolean defer;

	@Parameter(defaultPrefix = BindingConstants.LITERAL)
	private UpdateMethod method;

	@Inject
	private ComponentResources resources;

	@Inject
	private PageRenderLinkSource pageRenderLinkSource;

	@Inject
	private Request request;

	@Environmental
	private RenderSupport renderSupport;

	@Environmental
	private Heartbeat heartbeat;

	@Environmental(false)
	private FormSupport formSupport;

	/**
	 * Fires the event when the form is submitted through this updater
	 */
	private static class Submitted implements ComponentAction<TUpdater> {
		private static final long serialVersionUID = -3817251628893254466L;

		private final String controlName;

		private final Object[] context;

		Submitted(String controlName, Object[] context) {
			this.controlName = controlName;
			this.context = context;
		}

		public void execute(TUpdater component) {
			component.processSubmission(controlName, context);
		}
	}

	private UpdateMethod getUpdateMethod() {
		if (method != null) {
			return method;
		}
		if (zone != null) {
			return UpdateMethod.ZONE;
		}
		return formSupport != null && page == null ? UpdateMethod.FORM : UpdateMethod.ACTION;
	}

	void beginRender(MarkupWriter writer) {
		if (getUpdateMethod() == UpdateMethod.FORM) {
			String controlName = formSupport.allocateControlName(resources.getId());
			writer.element("input", "type", "submit", "style", "display:none", "id", getClientId() + "_submit",
					"name", controlName);
			writer.end();
			formSupport.store(this, new Submitted(controlName, getContext()));
		}
	}

	private void processSubmission(String controlName, final Object[] context) {
		if (request.getParameter(controlName) != null) {
			heartbeat.defer(new Runnable() {
				public void run() {
					resources.triggerEvent(getEvent(), context, null);
				}
			});
		}
	}

	@Override
	protected Link createLink() {
		return page == null ? super.createLink() : pageRenderLinkSource.createPageRenderLinkWithContext(page,
				getContext());
	}

	@Override
	protected void write(final Link link) {
		Runnable command = new Runnable() {
			public void run() {
				UpdateMethod updateMethod = getUpdateMethod();
				String target = updateMethod == UpdateMethod.FORM ? getClientId() + "_submit" : link.toAbsoluteURI();
				renderSupport.addScript(String.format("%s = new TUpdater('%s', '%s', '%s');", getClientId(),
						updateMethod.name().toLowerCase(), target, zone));
			}
		};
		if (defer) {
			heartbeat.defer(command);
		} else {
			command.run();
		}
	}
}
