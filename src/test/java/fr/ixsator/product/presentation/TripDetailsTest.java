/*
 * Tests the trip details screen under MockServerApplication, so next-departure requests reach the
 * fixture's MockWebServer, on a screen 1000dp high so several sections fit. Each test opens the
 * activity with fixture sections and takes the bound holders by position. Taps go through click,
 * which runs what the tap posted, and the tests check the activities started, read through the
 * activity's shadow. Server answers default to the fixture's two departures, and a test changes
 * them before opening the screen, because binding triggers the request.
 */
package fr.ixsator.product.presentation;

import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import fr.ixsator.android.citalis.R;
import fr.ixsator.product.presentation.TripDetailsFixture.MockServerApplication;
import fr.ixsator.product.presentation.infrastructure.navigation.Navigator;
import fr.ixsator.product.presentation.model.LineViewModel;
import fr.ixsator.product.presentation.model.SectionViewModel;
import fr.ixsator.product.presentation.model.TripPointViewModel;
import fr.ixsator.product.presentation.view.activity.TripDetailsActivity;
import fr.ixsator.product.presentation.view.adapter.holder.SectionViewHolder;
import fr.ixsator.product.presentation.view.adapter.type.PublicSectionType;
import fr.ixsator.product.presentation.view.fragment.SectionPublicView;
import fr.ixsator.product.presentation.view.fragment.SectionTodView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import static fr.ixsator.product.presentation.TripDetailsFixture.awaitNextDepartures;
import static fr.ixsator.product.presentation.TripDetailsFixture.holder;
import static fr.ixsator.product.presentation.TripDetailsFixture.open;
import static fr.ixsator.product.presentation.TripDetailsFixture.publicSection;
import static fr.ixsator.product.presentation.TripDetailsFixture.todSection;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = MockServerApplication.class, qualifiers = "h1000dp")
public class TripDetailsTest {

    private static final String BOOKING_PAGE = "https://tod.example/book";

    private final MockServerApplication app = (MockServerApplication) RuntimeEnvironment.getApplication();

    @Test
    public void bindsBothKindsOfSection() {
        // Position 0 holds the public section and position 1 the on-demand one.
        TripDetailsActivity activity = open(publicSection(), todSection(BOOKING_PAGE));
        SectionPublicView publicView = holder(activity, 0);
        SectionTodView todView = holder(activity, 1);

        // The stop is given as "GARE CENTRALE" and shown as "Gare Centrale".
        assertEquals("Gare Centrale", publicView.departureName.getText().toString());
        assertEquals("C3", publicView.lineNumber.getText().toString());
        assertEquals("2 stops", publicView.stopsCount.getText().toString());
        // 1500 s is shown as "25 min".
        assertEquals("25 min", publicView.sectionDuration.getText().toString());
        // The section carries the last schedule message, so its notice shows.
        assertEquals(View.VISIBLE, publicView.lastScheduleMessage.getVisibility());
        assertEquals(View.GONE, publicView.alarmLayout.getVisibility());

        assertEquals("Mairie", todView.arrivalName.getText().toString());
        // The on-demand icon has a fixed background colour, not the line's "#6A1B9A".
        assertEquals(0xFF00838F, ((ColorDrawable) todView.itemView.findViewById(R.id.trip_details_item_section__tod_transport_icon).getBackground()).getColor());
        assertEquals(View.GONE, todView.lineNumberMacaron.getVisibility());
        assertEquals(View.GONE, todView.alarmLayout.getVisibility());
    }

    @Test
    public void stopCountExpandsAndCollapsesThePassingStops() {
        SectionPublicView view = holder(open(publicSection()), 0);
        // Passing stops start collapsed, and a tap on the stop count toggles them.
        assertEquals(View.GONE, view.passingStopsRecyclerView.getVisibility());

        view.stopsCount.performClick();
        assertEquals(View.VISIBLE, view.passingStopsRecyclerView.getVisibility());
        // The nested list lays out no children until it is measured and laid out. The 500 by 500
        // box gives it room to create the first stop's view.
        view.passingStopsRecyclerView.measure(0, 0);
        view.passingStopsRecyclerView.layout(0, 0, 500, 500);
        TextView firstStop = view.passingStopsRecyclerView.getChildAt(0).findViewById(R.id.passing_stop__name);
        // Passing stops keep the text they were given, in upper case, unlike the departure name.
        assertEquals("HOTEL DE VILLE", firstStop.getText().toString());

        view.stopsCount.performClick();
        assertEquals(View.GONE, view.passingStopsRecyclerView.getVisibility());
    }

