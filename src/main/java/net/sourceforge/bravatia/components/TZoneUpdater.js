/**
 * The client side object of a TZoneUpdater: update() loads the url into the zone.
 */
var TZoneUpdater = Class.create({
	initialize : function(zoneId, url) {
		this.zoneId = zoneId;
		this.url = url;
	},

	update : function() {
		Tapestry.findZoneManagerForZone(this.zoneId).updateFromURL(this.url);
	}
});
