/*
 * Reads any bean tree by property names through one PropertyAccess shared by all instances. Ids
 * and labels are turned into strings, and children are copied out of a collection or an array into
 * a list. The root may come with the constructor or later through setRoot.
 */
package net.sourceforge.bravatia.comodel.tree.impl;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import net.sourceforge.bravatia.comodel.tree.TreeModel;
import net.sourceforge.bravatia.util.TransformerUtil;

import org.apache.tapestry5.ioc.internal.services.PropertyAccessImpl;
import org.apache.tapestry5.ioc.services.PropertyAccess;

/**
 * A tree of beans, read through the names of their id, label and children properties. The
 * children property holds a collection or an array.
 */
public class BeanTreeModel implements TreeModel {
	private static final PropertyAccess access = new PropertyAccessImpl();

	private final String idProperty;

	private final String labelProperty;

	private final String childrenProperty;

	private Object root;

	public BeanTreeModel(String idProperty, String labelProperty, String childrenProperty) {
		this.idProperty = idProperty;
		this.labelProperty = labelProperty;
		this.childrenProperty = childrenProperty;
	}

	public BeanTreeModel(String idProperty, String labelProperty, String childrenProperty, Object root) {
		this(idProperty, labelProperty, childrenProperty);
		this.root = root;
	}

	public Object getRoot() {
		return root;
	}

	public void setRoot(Object root) {
		this.root = root;
	}

	public String getId(Object node) {
		// String.valueOf turns a null property into the text "null", not into a null id.
		return String.valueOf(access.get(node, idProperty));
	}

	public String getLabel(Object node) {
		return String.valueOf(access.get(node, labelProperty));
	}

	public List<?> getChildren(Object node) {
		Object children = access.get(node, childrenProperty);
		// A null children property reads as no children, so a leaf may hold null there.
		if (children == null) {
			return new ArrayList<Object>();
		}
		if (children instanceof Collection) {
			// The collection is copied, so changes to the returned list leave the bean's own
			// collection untouched.
			return new ArrayList<Object>((Collection<?>) children);
		}
		// Any other value must be an array, else Array.getLength throws IllegalArgumentException;
		// Array.get boxes primitive elements, so an int[] {1, 2} gives a list of two Integers.
		Object[] array = new Object[Array.getLength(children)];
		for (int i = 0; i < array.length; i++) {
			array[i] = Array.get(children, i);
		}
		return Arrays.asList(array);
	}

	@Override
	public String toString() {
		return TransformerUtil.toJSONObject(this).toString();
	}
}
