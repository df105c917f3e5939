/**
 * Fires the event of a node of a contrib Tree: the url gets the node's path, and the reply updates
 * the zone, is followed by the submission of the enclosing form, or replaces the page.
 */
var BravaTiaTree = {
	fire : function(tree, item, url, method, zone) {
		url += (url.indexOf("?") < 0 ? "?" : "&") + "path=" + encodeURIComponent(tree.model.store.getValue(item, "path"));
		if (method == "zone") {
			Tapestry.findZoneManagerForZone(zone).updateFromURL(url);
		} else if (method == "form") {
			var form = $(tree.domNode).up("form");
			new Ajax.Request(url, {
				onSuccess : function() {
					var submit = new Element("input", { type : "submit", style : "display:none" });
					form.insert(submit);
					submit.click();
				}
			});
		} else {
			window.location.href = url;
		}
	}
};
