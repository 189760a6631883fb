package fr.ixsator.product.domain.usecase;

/**
 * One action of the application, run by calling execute. Its result is posted on the event bus.
 */
public interface UseCase {
	void execute();
}
