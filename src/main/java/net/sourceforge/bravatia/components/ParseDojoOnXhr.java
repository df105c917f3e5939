package net.sourceforge.bravatia.components;

import org.apache.tapestry5.BindingConstants;
import org.apache.tapestry5.MarkupWriter;
import org.apache.tapestry5.RenderSupport;
import org.apache.tapestry5.annotations.Environmental;
import org.apache.tapestry5.annotations.Parameter;
import org.apache.tapestry5.ioc.annotations.Inject;
import org.apache.tapestry5.services.Request;

/**
 * Put after the content of a zone: when the content is rendered for an XHR request, the dojo
 * widgets of the zone are parsed once the zone is updated.
 */
public class ParseDojoOnXhr {

	/**
	 * The client id of the zone
	 */
	@Parameter(required = true, defaultPrefix = BindingConstants.LITERAL)
	private String zone;

	/**
	 * When true, the zone id is not used, as it is the one allocated for the XHR request rather
	 * than the id of the zone in the page: the widgets are parsed in the element that holds this
	 * component's marker.
	 */
	@Parameter
	private boolean ignoreXhrId;

	@Inject
	private Request request;

	@Environmental
	private RenderSupport renderSupport;

	void afterRender(MarkupWriter writer) {
		if (!request.isXHR()) {
			return;
		}
		String root = "dojo.byId('" + zone + "')";
		if (ignoreXhrId) {
			String marker = renderSupport.allocateClientId("parsedojoonxhr");
			writer.element("span", "id", marker);
			writer.end();
			root = "dojo.byId('" + marker + "').parentNode";
		}
		// A page without dojo widgets has not loaded dojo.js: there is nothing to parse then.
		renderSupport.addScript("if(window.dojo){dojo.parser.parse(" + root + ");}");
	}
}