    @Test
    public void lineDirectionAndDisruptionOpenTheirScreens() throws Exception {
        TripDetailsActivity activity = open(publicSection());
        SectionPublicView view = holder(activity, 0);

        click(view.itemView.findViewById(R.id.trip_details_section_item___line_direction));
        Intent lineDetails = shadowOf(activity).getNextStartedActivity();
        assertEquals(Navigator.ACTION_LINE_DETAILS, lineDetails.getAction());
        // The line id and direction come from the C3 line of the fixture's publicSection: 7 and 1.
        assertEquals(7, lineDetails.getIntExtra(Navigator.EXTRA_LINE_ID, 0));
        assertEquals(1, lineDetails.getIntExtra(Navigator.EXTRA_DIRECTION, 0));

        // The pause moves the millisecond clock past the first bind, so a date taken then would
        // fall before rebound and fail the last check.
        Thread.sleep(5);
        Date rebound = new Date();
        // Rebinding the same holder is what should refresh the date that the disruption screen
        // receives.
        view.bind(publicSection());
        view.sectionDisruption.performClick();
        Intent disruptions = shadowOf(activity).getNextStartedActivity();
        assertEquals(Navigator.ACTION_LINE_DISRUPTIONS, disruptions.getAction());
        // Here the line id travels as the string "7", while line details take it as an int.
        assertEquals("7", disruptions.getStringExtra(Navigator.EXTRA_LINE_ID));
        assertFalse(((Date) disruptions.getSerializableExtra(Navigator.EXTRA_DATE)).before(rebound));
    }

    @Test
    public void bothTodMarkersOpenThePageAndARebindWithoutUrlOrDisruptionShowsNeither() {
        // Opened with a disruption, so the marker starts visible.
        TripDetailsActivity activity = open(todSection(BOOKING_PAGE, true));
        SectionTodView view = holder(activity, 0);
        assertEquals(View.VISIBLE, view.sectionDisruption.getVisibility());

        // The departure marker and the arrival marker must each open the booking page in a view
        // intent.
        for (int marker : new int[]{R.id.trip_details_item_section__departure_marker, R.id.trip_details_item_section__arrival_marker}) {
            click(view.itemView.findViewById(marker));
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(BOOKING_PAGE, page.getDataString());
        }

        // Rebinding with an empty URL and no disruption must hide the marker and turn the taps
        // into no-ops.
        view.bind(todSection(""));
        assertEquals(View.GONE, view.sectionDisruption.getVisibility());
        click(view.itemView.findViewById(R.id.trip_details_item_section__departure_marker));
        // getNextStartedActivity returns null when no activity was started after the ones already
        // read.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nextDeparturesAreFetchedAndShownAndTheScheduleButtonOpensDirectSchedules() throws Exception {
        TripDetailsActivity activity = open(publicSection());

        // The default server body gives two departures, one per line.
        assertEquals("08:05 - 08:30\n08:20 - 08:45", awaitNextDepartures(activity, 0).getText().toString());
        assertEquals("/api/mobile/v1/GetNextPassingTime?DepartureId=11&ArrivalId=12&LineId=7&Direction=2", app.server.takeRequest().getPath());

        ((SectionPublicView) holder(activity, 0)).nextDepartureLayout.performClick();
        Intent schedules = shadowOf(activity).getNextStartedActivity();
        assertEquals(Navigator.ACTION_DIRECT_SCHEDULES, schedules.getAction());
        // The departure extra keeps the name as given, in upper case.
        assertEquals("GARE CENTRALE", ((TripPointViewModel) schedules.getSerializableExtra(Navigator.EXTRA_DEPARTURE)).getName());
    }

    @Test
    public void eachPublicSectionShowsItsOwnLinesDeparturesAndEveryBoundViewHasRoom() throws Exception {
        app.nextDeparturesByLine.put("12", "{\"statusCode\":200,\"nextDepartures\":[{\"departureTime\":\"2024-05-02T09:10:00\",\"arrivalTime\":\"2024-05-02T09:21:00\"}]}");
        // The three sections must all fit on the 1000dp screen so that each holder is laid out.
        TripDetailsActivity activity = open(publicSection(), publicSection(new LineViewModel(12, "12", "Marché - Port", "#0064B0", 1, 1, "City Bus", false, false)),
                todSection(BOOKING_PAGE));

        assertEquals("08:05 - 08:30\n08:20 - 08:45", awaitNextDepartures(activity, 0).getText().toString());
        assertEquals("09:10 - 09:21", awaitNextDepartures(activity, 1).getText().toString());
        SectionPublicView view = holder(activity, 1);
        SectionTodView todView = holder(activity, 2);
        for (View shown : new View[]{view.departureTime, view.lineNumber, todView.itemView.findViewById(R.id.trip_details_item_section__departure_marker)}) {
            // A zero width or height would mean the view was bound but squeezed out of the layout.
            assertTrue(shown.getWidth() > 0 && shown.getHeight() > 0);
        }
    }

    @Test
    public void failedNextDeparturesShowThatThereAreNone() throws Exception {
        // Set before opening, so the first request already fails with status 500.
        app.nextDepartures = new MockResponse().setResponseCode(500);

        assertEquals("No next departure", awaitNextDepartures(open(publicSection()), 0).getText().toString());
    }

