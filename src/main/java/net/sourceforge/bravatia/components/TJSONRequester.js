/**
 * The client side object of a TJSONRequester.
 */
var TJSONRequester = Class.create({
	initialize : function(url) {
		this.url = url;
	},

	invoke : function(param, callback) {
		new Ajax.Request(this.url, {
			parameters : {
				param : Object.isString(param) ? param : Object.toJSON(param)
			},
			onSuccess : function(transport) {
				callback(transport.responseJSON);
			}
		});
	}
});
