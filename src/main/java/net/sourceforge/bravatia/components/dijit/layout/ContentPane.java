package net.sourceforge.bravatia.components.dijit.layout;

import net.sourceforge.bravatia.base.Dojo;

import org.apache.tapestry5.BindingConstants;
import org.apache.tapestry5.ComponentResources;
import org.apache.tapestry5.Link;
import org.apache.tapestry5.MarkupWriter;
import org.apache.tapestry5.annotations.Parameter;
import org.apache.tapestry5.annotations.SupportsInformalParameters;
import org.apache.tapestry5.dom.Element;
import org.apache.tapestry5.ioc.annotations.Inject;
import org.apache.tapestry5.services.PageRenderLinkSource;

/**
 * A dojo content pane.<br/>
 * It could hold content by different roles:<br/>
 * 1. Directly body content<br/>
 * 2. Render page with context, set as the pane's href<br/>
 * <br/>
 */
@SupportsInformalParameters
public class ContentPane extends Dojo {
	/**
	 * Give a page name as content
	 */
	@Parameter(defaultPrefix = BindingConstants.LITERAL)
	private String page;

	/**
	 * Context for the page render if page is specificated
	 */
	@Parameter
	private Object[] context;

	@Inject
	private ComponentResources resources;
	
	@Inject
	private PageRenderLinkSource linkSource;

	/**
	 * Runs after the body has rendered, so the dojo element already exists. The page link is only
	 * added when page is bound, and context is passed only when it is bound as well.
	 */
	void afterRender(MarkupWriter writer) {
		if(resources.isBound("page")) {
			Element element = getDojoElement();
			Link renderPageLink =
				resources.isBound("context") ? linkSource.createPageRenderLinkWithContext(page, context) : linkSource.createPageRenderLink(page);
			// forceAttributes replaces any href already present, such as one passed as an informal
			// parameter.
			element.forceAttributes("href", renderPageLink.toURI());
		}
	}

	@Override
	public String getRecommondDojoType() {
		return "dijit.layout.ContentPane";
	}
}
