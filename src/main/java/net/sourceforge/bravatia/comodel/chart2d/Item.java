/*
 * A serializable chart point whose x and y may be of any type; each stays null until its setter is
 * called.
 */
package net.sourceforge.bravatia.comodel.chart2d;

import java.io.Serializable;

/**
 * One point of a chart series.
 */
public class Item implements Serializable {
	private static final long serialVersionUID = -2466224012733412532L;

	private Object x;

	private Object y;

	public Object getX() {
		return x;
	}

	public void setX(Object x) {
		this.x = x;
	}

	public Object getY() {
		return y;
	}

	public void setY(Object y) {
		this.y = y;
	}
}
