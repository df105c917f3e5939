package net.sourceforge.bravatia.components;

import org.apache.tapestry5.BindingConstants;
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
	 * When true, nothing is parsed: an enclosing zone parses its content itself.
	 */
	@Parameter
	private boolean ignoreXhrId;

	@Inject
	private Request request;

	@Environmental
	private RenderSupport renderSupport;

	void afterRender() {
		if (request.isXHR() && !ignoreXhrId) {
			renderSupport.addScript(new StringBuilder("dojo.parser.parse(dojo.byId('").append(zone).append("'));")
					.toString());
		}
	}
}
