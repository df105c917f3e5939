/*
 * Renders a text field whose element the DojoInclude mixin turns into a dijit.form.TextBox.
 */
package net.sourceforge.bravatia.components.dijit.form;

import net.sourceforge.bravatia.mixins.DojoInclude;

import org.apache.tapestry5.annotations.Mixin;
import org.apache.tapestry5.corelib.components.TextField;

/**
 * A text field drawn as a dijit.form.TextBox.
 */
public class TextBox extends TextField {

	@Mixin
	private DojoInclude dojoIncludeMixin;

	/**
	 * Set after rendering, because the mixin's beginRender clears it; a bound dojoType on the
	 * mixin still wins.
	 */
	void afterRender() {
		dojoIncludeMixin.setRecommondDojoType("dijit.form.TextBox");
	}
}
