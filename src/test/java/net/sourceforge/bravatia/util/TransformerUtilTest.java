/*
 * Converts tree models with TransformerUtil.toJSONObject and compares the result with literal JSON
 * objects. Bean trees built as lists, as arrays or from annotated beans must all give BEANS.
 */
package net.sourceforge.bravatia.util;

import static org.junit.Assert.assertEquals;

import net.sourceforge.bravatia.comodel.tree.impl.SimpleTreeModel;
import net.sourceforge.bravatia.comodel.tree.impl.SimpleTreeNodeModel;

import org.apache.tapestry5.json.JSONObject;
import org.junit.Test;

import com.brasaro.tapestry.services.ComponentNameList.ComponentNameNode;
import com.brasaro.tapestry.util.DataUtil;

public class TransformerUtilTest {
	/**
	 * Each item's path lists its index at every level from the root: bean12 is the second child of
	 * bean1, which is the first child of the root, so its path is '0.0.1'.
	 */
	private static final JSONObject BEANS = new JSONObject("{identifier:'id',label:'label',items:[{id:'beanRoot',"
			+ "label:'Bean root',path:'0',children:[{id:'bean1',label:'Bean 1',path:'0.0',children:["
			+ "{id:'bean11',label:'Bean 1.1',path:'0.0.0'},{id:'bean12',label:'Bean 1.2',path:'0.0.1'}]},"
			+ "{id:'bean2',label:'Bean 2',path:'0.1'}]}]}");

	@Test
	public void simpleModelGivesItsNodesAndNoChildrenForALeaf() {
		SimpleTreeNodeModel root = new SimpleTreeNodeModel("r", "R").addChild(new SimpleTreeNodeModel("c", "C"));
		// The leaf c gets no children key, unlike the root.
		assertEquals(new JSONObject("{identifier:'id',label:'label',items:[{id:'r',label:'R',path:'0',"
				+ "children:[{id:'c',label:'C',path:'0.0'}]}]}"), TransformerUtil.toJSONObject(new SimpleTreeModel(
				root)));
	}

	@Test
	public void modelWithoutRootGivesNoItem() {
		// With no root, the items array is empty rather than absent.
		assertEquals(new JSONObject("{identifier:'id',label:'label',items:[]}"), TransformerUtil
				.toJSONObject(new SimpleTreeModel()));
	}

	@Test
	public void beanModelReadsChildrenFromListOrArray() {
		assertEquals(BEANS, TransformerUtil.toJSONObject(DataUtil.createBeanTreeModel()));
		assertEquals(BEANS, TransformerUtil.toJSONObject(DataUtil.createArrayBeanTreeModel()));
	}

	@Test
	public void annotatedBeansAreParsedAsModels() {
		// ComponentNameNode takes its id as the first argument and its label as the fourth, so the
		// JSON shows id 'p' with label 'Page'.
		assertEquals(BEANS, TransformerUtil.toJSONObject(TransformerUtil.parseBeanAsTreeModel(DataUtil.buildTree())));

		ComponentNameNode root = new ComponentNameNode("r", null, null, "Pages", "root");
		root.addChild(new ComponentNameNode("p", "a.b.Page", "b/Page", "Page", "page"));
		assertEquals(new JSONObject("{identifier:'id',label:'label',items:[{id:'r',label:'Pages',path:'0',"
				+ "children:[{id:'p',label:'Page',path:'0.0'}]}]}"), TransformerUtil.toJSONObject(TransformerUtil
				.parseBeanAsTreeModel(root)));
	}

	@Test(expected = IllegalArgumentException.class)
	public void beanWithoutAnnotationIsRefused() {
		// A plain String carries no tree annotation, so parsing it throws
		// IllegalArgumentException.
		TransformerUtil.parseBeanAsTreeModel("no tree");
	}
}
