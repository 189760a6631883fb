package fr.ixsator.product.presentation.infrastructure.resources;

/**
 * Gives the spoken descriptions of the screens' views; the section holders keep it.
 */
public class ContentDescriptionProvider {
}
