/*
 * Empty page class, holding no state and handling no events.
 */
package com.brasaro.tapestry.pages.dojo.dojox.widget;

public class FisheyeLite2 {

}
