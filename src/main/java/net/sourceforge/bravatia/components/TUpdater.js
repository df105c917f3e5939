/**
 * The client side object of a TUpdater: update() loads the url into the zone, submits the form
 * through the hidden submit whose id is given, or follows the url.
 */
var TUpdater = Class.create({
	initialize : function(method, target, zone) {
		this.method = method;
		this.target = target;
		this.zone = zone;
	},

	update : function() {
		if (this.method == "zone") {
			Tapestry.findZoneManagerForZone(this.zone).updateFromURL(this.target);
		} else if (this.method == "form") {
			$(this.target).click();
		} else {
			window.location.href = this.target;
		}
	}
});
