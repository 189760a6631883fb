package fr.ixsator.product.presentation.infrastructure.drawable;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Recolours a drawable, such as a view's background, without touching the other drawables loaded
 * from the same resource.
 */
public class DrawablePainter {

    public void paint(Drawable drawable, int color, PorterDuff.Mode mode) {
        drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, mode));
    }
}
