package net.sourceforge.bravatia.components.dojo.data;

import net.sourceforge.bravatia.base.Dojo;

import org.apache.tapestry5.Asset;
import org.apache.tapestry5.BindingConstants;
import org.apache.tapestry5.ComponentResources;
import org.apache.tapestry5.Link;
import org.apache.tapestry5.MarkupWriter;
import org.apache.tapestry5.annotations.Parameter;
import org.apache.tapestry5.ioc.annotations.Inject;
import org.apache.tapestry5.services.PageRenderLinkSource;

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
	 * them is bound, the url is this component's ItemFileRead event link. Page and event links are
	 * absolute URIs.
	 */
	@Override
	protected void renderAdditional(MarkupWriter writer) {
		if(resources.isBound("data")) {
			writer.attributes("data", data);
		} else if(resources.isBound("asset")) {
			writer.attributes("url", asset.toClientURL());
		} else if(resources.isBound("page")) {
			Link link = renderLinkSource.createPageRenderLinkWithContext(page, context);
			writer.attributes("url", link.toAbsoluteURI());
		} else if(resources.isBound("url")) {
			writer.attributes("url", url);
		} else {
			Link link = resources.createEventLink("ItemFileRead", context);
			writer.attributes("url", link.toAbsoluteURI());
		}
	}
}
