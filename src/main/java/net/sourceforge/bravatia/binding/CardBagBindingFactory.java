package net.sourceforge.bravatia.binding;

import net.sourceforge.bravatia.components.contrib.Card;

import org.apache.tapestry5.Binding;
import org.apache.tapestry5.ComponentResources;
import org.apache.tapestry5.internal.bindings.AbstractBinding;
import org.apache.tapestry5.ioc.Location;
import org.apache.tapestry5.services.BindingFactory;
import org.apache.tapestry5.services.Request;

/**
 * The "cardbag:" prefix: the zone id of the card bag whose card is rendering, as the card records
 * it in the request. The expression is not read.
 */
public class CardBagBindingFactory implements BindingFactory {
	private final Request request;

	public CardBagBindingFactory(Request request) {
		this.request = request;
	}

	public Binding newBinding(String description, ComponentResources container, ComponentResources component,
			String expression, Location location) {
		return new AbstractBinding(location) {
			public Object get() {
				return request.getAttribute(Card.CARD_ZONE_ID);
			}

			@Override
			public boolean isInvariant() {
				return false;
			}

			@Override
			public Class getBindingType() {
				return String.class;
			}
		};
	}
}
