package net.sourceforge.bravatia.mixins;

import java.util.LinkedHashMap;
import java.util.Map;

import net.sourceforge.bravatia.BravaTiaConstants;
import net.sourceforge.bravatia.base.BaseBravaTiaComponent;

import org.apache.tapestry5.BindingConstants;
import org.apache.tapestry5.ComponentResources;
import org.apache.tapestry5.MarkupWriter;
import org.apache.tapestry5.MarkupWriterListener;
import org.apache.tapestry5.annotations.Parameter;
import org.apache.tapestry5.dom.Element;
import org.apache.tapestry5.ioc.annotations.Inject;
import org.apache.tapestry5.services.Request;

/**
 * Makes the component it is applied to a dojo widget: the element that the component writes gets
 * the dojoType, the additional attributes and, outside any other dojo element, the theme; the type
 * is required and the CSS files are linked. For example:
 * 
 * <pre>
 * &lt;input t:type="textfield" t:mixins="dojo/dojoinclude" dojoType="dijit.form.ValidationTextBox" .../&gt;
 * </pre>
 */
public class DojoInclude extends BaseBravaTiaComponent {

	/**
	 * The widget type; the recommended one is used unless one is given explicitly
	 */
	@Parameter(defaultPrefix = BindingConstants.LITERAL)
	private String dojoType;

	@Inject
	private ComponentResources resources;

	@Inject
	private Request request;

	private String recommondDojoType;

	private Map<String, String> additionalAttributes;

	private Element element;

	private String parentTheme;

	private final MarkupWriterListener listener = new MarkupWriterListener() {
		public void elementDidStart(Element started) {
			if (element == null) {
				element = started;
			}
		}

		public void elementDidEnd(Element ended) {
		}
	};

	void beginRender(MarkupWriter writer) {
		element = null;
		recommondDojoType = null;
		additionalAttributes = new LinkedHashMap<String, String>();
		writer.addListener(listener);
		request.setAttribute(BravaTiaConstants.DOJO_COMPONENT_RENDERED, "true");
		// Dojo elements in the body take their theme from this one
		parentTheme = (String) request.getAttribute(BravaTiaConstants.PARENT_THEME);
		if (parentTheme == null) {
			request.setAttribute(BravaTiaConstants.PARENT_THEME, getTheme());
		}
	}

	void afterRender(MarkupWriter writer) {
		writer.removeListener(listener);
		request.setAttribute(BravaTiaConstants.PARENT_THEME, parentTheme);
		if (element == null) {
			return;
		}
		String type = resources.isBound("dojoType") ? dojoType : recommondDojoType;
		if (type != null) {
			element.forceAttributes("dojoType", type);
			addDojoRequire(type);
		}
		for (Map.Entry<String, String> entry : additionalAttributes.entrySet()) {
			element.forceAttributes(entry.getKey(), entry.getValue());
		}
		if (parentTheme == null && element.getAttribute("class") == null) {
			element.addClassName(getTheme());
		}
	}

	/**
	 * The widget type used unless one is given explicitly
	 */
	public void setRecommondDojoType(String recommondDojoType) {
		this.recommondDojoType = recommondDojoType;
	}

	/**
	 * An attribute written on the element of the widget
	 */
	public void addAdditionalAttribute(String name, String value) {
		additionalAttributes.put(name, value);
	}

	@Override
	public String getTheme() {
		return getTapestryDojoConfiguration().getTheme();
	}
}
