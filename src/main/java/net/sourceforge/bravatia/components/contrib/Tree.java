package net.sourceforge.bravatia.components.contrib;

import net.sourceforge.bravatia.comodel.tree.TreeModel;
import net.sourceforge.bravatia.util.EventResult;
import net.sourceforge.bravatia.util.TransformerUtil;

import org.apache.tapestry5.BindingConstants;
import org.apache.tapestry5.ComponentResources;
import org.apache.tapestry5.EventConstants;
import org.apache.tapestry5.annotations.Environmental;
import org.apache.tapestry5.annotations.IncludeJavaScriptLibrary;
import org.apache.tapestry5.annotations.Parameter;
import org.apache.tapestry5.ioc.annotations.Inject;
import org.apache.tapestry5.services.FormSupport;
import org.apache.tapestry5.services.Request;

/**
 * A dijit.Tree drawn from a {@link TreeModel}. The client event of a node (onClick by default)
 * fires that event, and then, unless a handler of that event gave a result, the action
 * event, on the container, with the node's own object as context. The result updates the zone
 * when one is given; inside a form the form is then submitted; otherwise the page is reloaded.
 */
@IncludeJavaScriptLibrary("Tree.js")
public class Tree {

	@Parameter(required = true, allowNull = false)
	private TreeModel model;

	/**
	 * The root, when it is given apart from the model
	 */
	@Parameter
	private Object root;

	/**
	 * The client event of the dijit.Tree, such as onClick, onDblClick or onOpen
	 */
	@Parameter(value = "onClick", defaultPrefix = BindingConstants.LITERAL)
	private String event;

	@Parameter(defaultPrefix = BindingConstants.LITERAL)
	private String zone;

	@Inject
	private ComponentResources resources;

	@Inject
	private Request request;

	@Environmental(false)
	private FormSupport formSupport;

	/**
	 * The model is read once: outside rendering each read of the parameter evaluates its binding
	 * again, which may give a new model.
	 */
	private TreeModel getModel() {
		TreeModel treeModel = model;
		if (resources.isBound("root")) {
			treeModel.setRoot(root);
		}
		return treeModel;
	}

	public String getData() {
		return TransformerUtil.toJSONObject(getModel()).toString();
	}

	public String getQuery() {
		TreeModel treeModel = getModel();
		return "{id:'" + treeModel.getId(treeModel.getRoot()) + "'}";
	}

	public String getEvent() {
		return event;
	}

	public String getScript() {
		String method = zone != null ? "zone" : formSupport != null ? "form" : "reload";
		return String.format("BravaTiaTree.fire(this, item, '%s', '%s', '%s');", resources.createEventLink("node")
				.toAbsoluteURI(), method, zone);
	}

	Object onNode() {
		Object node = TransformerUtil.findNode(getModel(), request.getParameter(TransformerUtil.PATH));
		EventResult result = new EventResult();
		// triggerEvent tells whether a handler was invoked, not whether one gave a result
		resources.triggerEvent(event, new Object[] { node }, result);
		if (result.getResult() == null) {
			resources.triggerEvent(EventConstants.ACTION, new Object[] { node }, result);
		}
		return result.getResult();
	}
}
