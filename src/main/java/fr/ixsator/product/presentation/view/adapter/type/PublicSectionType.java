package fr.ixsator.product.presentation.view.adapter.type;

import android.view.View;
import android.widget.ImageView;

/**
 * How a public transport section shows its passing stops: folded behind the stop count on the trip
 * details, always listed while the trip is followed.
 */
public enum PublicSectionType {
    /**
     * Passing stops folded behind the stop count; duration and dotted lines shown.
     */
    TRIP_DETAILS(true),
    /**
     * Passing stops always listed; no duration nor dotted lines.
     */
    TRIP_FOLLOW(false);

    private final boolean collapsible;

    PublicSectionType(boolean collapsible) {
        this.collapsible = collapsible;
    }

    public boolean isCollapsible() {
        return collapsible;
    }

    public void setupDottedLine(ImageView dottedLine) {
        dottedLine.setVisibility(collapsible ? View.VISIBLE : View.GONE);
    }

    public void setupDurationView(View durationView) {
        durationView.setVisibility(collapsible ? View.VISIBLE : View.GONE);
    }
}
