/*
 * Ties each accessibility icon a line can show to its drawable resource; CircularIconProvider
 * reads the resource id through getDrawable.
 */
package fr.ixsator.product.presentation.view.controller;

import fr.ixsator.android.citalis.R;

/**
 * The accessibility icons of a line, with their drawables.
 */
public enum AccessibilityDrawableType {
    BIKE(R.drawable.generated__ic_accessibility_bike),
    DISABLED(R.drawable.generated__ic_accessibility_disabled);

    private final int drawable;

    AccessibilityDrawableType(int drawable) {
        this.drawable = drawable;
    }

    public int getDrawable() {
        return drawable;
    }
}
