package fr.ixsator.product.data.translator;

/**
 * Translator of the watchdog provider. The watchdog deletions answer only a status code, so there is
 * nothing to translate yet.
 */
public class WatchdogTranslator {
}
