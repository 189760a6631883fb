/*
 * Holds one section's departure, arrival and date from construction and hands them unchanged to an
 * ODScheduleButtonClickedCallback on each click. The clicked view itself is ignored.
 */
package fr.ixsator.product.presentation.infrastructure.listener;

import android.view.View;

import fr.ixsator.product.presentation.model.TripPointViewModel;
import fr.ixsator.product.presentation.view.callback.ODScheduleButtonClickedCallback;

import java.util.Date;

/**
 * Passes a tap on a section's schedule button to its callback, with the section's stops and date.
 */
public class ScheduleButtonClickListener implements View.OnClickListener {

    /**
     * TripDetailsActivity implements this callback by opening the direct schedules screen through
     * the application's Navigator.
     */
    private final ODScheduleButtonClickedCallback callback;
    private final TripPointViewModel departure;
    private final TripPointViewModel arrival;
    private final Date date;

    public ScheduleButtonClickListener(ODScheduleButtonClickedCallback callback, TripPointViewModel departure,
                                       TripPointViewModel arrival, Date date) {
        this.callback = callback;
        this.departure = departure;
        this.arrival = arrival;
        this.date = date;
    }

    @Override
    public void onClick(View view) {
        // The values are fixed at construction, so every tap reports the same stops and date, and
        // a different section needs its own listener.
        callback.onScheduleButtonClicked(departure, arrival, date);
    }
}
