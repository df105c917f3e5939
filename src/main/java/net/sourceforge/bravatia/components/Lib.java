package net.sourceforge.bravatia.components;

import java.util.HashSet;
import java.util.Set;

import org.apache.tapestry5.Asset;
import org.apache.tapestry5.MarkupWriter;
import org.apache.tapestry5.dom.Element;
import org.apache.tapestry5.ioc.annotations.Inject;
import org.apache.tapestry5.services.Environment;

/**
 * Components inside a Lib hand their CSS and script files to it, and it writes each of them once,
 * where it stands, rather than in the places that RenderSupport gives them.
 */
public class Lib {
	@Inject
	private Environment environment;

	private Element parent;

	private int index;

	private Set<String> written;

	void beginRender(MarkupWriter writer) {
		parent = writer.getElement();
		index = parent.getChildren().size();
		written = new HashSet<String>();
		environment.push(Lib.class, this);
	}

	void afterRender() {
		environment.pop(Lib.class);
	}

	public void addCssFile(Asset asset) {
		String url = asset.toClientURL();
		if (written.add(url)) {
			parent.elementAt(index++, "link", "type", "text/css", "rel", "stylesheet", "href", url);
		}
	}

	public void addJsFile(Asset asset) {
		String url = asset.toClientURL();
		if (written.add(url)) {
			parent.elementAt(index++, "script", "type", "text/javascript", "src", url);
		}
	}
}
