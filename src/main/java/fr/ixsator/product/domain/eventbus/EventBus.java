package fr.ixsator.product.domain.eventbus;

/**
 * Carries the answers of the use cases to their subscribers.
 */
public interface EventBus {
	void post(Object event);
}
