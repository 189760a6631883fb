/*
 * Carries no data, so the class itself is the whole message.
 */
package fr.ixsator.product.domain.eventbus.answer;

public class FavoriteUnknownErrorAnswer {
}
