/*
 * Holds several cards in one Zone whose id is this bag's id parameter, and chooses which card that
 * zone renders. During render it pushes itself into the Environment so nested cards can find it. A
 * displayed card id, set by Card through setDisplayCard, is kept in a transaction or session
 * persisted field, depending on persistStrategy. getDefaultCard resolves that id among the bag's
 * siblings and falls back to defaultCard.
 */
package net.sourceforge.bravatia.components.contrib;

import net.sourceforge.bravatia.components.Zone;

import org.apache.tapestry5.BindingConstants;
import org.apache.tapestry5.ClientElement;
import org.apache.tapestry5.ComponentResources;
import org.apache.tapestry5.annotations.Component;
import org.apache.tapestry5.annotations.Parameter;
import org.apache.tapestry5.annotations.Persist;
import org.apache.tapestry5.ioc.annotations.Inject;
import org.apache.tapestry5.services.Environment;

/**
 * Manages multiple cards shown in a zone on page, typically container
 * of card.
 */
public class CardBag implements ClientElement {

	@Parameter(required = true, allowNull = false, defaultPrefix = BindingConstants.COMPONENT)
	private Card defaultCard;

	@Parameter(name = "id", value = "prop:componentResources.id", defaultPrefix = BindingConstants.LITERAL)
	private String idParameter;

	/**
	 * The inner Zone's id is this bag's id parameter, so cards can target it by getIdParameter().
	 */
	@Component(parameters = "id=prop:idParameter", publishParameters = "show,update,elementName,idParameter,beat,ignoreXhrId")
	private Zone zone;

	/**
	 * Only "transaction" and "session" store anything. With any other value, setDisplayCard is
	 * ignored and getDisplayCard returns null.
	 */
	@Parameter(value = "transaction", defaultPrefix = BindingConstants.LITERAL)
	private String persistStrategy;

	@Inject
	private Environment environment;

	@Persist
	private String displayCardIdInSession;

	@Persist("transaction")
	private String displayCardIdInTransaction;

	@Inject
	private ComponentResources resources;

	/**
	 * Paired with afterRender; cards rendered between the two find this bag with environment.peek.
	 */
	public void beginRender() {
		environment.push(CardBag.class, this);
	}

	public void afterRender() {
		environment.pop(CardBag.class);
	}

	public String getIdParameter() {
		return idParameter;
	}

	/**
	 * If the stored id is "cardB" and a card with that id exists, cardB's body is returned. If
	 * there is no stored id, or the id is unknown, defaultCard's body is returned.
	 */
	public Object getDefaultCard() {
		String cardId = getDisplayCard();
		Card card = cardId == null ? null : getCardById(cardId);
		return card == null ? defaultCard.getBody() : card.getBody();
	}

	public String getClientId() {
		return zone.getClientId();
	}

	public Object getBody() {
		return zone.getBody();
	}

	public void setDisplayCard(String cardId) {
		if ("transaction".equals(persistStrategy)) {
			displayCardIdInTransaction = cardId;
		} else if ("session".equals(persistStrategy)) {
			displayCardIdInSession = cardId;
		}
	}

	public String getDisplayCard() {
		if ("transaction".equals(persistStrategy)) {
			return displayCardIdInTransaction;
		} else if ("session".equals(persistStrategy)) {
			return displayCardIdInSession;
		}
		return null;
	}

	/**
	 * Searches only the bag's own container, one level. A null or empty id, or an unknown id
	 * (which makes getEmbeddedComponent throw), gives null.
	 */
	private Card getCardById(final String id) {
		if (id == null || id.length() == 0) {
			return null;
		}
		try {
			org.apache.tapestry5.runtime.Component comp = resources.getContainer().getComponentResources()
					.getEmbeddedComponent(id);
			return (Card) comp;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
