/*
 * Empty page class with no properties, handlers or state.
 */
package com.brasaro.tapestry.pages.dojo.contrib;

public class Index {
}
