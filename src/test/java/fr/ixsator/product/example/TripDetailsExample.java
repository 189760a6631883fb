package fr.ixsator.product.example;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.ixsator.product.domain.model.Message;
import fr.ixsator.product.domain.type.TripPointType;
import fr.ixsator.product.presentation.TripDetailsFixture;
import fr.ixsator.product.presentation.model.LineViewModel;
import fr.ixsator.product.presentation.model.SectionViewModel;
import fr.ixsator.product.presentation.model.SectionViewModel.SectionType;
import fr.ixsator.product.presentation.model.SectionViewModel.TransportModeType;
import fr.ixsator.product.presentation.model.StepViewModel;
import fr.ixsator.product.presentation.model.TripPointDetailsViewModel;
import fr.ixsator.product.presentation.model.TripPointViewModel;
import fr.ixsator.product.presentation.view.activity.TripDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

/**
 * Example: opens the trip details screen of the app the manifest starts, with a section of line T1
 * and one of line 12 of the server stand-in's data and a transport on demand section, waits for
 * the next departures that the stand-in gives each line, and prints the texts the screen shows,
 * section by section.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TripDetailsExample {

    @Test
    public void printsTheTripDetailsScreen() throws Exception {
        // The same date goes to every trip point. The texts the screen shows come from the
        // "08:00"-style strings.
        Date now = new Date();
        // 08:00 to 08:07 is 7 minutes, which is the 420 s duration. The last schedule message goes
        // only on this first section.
        SectionViewModel lineT1 = new SectionViewModel(
                new TripPointDetailsViewModel(1101, 1101, "GARE CENTRALE", "Lyon", TripPointType.PHYSICAL_STOP, 45.7605, 4.8597, now, "08:00", "", true),
                new TripPointDetailsViewModel(1103, 1103, "UNIVERSITE", "Lyon", TripPointType.PHYSICAL_STOP, 45.7486, 4.8412, now, "08:07", "", false),
                new LineViewModel(1, "T1", "Gare Centrale - Campus", "#E2001A", 1, 1, "City Tram", true, true),
                SectionType.DEPARTURE, TransportModeType.TRAMWAY, "Campus", 420,
                Arrays.asList(new StepViewModel(new TripPointViewModel(1102, "PLACE DU MARCHE", "Lyon", 45.7578, 4.832, TripPointType.PHYSICAL_STOP, null))),
                Collections.singletonList(Message.LAST_SCHEDULE), false, null, "1.90 EUR", false, false, false, false, false,
                "Tram T1 to Campus", "1 stop", ", tap to open");
        // 08:10 to 08:21 is 11 minutes, which is 660 s. The empty message list shows no last
        // schedule notice here.
        SectionViewModel line12 = new SectionViewModel(
                new TripPointDetailsViewModel(1102, 1102, "PLACE DU MARCHE", "Lyon", TripPointType.PHYSICAL_STOP, 45.7578, 4.832, now, "08:10", "", false),
                new TripPointDetailsViewModel(1202, 1202, "PORT", "Lyon", TripPointType.PHYSICAL_STOP, 45.7702, 4.8105, now, "08:21", "", false),
                new LineViewModel(12, "12", "Place du Marche - Port", "#0064B0", 1, 1, "City Bus", false, false),
                SectionType.STEP, TransportModeType.BUS, "Port", 660,
                Arrays.asList(new StepViewModel(new TripPointViewModel(1201, "HOPITAL", "Lyon", 45.7641, 4.8212, TripPointType.PHYSICAL_STOP, null))),
                Collections.emptyList(), false, null, "1.90 EUR", false, false, false, false, false,
                "Bus 12 to Port", "1 stop", ", tap to open");
        TripDetailsActivity activity = TripDetailsFixture.open(lineT1, line12, TripDetailsFixture.todSection("https://tod.example/book"));
        // The on-demand section at position 2 is not awaited. Each wait returns after about 2 s
        // even if no times came, so the print may show an empty panel.
        TripDetailsFixture.awaitNextDepartures(activity, 0);
        TripDetailsFixture.awaitNextDepartures(activity, 1);

        RecyclerView sections = TripDetailsFixture.sectionList(activity);
        // getChildCount counts only laid-out children. Pairing child i with adapter position i
        // holds because the list is not scrolled.
        for (int position = 0; position < sections.getChildCount(); position++) {
            RecyclerView.ViewHolder holder = sections.findViewHolderForAdapterPosition(position);
            System.out.println("Section " + (position + 1) + " (" + holder.getClass().getSimpleName() + ")");
            print(holder.itemView);
        }
    }

    /**
     * Prints depth-first, in child order, one line per visible TextView that has text.
     */
    private static void print(View view) {
        // A hidden view returns before its children are reached, so a GONE or INVISIBLE group
        // hides its whole subtree from the print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A view without an id prints an empty name. Otherwise the id's entry name is printed,
            // such as "next_departure__times".
            String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            // Line breaks become " | ", so two departures "08:05 - 08:30\n08:20 - 08:45" print on
            // a single line.
            System.out.println("  " + name + ": " + ((TextView) view).getText().toString().replace("\n", " | "));
        }
        if (view instanceof ViewGroup) {
            for (int child = 0; child < ((ViewGroup) view).getChildCount(); child++) {
                print(((ViewGroup) view).getChildAt(child));
            }
        }
    }
}
