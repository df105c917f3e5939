package com.brasaro.tapestry;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.apache.tapestry5.dom.Document;
import org.apache.tapestry5.internal.test.TestableRequest;
import org.apache.tapestry5.internal.test.TestableResponse;
import org.apache.tapestry5.json.JSONObject;
import org.apache.tapestry5.test.PageTester;

/**
 * A PageTester for the application that can also send a link as an XHR request and read the JSON
 * reply, as the browser's zone updates do.
 */
public class XhrPageTester extends PageTester {
	private static boolean xhr;

	private static StringWriter reply;

	private static final Map<String, String> parameters = new HashMap<String, String>();

	/**
	 * The attributes of the current request, which PageTester would keep from one request to the
	 * next
	 */
	private static final Map<Object, Object> attributes = new HashMap<Object, Object>();

	public XhrPageTester() {
		super("com.brasaro.tapestry", "app", "src/main/webapp", XhrModule.class);
	}

	/**
	 * @param path the path of the link in the application, such as /index.zone?name=value
	 * @return the JSON reply to the link, sent as an XHR request
	 */
	public JSONObject clickXhr(String path) {
		return new JSONObject(sendXhr(path));
	}

	/**
	 * @param path the path of the link in the application, such as /index.zone?name=value
	 * @return the text of the reply to the link, sent as an XHR request
	 */
	public synchronized String sendXhr(String path) {
		xhr = true;
		reply = new StringWriter();
		parameters.clear();
		String[] parts = path.split("[?&=]");
		for (int i = 1; i < parts.length; i += 2) {
			parameters.put(parts[i], parts[i + 1]);
		}
		try {
			Document link = new Document();
			link.newRootElement("a").attribute("href", "/foo" + parts[0]);
			try {
				clickLink(link.getRootElement());
			} catch (RuntimeException e) {
				// PageTester expects a rendered document, which an XHR reply is not
				if (reply.getBuffer().length() == 0) {
					throw e;
				}
			}
			return reply.toString();
		} finally {
			xhr = false;
		}
	}

	/**
	 * Each request has its own attributes. While an XHR link is sent, the request says so and takes
	 * its parameters, and the response writes the reply.
	 */
	public static class XhrModule {
		public static TestableRequest decorateTestableRequest(TestableRequest delegate) {
			return decorate(TestableRequest.class, delegate);
		}

		public static TestableResponse decorateTestableResponse(TestableResponse delegate) {
			return decorate(TestableResponse.class, delegate);
		}

		private static <T> T decorate(final Class<T> type, final T delegate) {
			return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type },
					new InvocationHandler() {
						public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
							String name = method.getName();
							if (name.equals("clear") && type == TestableRequest.class) {
								attributes.clear();
							}
							if (name.equals("getAttribute")) {
								return attributes.get(args[0]);
							}
							if (name.equals("setAttribute")) {
								return attributes.put(args[0], args[1]);
							}
							if (xhr && name.equals("isXHR")) {
								return true;
							}
							if (xhr && name.equals("getParameter") && parameters.containsKey(args[0])) {
								return parameters.get(args[0]);
							}
							if (xhr && name.equals("getPrintWriter")) {
								return new PrintWriter(reply);
							}
							try {
								return method.invoke(delegate, args);
							} catch (InvocationTargetException e) {
								throw e.getCause();
							}
						}
					}));
		}
	}
}
