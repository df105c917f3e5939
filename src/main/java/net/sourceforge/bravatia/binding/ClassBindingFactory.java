/*
 * Makes bindings that resolve a class by name. The expression is first bound as a literal through
 * the factory given to the constructor, and each read of the binding loads the named class through
 * the current thread's context class loader.
 */
package net.sourceforge.bravatia.binding;

import org.apache.tapestry5.Binding;
import org.apache.tapestry5.ComponentResources;
import org.apache.tapestry5.internal.bindings.AbstractBinding;
import org.apache.tapestry5.ioc.Location;
import org.apache.tapestry5.services.BindingFactory;

/**
 * The "class:" prefix: the class named by the expression.
 */
public class ClassBindingFactory implements BindingFactory {
	private final BindingFactory literalBindingFactory;

	public ClassBindingFactory(BindingFactory literalBindingFactory) {
		this.literalBindingFactory = literalBindingFactory;
	}

	public Binding newBinding(String description, ComponentResources container, ComponentResources component,
			String expression, Location location) {
		final Binding name = literalBindingFactory.newBinding(description, container, component, expression, location);
		return new AbstractBinding(location) {
			public Object get() {
				try {
					// Passing true runs the class's static initialisers on first load; a name that
					// cannot be found becomes an IllegalArgumentException carrying that name.
					return Class.forName((String) name.get(), true, Thread.currentThread().getContextClassLoader());
				} catch (ClassNotFoundException e) {
					throw new IllegalArgumentException("Unknown class [" + name.get() + "]", e);
				}
			}

			@Override
			public Class getBindingType() {
				return Class.class;
			}
		};
	}
}
