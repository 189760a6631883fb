package fr.ixsator.product.presentation.view.callback;

/**
 * Told when the user switches a section's alarm on or off.
 */
public interface PublicSectionAlarmUpdateCallback {

    /**
     * For the holders built without alarm: ignores every change.
     */
    PublicSectionAlarmUpdateCallback EMPTY = isChecked -> { };

    void onAlarmUpdated(boolean isChecked);
}
