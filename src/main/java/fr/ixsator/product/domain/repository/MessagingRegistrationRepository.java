package fr.ixsator.product.domain.repository;

/**
 * The push messaging token of this device, null when there is none.
 */
public interface MessagingRegistrationRepository {
	String getToken();

	void setToken(String token);
}
