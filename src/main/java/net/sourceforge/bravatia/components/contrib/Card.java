/*
 * Shows one card inside an embracing CardBag zone and switches which card that zone displays.
 * While rendering, the card pushes itself into the Environment and stores the bag's id in a
 * request attribute. Inside a form it stores begin and end actions so a submission repeats the
 * same push and pop. The switch methods let only the first switch or refresh in a request produce
 * the event result. They record the chosen card id on the bag and then send either a
 * MultiZoneUpdate of the bag's zone on XHR or the whole page otherwise.
 */
package net.sourceforge.bravatia.components.contrib;

import java.io.IOException;

import net.sourceforge.bravatia.components.Zone;

import org.apache.tapestry5.BindingConstants;
import org.apache.tapestry5.ComponentAction;
import org.apache.tapestry5.ComponentResources;
import org.apache.tapestry5.ajax.MultiZoneUpdate;
import org.apache.tapestry5.annotations.Component;
import org.apache.tapestry5.annotations.Environmental;
import org.apache.tapestry5.annotations.Parameter;
import org.apache.tapestry5.annotations.Persist;
import org.apache.tapestry5.annotations.Property;
import org.apache.tapestry5.ioc.annotations.Inject;
import org.apache.tapestry5.services.ComponentEventResultProcessor;
import org.apache.tapestry5.services.Environment;
import org.apache.tapestry5.services.FormSupport;
import org.apache.tapestry5.services.Request;

/**
 * The content of card.
 * 
 */
public class Card {

	/**
	 * Request attribute that marks that a switch or refresh has already produced this request's
	 * event result.
	 */
	private static final String PROCESSED_FLAG = "CardEventResult.Processed";

	/**
	 * Request attribute holding the embracing zone id, set again on every init.
	 */
	public static final String CARD_ZONE_ID = "Card.Zone.ID";

	@Parameter(defaultPrefix = BindingConstants.COMPONENT)
	private CardBag cardBag;

	/**
	 * The inner block's zone is the embracing bag's id.
	 */
	@Component(parameters = "zone=prop:embraceZoneId", publishParameters = "parsedojoonxhr")
	private RenderableBlock renderableBlock;

	@Parameter(name = "id", value = "prop:componentResources.id", defaultPrefix = BindingConstants.LITERAL)
	private String idParameter;

	/**
	 * Persisted so that an id found through the environment during render is still known in later
	 * event requests, when no CardBag is on the environment stack.
	 */
	@Persist
	private String embraceZoneId;

	@Inject
	private Environment environment;

	@Inject
	private Request request;

	@Inject
	private ComponentResources resources;

	@Environmental
	private ComponentEventResultProcessor<Object> componentEventResultProcessor;

	/**
	 * Optional: null when the card is not inside a form, so nothing is stored.
	 */
	@Environmental(false)
	private FormSupport formSupport;

	@Property
	private boolean renderBody;

	/**
	 * Replayed during form submission so the card is pushed at the same point as during render.
	 */
	private static class BeginCard implements ComponentAction<Card> {
		private static final long serialVersionUID = -5310478652751611036L;

		public void execute(Card component) {
			component.init();
		}
	}

	/**
	 * Replayed during form submission to pop the card pushed by BeginCard.
	 */
	private static class EndCard implements ComponentAction<Card> {
		private static final long serialVersionUID = 9006760166366582260L;

		public void execute(Card component) {
			component.invalide();
		}
	}

	void beginRender() {
		init();
		if (formSupport != null) {
			formSupport.store(this, new BeginCard());
		}
	}

	void afterRender() {
		invalide();
		if (formSupport != null) {
			formSupport.store(this, new EndCard());
		}
	}