    @Test
    public void alarmsTogglesAndReachTheirCallbackOrOpenTheSettingsDialog() {
        // Opened with no sections. The activity only hosts the holders built by hand below.
        TripDetailsActivity activity = open();
        List<Boolean> alarms = new ArrayList<>();
        // Inflated without a parent. assertAlarm attaches it to the screen's content before
        // binding.
        View publicRoot = LayoutInflater.from(activity).inflate(R.layout.item_section_public, null);
        // Built with the full constructor from the app's providers. alarms::add records each value
        // the alarm callback receives.
        assertAlarm(activity, alarms, publicSection(), new SectionPublicView(publicRoot, activity, app.getContentDescriptionProvider(),
                app.getTransportModeDrawableBuilder(), app.getSectionStopViewTripFollowBuilder(), app.getOperatorProvider(), app.getAdapterFactory(),
                PublicSectionType.TRIP_DETAILS, app.getUnitProvider(), app.getStringFormatter(), app.getCircularIconProvider(), alarms::add,
                app.getDialogBoxFactory(), app.getClickListenerFactory(), false, app.getUserNotificationPreferences(), app.getCommonUrlConfiguration(),
                app.getCustomAnimator(), app.getViewColorController(), app.getColorProvider(), app.getDrawablePainter(),
                activity.getSupportFragmentManager(), activity, app.getNavigator()));

        View todRoot = LayoutInflater.from(activity).inflate(R.layout.item_section_tod, null);
        // The on-demand holder takes the same arguments as the public one plus the on-demand
        // provider display mapper.
        assertAlarm(activity, alarms, todSection(BOOKING_PAGE), new SectionTodView(todRoot, activity, app.getContentDescriptionProvider(),
                app.getTransportModeDrawableBuilder(), app.getSectionStopViewTripFollowBuilder(), app.getOperatorProvider(), app.getAdapterFactory(),
                PublicSectionType.TRIP_DETAILS, app.getUnitProvider(), app.getStringFormatter(), app.getCircularIconProvider(), alarms::add,
                app.getDialogBoxFactory(), app.getClickListenerFactory(), false, app.getUserNotificationPreferences(), app.getCommonUrlConfiguration(),
                app.getCustomAnimator(), app.getViewColorController(), app.getColorProvider(), app.getDrawablePainter(),
                activity.getSupportFragmentManager(), activity, app.getNavigator(), app.getTodProviderDisplayInformationMapper()));
    }

    @Test
    public void updateCountersTick() {
        TripDetailsActivity activity = open(publicSection(), todSection(BOOKING_PAGE));
        SectionPublicView view = holder(activity, 0);
        SectionTodView todView = holder(activity, 1);
        TextView message = view.itemView.findViewById(R.id.trip_follow_card_fragment__update_message);

        // The counter counts whole seconds since this call, so 3.5 s of idling shows 3 s.
        view.startUpdateCounter("City Bus");
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("Times from City Bus", ((TextView) view.itemView.findViewById(R.id.trip_follow_card_fragment__update_provider)).getText().toString());
        assertEquals("Updated 3 s ago", message.getText().toString());
        // Starting again resets the count, so 1 s of idling shows 1 s rather than 4.5.
        view.startUpdateCounter("City Bus");
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("Updated 1 s ago", message.getText().toString());

        // Sets the count directly, with no looper time passing.
        todView.onCounterUpdated(5);
        assertEquals("Updated 5 s ago", ((TextView) todView.itemView.findViewById(R.id.trip_follow_card_fragment__update_message)).getText().toString());
    }

    /**
     * Binds the holder of the full constructor in the screen; with notifications on, a tap on the
     * alarm row turns the alarm on and the next one off; with them off, a tap opens the dialog.
     */
    private static void assertAlarm(TripDetailsActivity activity, List<Boolean> alarms, SectionViewModel section, SectionViewHolder view) {
        // The alarm row is found before the view is attached to the screen.
        View alarmLayout = view.itemView.findViewById(R.id.trip_details_item_section__alarm_layout);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view.itemView);
        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
        // The list is shared by both calls from the test, so it is cleared for each holder.
        alarms.clear();
        view.bind(section);

        // The first tap turns the alarm on and the second turns it off, so the callback receives
        // true and then false.
        click(alarmLayout);
        click(alarmLayout);
        assertEquals(Arrays.asList(true, false), alarms);

        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        // Bound again, so the holder sees that notifications are now off.
        view.bind(section);
        alarmLayout.performClick();
        // With notifications off, the tap opens a dialog and sends nothing to the callback.
        assertEquals(Arrays.asList(true, false), alarms);
        // The dialog's positive button opens the app's notification settings.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /**
     * Clicks, then runs what the click posted: ButterKnife takes no other click, in any test, until
     * its listener's post has run, and the dialog's buttons act through a post.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(view.getContext().getMainLooper()).idle();
    }
}
