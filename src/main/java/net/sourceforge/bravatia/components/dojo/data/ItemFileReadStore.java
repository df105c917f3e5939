package net.sourceforge.bravatia.components.dojo.data;

import net.sourceforge.bravatia.BravaTiaEventConstants;
import net.sourceforge.bravatia.base.Dojo;
import net.sourceforge.bravatia.util.EventResult;

import org.apache.tapestry5.Asset;
import org.apache.tapestry5.BindingConstants;
import org.apache.tapestry5.ComponentResources;
import org.apache.tapestry5.EventContext;
import org.apache.tapestry5.Link;
import org.apache.tapestry5.MarkupWriter;
import org.apache.tapestry5.annotations.Parameter;
import org.apache.tapestry5.ioc.annotations.Inject;
import org.apache.tapestry5.services.PageRenderLinkSource;
import org.apache.tapestry5.util.TextStreamResponse;

public class ItemFileReadStore extends Dojo {
	@Parameter(defaultPrefix = BindingConstants.LITERAL)
	private String data;

	@Parameter(defaultPrefix = BindingConstants.LITERAL)
	private String url;

	@Parameter(defaultPrefix = BindingConstants.ASSET)
	private Asset asset;

	@Parameter(defaultPrefix = BindingConstants.LITERAL)
	private String page;

	@Parameter
	private Object[] context;

	@Inject
	private ComponentResources resources;

	@Inject
	private PageRenderLinkSource renderLinkSource;

	@Override
	public String getRecommondDojoType() {
		return "dojo.data.ItemFileReadStore";
	}

	/**
	 * Exactly one source is written, with this precedence: data, asset, page, url. When none of
	 * them is bound, the url is this component's event link that fires the ItemFileRead event (see
	 * {@link #onRead(EventContext)}). Page and event links are absolute URIs.
	 */
	@Override
	protected void renderAdditional(MarkupWriter writer) {
		if(resources.isBound("data")) {
			writer.attributes("data", data);
		} else if(resources.isBound("asset")) {
			writer.attributes("url", asset.toClientURL());
		} else if(resources.isBound("page")) {
			// The link source reads the context array, so an unbound context is an empty one
			Link link = renderLinkSource.createPageRenderLinkWithContext(page, context != null ? context
					: new Object[0]);
			writer.attributes("url", link.toAbsoluteURI());
		} else if(resources.isBound("url")) {
			writer.attributes("url", url);
		} else {
			Link link = resources.createEventLink("read", context);
			writer.attributes("url", link.toAbsoluteURI());
		}
	}

	/**
	 * Fires the ItemFileRead event on the container with the context, and streams the text of what
	 * the handler returns (a JSONObject, a SimpleTreeModel or BeanTreeModel, a JSON string): the
	 * store's request is no XHR of Tapestry's, so a JSONObject could not be returned as it is.
	 */
	Object onRead(EventContext eventContext) {
		EventResult result = new EventResult();
		resources.triggerContextEvent(BravaTiaEventConstants.ItemFileRead, eventContext, result);
		return result.getResult() == null ? null : new TextStreamResponse("application/json", result.getResult()
				.toString());
	}
}
