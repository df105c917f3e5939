/*
 * Supplies a fisheye bar with a list of identical image items, plus a random zoom and a stepping
 * top offset. getItems rebuilds the list from the page property value on every call, so the item
 * count follows value at render time. getTop advances a per-instance counter, so each result
 * depends on how many calls came before it.
 */
package com.brasaro.tapestry.pages.dojo.contrib;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.bravatia.comodel.FisheyeBarModel;

import org.apache.tapestry5.annotations.Property;

public class FisheyeLiteBar {
	/**
	 * Plain holder for one bar item; every field is set by the constructor or a setter and
	 * returned unchanged.
	 */
	static class ImageModel implements FisheyeBarModel{
		private Object[] context;
		private Object image;
		private String page;
		private String zone;
		private String title;
		public ImageModel(){
			
		}
		public ImageModel(String title, String image,String zone, String page, Object[] context) {
			this.title=title;
			this.image = image;
			this.zone=zone;
			this.page = page;
			this.context = context;
		}
		public Object[] getContext() {
			return context;
		}
		public void setContext(Object[] context) {
			this.context=context;
			
		}
		public Object getImage() {
			return image;
		}
		public void setImage(Object image) {
			this.image=image;
			
		}
		public String getPage() {
			return page;
		}
		public void setPage(String page) {
			this.page=page;
			
		}
		public String getZone() {
			return zone;
		}
		public void setZone(String zone) {
			this.zone=zone;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title=title;
		}
		
	}
	@Property
	private int value;

	public List<FisheyeBarModel> getItems() {
		return buildModel();
	}

	private List<FisheyeBarModel> buildModel() {

		List<FisheyeBarModel> model = new ArrayList<FisheyeBarModel>();
		// A value of zero or below yields an empty list.
		for (int i = 0; i < value; i++) {
			// Each item gets the same title, image asset path and page, with null zone and
			// context.
			FisheyeBarModel item = new ImageModel("index","context:dojo/dojox/widget/images/icon_update.png",null, "index", null);
			model.add(item);
		}

		return model;
	}

	public Object getZoom() {
		// Returns a double in [0, 3), different on each call.
		return Math.random() * 3;
	}
	private int topCount;
	public Object getTop(){
		// Post-increment gives "0px" on the first call, then "90px", "180px" and so on.
		return topCount++ * 90 + "px";
	}
}
