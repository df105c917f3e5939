package net.sourceforge.bravatia.binding;

import org.apache.tapestry5.Binding;
import org.apache.tapestry5.ClientElement;
import org.apache.tapestry5.ComponentResources;
import org.apache.tapestry5.internal.bindings.AbstractBinding;
import org.apache.tapestry5.ioc.Location;
import org.apache.tapestry5.services.BindingFactory;

/**
 * The "clientid:" prefix: the client id of the component of the container whose id is the
 * expression, read when the binding is read.
 */
public class ClientIDBindingFactory implements BindingFactory {

	public Binding newBinding(String description, final ComponentResources container,
			ComponentResources component, final String expression, Location location) {
		return new AbstractBinding(location) {
			public Object get() {
				return ((ClientElement) container.getEmbeddedComponent(expression)).getClientId();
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
