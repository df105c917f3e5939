package net.sourceforge.bravatia.persist;

import org.apache.tapestry5.internal.services.AbstractSessionPersistentFieldStrategy;
import org.apache.tapestry5.services.Request;

/**
 * The "transaction" strategy: a value is kept in the session for the request that stores it and
 * for the next one, then {@link TransactionPersistentCleanFilter} drops it.
 */
public class TransactionPersistentFieldStrategy extends AbstractSessionPersistentFieldStrategy {

	/**
	 * The prefix of the session attributes of this strategy
	 */
	public static final String PREFIX = "transaction:";

	public TransactionPersistentFieldStrategy(Request request) {
		super(PREFIX, request);
	}

	/**
	 * Each store puts a new holder in the session, so that the clean filter sees a value stored
	 * again even when it is the same object.
	 */
	@Override
	protected Object convertApplicationValueToPersisted(Object newValue) {
		return new Object[] { newValue };
	}

	@Override
	protected Object convertPersistedToApplicationValue(Object persistedValue) {
		return ((Object[]) persistedValue)[0];
	}
}
