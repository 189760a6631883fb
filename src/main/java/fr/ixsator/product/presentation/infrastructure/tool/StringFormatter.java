package fr.ixsator.product.presentation.infrastructure.tool;

import java.util.Locale;

/**
 * Formats the names the server gives for display.
 */
public class StringFormatter {

    /**
     * Starts each word of the name with a capital and puts the rest in lower case: "GARE DU NORD"
     * gives "Gare Du Nord".
     */
    public String formatName(String name) {
        StringBuilder formatted = new StringBuilder(name.toLowerCase(Locale.getDefault()));
        for (int index = 0; index < formatted.length(); index++) {
            if (index == 0 || formatted.charAt(index - 1) == ' ' || formatted.charAt(index - 1) == '-') {
                formatted.setCharAt(index, Character.toUpperCase(formatted.charAt(index)));
            }
        }
        return formatted.toString();
    }
}
