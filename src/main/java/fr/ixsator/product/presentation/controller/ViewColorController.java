package fr.ixsator.product.presentation.controller;

import android.graphics.Color;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

/**
 * Keeps text readable on a coloured background, such as a line number on its line's colour.
 */
public class ViewColorController {

    /**
     * Writes the text in black on a light background colour, in white on a dark one.
     *
     * @param backgroundColorHex "#RRGGBB" or "#AARRGGBB"
     */
    public void applyTextColor(String backgroundColorHex, TextView textView) {
        boolean lightBackground = ColorUtils.calculateLuminance(Color.parseColor(backgroundColorHex)) > 0.5;
        textView.setTextColor(lightBackground ? Color.BLACK : Color.WHITE);
    }
}