	/**
	 * An explicit cardBag parameter wins. Otherwise the nearest CardBag pushed by
	 * CardBag.beginRender is used. If there is none, the persisted id from an earlier request
	 * stays.
	 */
	private void init() {
		environment.push(Card.class, this);

		// Get the zone belonged to if no
		// EmbraceZone
		if (cardBag == null) {
			CardBag zoneComponent = environment
					.peek(CardBag.class);
			if (zoneComponent != null) {
				embraceZoneId = zoneComponent.getIdParameter();
			}
		}
		request.setAttribute(CARD_ZONE_ID, getEmbraceZoneId());
	}

	private void invalide() {
		environment.pop(Card.class);
	}

	public String getEmbraceZoneId() {
		return cardBag == null ? embraceZoneId : cardBag.getIdParameter();
	}

	/**
	 * Sets the renderBody flag before handing this card back as the render target.
	 */
	public Object getBody() {
		renderBody = true;
		return this;
	}

	public Object getInnerBody() {
		return renderableBlock.getBody();
	}

	public void switchTo(String cardId) {
		switchTo((Card) getComponentById(cardId, Card.class));
	}

	public void display() {
		switchTo(this);
	}

	public void switchTo(Card card) {
		// The first call in a request wins. If display() and then switchTo("other") run in one
		// request, the second call does nothing.
		if (request.getAttribute(PROCESSED_FLAG) == null) {
			request.setAttribute(PROCESSED_FLAG, true);

			CardBag zone = getEmbraceZone();
			if (zone != null) {
				// Records this card's id parameter so that CardBag.getDefaultCard shows it in
				// later renders.
				zone.setDisplayCard(card.idParameter);
			}
			switchTo(card.getBody());
		}
	}

	public void switchToDefaultCard() {
		if (request.getAttribute(PROCESSED_FLAG) == null) {
			request.setAttribute(PROCESSED_FLAG, true);

			CardBag zone = getEmbraceZone();
			if (zone != null) {
				// Clearing the choice makes the bag fall back to its defaultCard parameter.
				zone.setDisplayCard(null);
			}
			switchTo(getEmbraceZone().getBody());
		}
	}

	public void refreshCard(Zone zone) {
		if (request.getAttribute(PROCESSED_FLAG) == null) {
			request.setAttribute(PROCESSED_FLAG, true);
			// Sends the zone's own body, without wrapping it in a MultiZoneUpdate.
			processValue(zone.getBody());
		}
	}

	private void switchTo(Object renderable) {
		processValue(new MultiZoneUpdate(getEmbraceZoneId(), renderable));
	}

	private void processValue(Object renderCommand) {
		try {
			// On a non-XHR request the render command is ignored and the whole page is rendered
			// again.
			if (!request.isXHR()) {
				// Processing whole page
				componentEventResultProcessor.processResultValue(resources
						.getPage());
			} else {
				// Processing render command
				componentEventResultProcessor
						.processResultValue(renderCommand);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private CardBag getEmbraceZone() {
		return cardBag == null ? (CardBag) getComponentById(
				getEmbraceZoneId(), CardBag.class) : cardBag;
	}

	/**
	 * Walks outward from the card's container, asking each level for an embedded component with
	 * this id. A match of the wrong type moves the search one level up. getEmbeddedComponent
	 * throws IllegalArgumentException for an unknown id, which ends the search, and then the
	 * exception below is thrown.
	 */
	private org.apache.tapestry5.runtime.Component getComponentById(final String id, final Class<?> type) {
		org.apache.tapestry5.runtime.Component container = resources.getContainer();
		org.apache.tapestry5.runtime.Component comp;

		try {
			do {
				comp = container.getComponentResources()
						.getEmbeddedComponent(id);
				if (type.isAssignableFrom(comp.getClass())) {
					return comp;
				}
				container = container.getComponentResources().getContainer();
			} while (container != null);
		} catch (IllegalArgumentException e) {
			// do nothing
		}

		throw new IllegalArgumentException("Could not found RenderableBlock ["
				+ id + "]");
	}

	public String getId() {
		return resources.getId();
	}
}
