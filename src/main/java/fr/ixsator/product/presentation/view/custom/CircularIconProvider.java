package fr.ixsator.product.presentation.view.custom;

import android.graphics.PorterDuff;
import android.widget.ImageView;

import fr.ixsator.product.presentation.infrastructure.resources.ColorProvider;
import fr.ixsator.product.presentation.view.controller.AccessibilityDrawableType;

/**
 * Puts the round accessibility icons in their image views.
 */
public class CircularIconProvider {

    private final ColorProvider colorProvider;

    public CircularIconProvider(ColorProvider colorProvider) {
        this.colorProvider = colorProvider;
    }

    /**
     * @param colorHex the colour the icon is tinted with by mode, or null to keep the icon's own
     */
    public void applyAccessibilityIcon(ImageView imageView, String colorHex, AccessibilityDrawableType type, PorterDuff.Mode mode) {
        imageView.setImageResource(type.getDrawable());
        if (colorHex != null) {
            imageView.setColorFilter(colorProvider.getColor(colorHex), mode);
        }
    }
}
