package fr.ixsator.product.presentation.infrastructure.resources;

import android.graphics.Color;

/**
 * Turns the colours the server and the resources give as text into colour values.
 */
public class ColorProvider {

    /**
     * @param colorHex "#RRGGBB" or "#AARRGGBB"
     */
    public int getColor(String colorHex) {
        return Color.parseColor(colorHex);
    }
}
