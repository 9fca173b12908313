/*
 * Accepts a non-null session when Session.hasAnyAttributes finds any of the given attributes on
 * it; a null session is rejected without consulting the list.
 */
package nz.co.garlerex.android.movie.abc.predicates;

import java.util.List;

import nz.co.garlerex.android.movie.abc.models.Session;

import com.google.common.base.Predicate;

public class SessionAttributesPredicate implements Predicate<Session> {

	private final List<String> mAttributes;

	public SessionAttributesPredicate(List<String> attributes) {
		this.mAttributes = attributes;
	}

	@Override
	public boolean apply(Session session) {
		if (session != null) {
			return Session.hasAnyAttributes(mAttributes, session);
		}
		return false;
	}

}
