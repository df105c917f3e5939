/*
 * Takes a snapshot of the "transaction:" session attributes before Tapestry handles the request,
 * then clears each one whose holder is still the same object afterwards.
 * TransactionPersistentFieldStrategy wraps each store in a new array, so an identity check tells a
 * value stored again apart from one left over. A value stored in one request is not in that
 * request's snapshot. It is in the next request's snapshot and is cleared at the end of that
 * request unless stored again.
 */
package net.sourceforge.bravatia.persist;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.tapestry5.services.Request;
import org.apache.tapestry5.services.RequestFilter;
import org.apache.tapestry5.services.RequestHandler;
import org.apache.tapestry5.services.Response;
import org.apache.tapestry5.services.Session;

/**
 * Drops the transaction values that were in the session when a request handled by Tapestry
 * started and that the request did not store again.
 */
public class TransactionPersistentCleanFilter implements RequestFilter {

	public boolean service(Request request, Response response, RequestHandler handler) throws IOException {
		Map<String, Object> stored = new HashMap<String, Object>();
		// With false, no session is created for a request that had none, and the snapshot stays
		// empty.
		Session session = request.getSession(false);
		if (session != null) {
			for (String name : session.getAttributeNames(TransactionPersistentFieldStrategy.PREFIX)) {
				stored.put(name, session.getAttribute(name));
			}
		}
		boolean handled = handler.service(request, response);
		// The session is fetched again, since the handler may have created or invalidated it.
		session = request.getSession(false);
		if (handled && session != null && !session.isInvalidated()) {
			for (Map.Entry<String, Object> entry : stored.entrySet()) {
				// This compares identity, not equals, so a new holder with an equal value still
				// counts as stored again.
				if (session.getAttribute(entry.getKey()) == entry.getValue()) {
					session.setAttribute(entry.getKey(), null);
				}
			}
		}
		return handled;
	}
}
