package net.sourceforge.bravatia.comodel.tree;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the properties of a bean that give the id, the label and the children of a tree node, so
 * that the bean can be coerced to a {@link TreeModel}.
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNode {
	String id() default "id";

	String label() default "label";

	/**
	 * The property holding the children, as a list or an array
	 */
	String children() default "children";
}
