package fr.ixsator.product.domain.usecase;

/**
 * A use case that may run beside others of its kind, its answers being told apart by their content.
 */
public interface ConcurrentUseCase {
	void execute();
}
