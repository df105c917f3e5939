package net.sourceforge.bravatia.components;

import net.sourceforge.bravatia.BravaTiaEventConstants;
import net.sourceforge.bravatia.base.ClientScript;
import net.sourceforge.bravatia.util.EventResult;

import org.apache.tapestry5.ComponentResources;
import org.apache.tapestry5.RenderSupport;
import org.apache.tapestry5.annotations.AfterRender;
import org.apache.tapestry5.annotations.Environmental;
import org.apache.tapestry5.annotations.IncludeJavaScriptLibrary;
import org.apache.tapestry5.ioc.annotations.Inject;
import org.apache.tapestry5.services.Request;

/**
 * A client side object, named by the client id, whose invoke(param, callback) sends the param to
 * the server, where the {@link BravaTiaEventConstants#JSONRequest} event is fired with it; the JSON
 * that the handler returns is handed to the callback. A param that is not a string is sent as
 * JSON.
 */
@IncludeJavaScriptLibrary("TJSONRequester.js")
public class TJSONRequester extends ClientScript {
	private static final String PARAM = "param";

	@Inject
	private ComponentResources resources;

	@Inject
	private Request request;

	@Environmental
	private RenderSupport renderSupport;

	@AfterRender
	void writeScript() {
		renderSupport.addScript(String.format("%s = new TJSONRequester('%s');", getClientId(), resources
				.createEventLink("invoke").toAbsoluteURI()));
	}

	Object onInvoke() {
		EventResult result = new EventResult();
		resources.triggerEvent(BravaTiaEventConstants.JSONRequest, new Object[] { request.getParameter(PARAM) },
				result);
		return result.getResult();
	}
}
