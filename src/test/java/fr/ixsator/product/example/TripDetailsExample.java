package fr.ixsator.product.example;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.ixsator.product.presentation.TripDetailsFixture;
import fr.ixsator.product.presentation.TripDetailsFixture.MockServerApplication;
import fr.ixsator.product.presentation.view.activity.TripDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Example: opens the trip details screen with a public transport section and a transport on demand
 * section, waits for the next departures, and prints the texts the screen shows, section by section.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MockServerApplication.class, qualifiers = "h2000dp")
public class TripDetailsExample {

    @Test
    public void printsTheTripDetailsScreen() throws Exception {
        TripDetailsActivity activity = TripDetailsFixture.open(TripDetailsFixture.publicSection(),
                TripDetailsFixture.todSection("https://tod.example/book"));
        TripDetailsFixture.awaitNextDepartures(activity);

        RecyclerView sections = TripDetailsFixture.sectionList(activity);
        for (int position = 0; position < sections.getChildCount(); position++) {
            RecyclerView.ViewHolder holder = sections.findViewHolderForAdapterPosition(position);
            System.out.println("Section " + (position + 1) + " (" + holder.getClass().getSimpleName() + ")");
            print(holder.itemView);
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            System.out.println("  " + name + ": " + ((TextView) view).getText().toString().replace("\n", " | "));
        }
        if (view instanceof ViewGroup) {
            for (int child = 0; child < ((ViewGroup) view).getChildCount(); child++) {
                print(((ViewGroup) view).getChildAt(child));
            }
        }
    }
}
