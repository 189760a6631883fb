/*
 * Builds one Intent per destination and starts it at once from the given Context. The app's own
 * screens are reached by the custom action strings, with their arguments as extras. The browser is
 * reached by ACTION_VIEW on the parsed URL, and notification settings by the system action with
 * the app's package. Nothing is kept between calls, so a single instance can serve every caller.
 */
package fr.ixsator.product.presentation.infrastructure.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import fr.ixsator.product.presentation.model.TripPointViewModel;

import java.util.Date;

/**
 * Opens the screens the trip details lead to: the line details, line disruptions and direct
 * schedules screens of the app by their actions, and the system's web browser and notification
 * settings.
 */
public class Navigator {

    public static final String ACTION_LINE_DETAILS = "fr.ixsator.product.action.LINE_DETAILS";
    public static final String ACTION_LINE_DISRUPTIONS = "fr.ixsator.product.action.LINE_DISRUPTIONS";
    public static final String ACTION_DIRECT_SCHEDULES = "fr.ixsator.product.action.DIRECT_SCHEDULES";
    /**
     * These keys are shared with the screens that read these Intents. EXTRA_LINE_ID holds an int
     * from openLineDetails but a String from openLineDisruptions, so a reader must use the getter
     * that matches its screen. EXTRA_DATE is shared by the disruptions and direct schedules
     * Intents.
     */
    public static final String EXTRA_LINE_ID = "line_id";
    public static final String EXTRA_LINE_NAME = "line_name";
    public static final String EXTRA_LINE_NUMBER = "line_number";
    public static final String EXTRA_LINE_COLOR = "line_color";
    public static final String EXTRA_DIRECTION = "direction";
    public static final String EXTRA_DATE = "date";
    public static final String EXTRA_DEPARTURE = "departure";
    public static final String EXTRA_ARRIVAL = "arrival";

    public void openLineDetails(Context context, int lineId, int direction) {
        context.startActivity(new Intent(ACTION_LINE_DETAILS).putExtra(EXTRA_LINE_ID, lineId).putExtra(EXTRA_DIRECTION, direction));
    }

    public void openLineDisruptions(Context context, String lineName, String lineId, String lineNumber, String lineColor, Date date) {
        // Date is Serializable, so the date travels as a Serializable extra and is read back with
        // getSerializableExtra. A null date is put as an absent value.
        context.startActivity(new Intent(ACTION_LINE_DISRUPTIONS).putExtra(EXTRA_LINE_NAME, lineName).putExtra(EXTRA_LINE_ID, lineId)
                .putExtra(EXTRA_LINE_NUMBER, lineNumber).putExtra(EXTRA_LINE_COLOR, lineColor).putExtra(EXTRA_DATE, date));
    }

    public void openDirectSchedules(Context context, TripPointViewModel departure, TripPointViewModel arrival, Date date) {
        // TripPointViewModel is Serializable, so both stops go as Serializable extras. Every field
        // they hold must stay Serializable for the Intent to be written.
        context.startActivity(new Intent(ACTION_DIRECT_SCHEDULES).putExtra(EXTRA_DEPARTURE, departure).putExtra(EXTRA_ARRIVAL, arrival)
                .putExtra(EXTRA_DATE, date));
    }

    public void openWebUrl(Context context, String url) {
        // startActivity throws ActivityNotFoundException when no installed app handles the URL's
        // scheme.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void openNotificationSettings(Context context) {
        // The package extra sends the system settings to this app's own notification page rather
        // than to a list of all apps.
        context.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()));
    }
}
