/*
 * Renders the FisheyeLiteBar example page to check its bars. It then builds FisheyeLiteBar objects
 * directly, writing their private fields by reflection, to check getBarWidth and getImage without
 * a page. The reflection helpers let each rule be tested with only the fields it reads.
 */
package net.sourceforge.bravatia.components.contrib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import net.sourceforge.bravatia.comodel.FisheyeBarModel;

import org.apache.tapestry5.Asset;
import org.apache.tapestry5.ioc.Resource;
import org.apache.tapestry5.test.PageTester;
import org.junit.Test;

/**
 * The bars of the FisheyeLiteBar page, and the rules of getBarWidth and getImage.
 */
public class FisheyeLiteBarTest {

	@Test
	public void pageRendersOneItemPerModelEntry() throws Exception {
		PageTester tester = new PageTester("com.brasaro.tapestry", "app", "src/main/webapp");
		try {
			String markup = tester.renderPage("dojo/contrib/FisheyeLiteBar").toString();
			assertFalse(markup, markup.contains("$listener"));
			assertTrue(markup, markup.contains("top:270px"));
			// Splitting on the bar class gives one piece before the first bar and then one piece
			// for each bar.
			String[] bars = markup.split("class=\"fisheyeLiteBar\"");
			// The page's loop gives the bars the values 1 to 4
			assertEquals(5, bars.length);
			for (int n = 1; n < bars.length; n++) {
				// Only the text up to the bar's first closing div is counted; the n-th bar holds n
				// widgets and n click handlers.
				String bar = bars[n].split("</div>")[0];
				assertEquals(bar, n, bar.split("dojoType=\"dojox.widget.FisheyeLite\"").length - 1);
				assertEquals(bar, n, bar.split("onClick=\"tupdater").length - 1);
				assertTrue(bar, bar.contains("/assets/ctx/1.0/dojo/dojox/widget/images/icon_update.png\""));
			}
		} finally {
			tester.shutdown();
		}
	}

	/**
	 * Writes a private field by name; if the field is renamed, getDeclaredField throws
	 * NoSuchFieldException.
	 */
	private static void set(FisheyeLiteBar bar, String name, Object value) throws Exception {
		Field field = FisheyeLiteBar.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(bar, value);
	}

	/**
	 * The model is a list of nulls, so only its size is set up. For 4 items, 50px and zoom 2 the
	 * width is 50 × (4 + 2) = 300. Zoom 0.3 counts as 1, giving 250, and 25 × (2 + 4.5) = 162.5 is
	 * shown as 162.
	 */
	private static String barWidth(int size, String width, String zoom) throws Exception {
		FisheyeLiteBar bar = new FisheyeLiteBar();
		set(bar, "model", Arrays.asList(new Object[size]));
		set(bar, "width", width);
		set(bar, "zoom", zoom);
		return bar.getBarWidth();
	}

	@Test
	public void barWidthAddsTheZoomToTheItemCount() throws Exception {
		assertEquals("width:300px", barWidth(4, "50px", "2"));
		assertEquals("width:300px", barWidth(4, "50", "2"));
		// a zoom below 1 counts as 1, fractions are truncated
		assertEquals("width:250px", barWidth(4, "50px", "0.3"));
		assertEquals("width:162px", barWidth(2, "25px", "4.5"));
	}

	@Test(expected = NumberFormatException.class)
	public void barWidthRejectsOtherUnits() throws Exception {
		// Only px or a bare number is read, so "2em" fails number parsing.
		barWidth(1, "2em", "2");
	}

	/**
	 * Every method of the proxied FisheyeBarModel returns the given object, so getImage sees that
	 * object whichever getter it calls.
	 */
	private static Asset image(final Object image) throws Exception {
		FisheyeLiteBar bar = new FisheyeLiteBar();
		set(bar, "fisheye", Proxy.newProxyInstance(FisheyeBarModel.class.getClassLoader(),
				new Class<?>[] { FisheyeBarModel.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return image;
					}
				}));
		return bar.getImage();
	}

	@Test
	public void imageIsAnAssetOrAString() throws Exception {
		Asset asset = new Asset() {
			public Resource getResource() {
				return null;
			}

			public String toClientURL() {
				return "/a.png";
			}
		};
		assertSame(asset, image(asset));
		// An Asset comes back as the same instance, while null and an Integer both throw
		// IllegalArgumentException.
		for (Object wrong : new Object[] { null, Integer.valueOf(1) }) {
			try {
				image(wrong);
				fail("accepted " + wrong);
			} catch (IllegalArgumentException expected) {
			}
		}
	}
}
