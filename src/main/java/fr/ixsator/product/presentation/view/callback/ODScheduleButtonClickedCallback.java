package fr.ixsator.product.presentation.view.callback;

import fr.ixsator.product.presentation.model.TripPointViewModel;

import java.util.Date;

/**
 * Told when the schedule button of a section is tapped, with the section's two stops (origin and
 * destination) and the date the button was set up at.
 */
public interface ODScheduleButtonClickedCallback {

    void onScheduleButtonClicked(TripPointViewModel departure, TripPointViewModel arrival, Date date);
}
