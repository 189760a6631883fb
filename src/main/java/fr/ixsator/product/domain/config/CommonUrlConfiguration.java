package fr.ixsator.product.domain.config;

/**
 * The URLs shared by the screens. The view holders keep it for the pages they open.
 */
public class CommonUrlConfiguration {
}
