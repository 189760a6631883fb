package fr.ixsator.product.domain.infrastructure.provider;

/**
 * Source of the airport companies. It declares no call of its own yet.
 */
public interface AirportCompanyProvider {
}
