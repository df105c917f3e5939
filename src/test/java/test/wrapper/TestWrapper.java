/*
 * Round-trips test objects through ObjectEncoderImpl. Each test encodes an object to a string,
 * decodes that string back and asserts that the result equals the original under the value
 * comparison its class defines. The standard serializer runs on SerializableObject and the XML
 * serializer on UnSerializableObject. Each is tried with a 100-entry array, with an empty seed and
 * an empty array, and with a null seed and an empty array. The encoded text and the recovered
 * object are printed for inspection.
 */
package test.wrapper;

import junit.framework.TestCase;

import net.sourceforge.bravatia.objencoder.IObjectEncoder;
import net.sourceforge.bravatia.objencoder.impl.ObjectEncoderImpl;
import net.sourceforge.bravatia.objencoder.impl.StandandSerializer;
import net.sourceforge.bravatia.objencoder.impl.XmlSerializer;

public class TestWrapper extends TestCase {

	/**
	 * A fresh encoder is built on every call, so no encoder instance is shared between tests.
	 */
	private IObjectEncoder getStandardSerializer() {
		return new ObjectEncoderImpl(new StandandSerializer());
	}

	private IObjectEncoder getXMLSerializer() {
		return new ObjectEncoderImpl(new XmlSerializer());
	}

	// ========================================= Junit 开始 =======================================
	public void testStandardWrapper() {
		IObjectEncoder objectWrapperEncoder = getStandardSerializer();
		SerializableObject obj = new SerializableObject("StandandSerializer", 100);
		String sc = objectWrapperEncoder.encode(obj);
		System.out.println(sc);
		Object recorved = objectWrapperEncoder.decode(sc);
		System.out.println(recorved);

		assertEquals(obj, recorved);
	}

	public void testXMLWrapper() {
		IObjectEncoder objectWrapperEncoder = getXMLSerializer();
		// Uses the class without the Serializable marker. Its equals checks the seed and all 100
		// entries, so the decoded object must keep every one of them.
		UnSerializableObject obj = new UnSerializableObject("XmlSerializer", 100);
		String sc = objectWrapperEncoder.encode(obj);
		System.out.println(sc);
		Object recorved =  objectWrapperEncoder.decode(sc);
		System.out.println(recorved);

		assertEquals(obj, recorved);
	}

	public void testStandardWrapper2() {
		IObjectEncoder objectWrapperEncoder = getStandardSerializer();
		SerializableObject obj = new SerializableObject("", 0);
		String sc = objectWrapperEncoder.encode(obj);
		System.out.println(sc);
		Object recorved = objectWrapperEncoder.decode(sc);
		System.out.println(recorved);

		assertEquals(obj, recorved);
	}

	public void testStandardWrapper3() {
		IObjectEncoder objectWrapperEncoder = getStandardSerializer();
		// A null seed with size 0 still leaves name as an empty array rather than null. Equality
		// therefore needs a decoded array that exists and is empty, plus a null seed.
		SerializableObject obj = new SerializableObject(null, 0);
		String sc = objectWrapperEncoder.encode(obj);
		System.out.println(sc);
		Object recorved =  objectWrapperEncoder.decode(sc);
		System.out.println(recorved);

		assertEquals(obj, recorved);
	}

	public void testXMLWrapper2() {
		IObjectEncoder objectWrapperEncoder = getXMLSerializer();
		UnSerializableObject obj = new UnSerializableObject("", 0);
		String sc = objectWrapperEncoder.encode(obj);
		System.out.println(sc);
		Object recorved = objectWrapperEncoder.decode(sc);
		System.out.println(recorved);

		assertEquals(obj, recorved);
	}

	public void testXMLWrapper3() {
		IObjectEncoder objectWrapperEncoder = getXMLSerializer();
		UnSerializableObject obj = new UnSerializableObject(null, 0);
		String sc = objectWrapperEncoder.encode(obj);
		System.out.println(sc);
		Object recorved = objectWrapperEncoder.decode(sc);
		System.out.println(recorved);

		assertEquals(obj, recorved);
	}

}
