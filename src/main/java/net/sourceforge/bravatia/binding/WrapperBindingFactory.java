/*
 * Wraps a property binding so that reads return the property's value inside a fresh ObjectWrapper,
 * and writes unwrap the given wrapper back into the property. The inner binding comes from the
 * property binding factory given to the constructor, with the same expression and location.
 */
package net.sourceforge.bravatia.binding;

import net.sourceforge.bravatia.comodel.ObjectWrapper;

import org.apache.tapestry5.Binding;
import org.apache.tapestry5.ComponentResources;
import org.apache.tapestry5.internal.bindings.AbstractBinding;
import org.apache.tapestry5.ioc.Location;
import org.apache.tapestry5.services.BindingFactory;

/**
 * The "wrapper:" prefix: the value of a property expression, wrapped in an {@link ObjectWrapper}.
 */
public class WrapperBindingFactory implements BindingFactory {
	private final BindingFactory propBindingFactory;

	public WrapperBindingFactory(BindingFactory propBindingFactory) {
		this.propBindingFactory = propBindingFactory;
	}

	public Binding newBinding(String description, ComponentResources container, ComponentResources component,
			String expression, Location location) {
		final Binding prop = propBindingFactory.newBinding(description, container, component, expression, location);
		return new AbstractBinding(location) {
			public Object get() {
				// A new wrapper is made on each read, and a null property value is wrapped rather
				// than returned as null.
				return new ObjectWrapper<Object>(prop.get());
			}

			@Override
			public void set(Object value) {
				// The value set must be an ObjectWrapper, or the cast throws ClassCastException.
				prop.set(((ObjectWrapper<?>) value).getObject());
			}

			@Override
			public boolean isInvariant() {
				return false;
			}

			@Override
			public Class getBindingType() {
				return ObjectWrapper.class;
			}
		};
	}
}
