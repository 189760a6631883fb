package fr.ixsator.product.data.exception;

/**
 * Carries a checked exception of the data layer, such as a database's SQLException, as an unchecked one.
 */
public class CustomRuntimeException extends RuntimeException {

    public CustomRuntimeException(Throwable cause) {
        super(cause);
    }
}
