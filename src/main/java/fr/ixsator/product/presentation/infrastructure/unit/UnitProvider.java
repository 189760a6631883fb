package fr.ixsator.product.presentation.infrastructure.unit;

import java.util.Locale;

/**
 * Formats quantities for display.
 */
public class UnitProvider {

    /**
     * @return "45 min" under an hour, "1 h 05" from an hour on
     */
    public String formatDuration(int seconds) {
        int minutes = seconds / 60;
        if (minutes < 60) {
            return minutes + " min";
        }
        return String.format(Locale.ROOT, "%d h %02d", minutes / 60, minutes % 60);
    }
}
