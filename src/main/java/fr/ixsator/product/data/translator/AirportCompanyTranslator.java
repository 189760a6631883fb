package fr.ixsator.product.data.translator;

/**
 * Translator of the airport company provider, which makes no request yet, so there is nothing to
 * translate.
 */
public class AirportCompanyTranslator {
}
