package net.sourceforge.bravatia.components.dijit.layout;

import java.io.IOException;

import net.sourceforge.bravatia.components.contrib.Card;
import net.sourceforge.bravatia.components.contrib.CardBag;

import org.apache.tapestry5.BindingConstants;
import org.apache.tapestry5.ComponentResources;
import org.apache.tapestry5.EventContext;
import org.apache.tapestry5.RenderSupport;
import org.apache.tapestry5.annotations.Component;
import org.apache.tapestry5.annotations.Environmental;
import org.apache.tapestry5.annotations.InjectComponent;
import org.apache.tapestry5.annotations.Parameter;
import org.apache.tapestry5.annotations.Property;
import org.apache.tapestry5.annotations.SupportsInformalParameters;
import org.apache.tapestry5.internal.services.ComponentResultProcessorWrapper;
import org.apache.tapestry5.ioc.annotations.Inject;
import org.apache.tapestry5.services.ComponentEventResultProcessor;

/**
 * A tab pane for {@link TabContainer}.<br/>
 * <br/>
 * It wraps a {@link ContentPane} and a {@link CardBag}; the content card is
 * displayed when the "onShow" event is not aborted.
 */
@SupportsInformalParameters
public class TabContentPane {
	@Parameter
	@Property
	private Object[] context;

	@Parameter(name = "id", required = true, defaultPrefix = BindingConstants.LITERAL)
	private String idParameter;
	
	@Property
	@Parameter("false")
	private boolean displayOnShow;
	
	@Component(inheritInformalParameters = true)
	private ContentPane contentPane;

	@Component(
		parameters = {
			"defaultCard=prop:defaultCard", "id=prop:cardBagId"},
		publishParameters = "show,update,elementName,idParameter,beat,ignoreXhrId")
	private CardBag cardBag;

	@Inject
	private ComponentResources resources;

	@Environmental
	private ComponentEventResultProcessor resultProcessor;

	@Environmental
	private RenderSupport renderSupport;

	/**
	 * This id also ends up inside a JavaScript variable name in beginRender, so idParameter should
	 * only hold identifier characters.
	 */
	public String getCardBagId() {
		return "cardBag_" + idParameter;
	}

	@InjectComponent
	private Card defaultCard;

	@InjectComponent
	private Card contentCard;

	/**
	 * When displayOnShow is false (the default), the bag starts on the content card. When it is
	 * true, it starts on defaultCard until onAction displays the content.
	 */
	public Card getDefaultCard() {
		return displayOnShow ? defaultCard : contentCard;
	}

	@Property
	private String methodBody;

	/**
	 * Builds the script that updates the listener once, guarded by a per-tab flag
	 * which is initialised to false.
	 */
	public void beginRender() {
		final StringBuilder sb = new StringBuilder();
		// For id tab1 the flag variable is Tab_cardBag_tab1.
		String tag = "Tab_" + getCardBagId();
		//try update now, otherwise retry once after a zero timeout
		sb.append("if(").append(tag).append("==false){");
		sb.append("try{$listener.update();").append(tag).append("=true;}catch(e){");
		sb.append("setTimeout(function(){if(").append(tag).append("==false){");
		sb.append("try{$listener.update();").append(tag).append("=true;}catch(e){}}},0)}}");
		methodBody = sb.toString();
		// The flag is reset to false on every render, so a re-rendered tab updates the listener
		// again, but only once.
		renderSupport.addScript(tag + "=false;");
	}

	void onAction(EventContext context) throws IOException {
		ComponentResultProcessorWrapper wrapper = new ComponentResultProcessorWrapper(resultProcessor);
		// onShow handlers can abort through the wrapper; an abort leaves the current card in
		// place.
		resources.triggerContextEvent("onShow", context, wrapper);
		if(wrapper.isAborted()) { return; }
		contentCard.display();
	}
}
