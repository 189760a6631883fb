package fr.ixsator.product.presentation.infrastructure.listener.factory;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import fr.ixsator.product.presentation.infrastructure.listener.ScheduleButtonClickListener;
import fr.ixsator.product.presentation.infrastructure.navigation.Navigator;
import fr.ixsator.product.presentation.model.TripPointViewModel;
import fr.ixsator.product.presentation.view.callback.ODScheduleButtonClickedCallback;

import java.util.Date;

/**
 * Makes the click listeners of the trip details: the disruption icon, the schedule button and the
 * notification settings button of a dialog.
 */
public class ClickListenerFactory {

    private final Navigator navigator;

    public ClickListenerFactory(Navigator navigator) {
        this.navigator = navigator;
    }

    /**
     * Opens the disruptions of the line as they are at date.
     */
    public View.OnClickListener createDisruptionClickListener(Context context, String lineName, String lineId, String lineNumber,
                                                              String lineColor, Date date) {
        return view -> navigator.openLineDisruptions(context, lineName, lineId, lineNumber, lineColor, date);
    }

    public ScheduleButtonClickListener createScheduleButtonClickListener(ODScheduleButtonClickedCallback callback, TripPointViewModel departure,
                                                                         TripPointViewModel arrival, Date date) {
        return new ScheduleButtonClickListener(callback, departure, arrival, date);
    }

    public DialogInterface.OnClickListener createNotificationSettingsClickListener(Context context) {
        return (dialog, which) -> navigator.openNotificationSettings(context);
    }
}
