package fr.ixsator.product.domain.repository;

import fr.ixsator.product.domain.model.User;

/**
 * The user logged in on this device.
 */
public interface UserRepository {
	/**
	 * What getUser returns when no user is logged in.
	 */
	User NO_USER = new User("", "");

	User getUser();

	void removeUser();
}
