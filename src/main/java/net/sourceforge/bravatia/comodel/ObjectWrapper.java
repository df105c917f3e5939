package net.sourceforge.bravatia.comodel;

import java.io.Serializable;

/**
 * Wraps an object so that it can travel as an encoded string, for example as a page's activation
 * context or an event context. The coercions to and from String are contributed by
 * BravaTiaModule.
 */
public class ObjectWrapper<T> implements Serializable {
	private static final long serialVersionUID = 2853371370356452427L;

	private T object;

	public ObjectWrapper(T object) {
		this.object = object;
	}

	public T getObject() {
		return object;
	}
}
