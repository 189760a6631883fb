package fr.ixsator.product.presentation.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import fr.ixsator.android.citalis.R;
import fr.ixsator.product.data.http.HttpRequestMaker;
import fr.ixsator.product.data.http.response.GetNextDepartureResponse;
import fr.ixsator.product.data.http.response.HttpCallback;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;
import fr.ixsator.product.presentation.TransportApplication;

import java.io.IOException;
import java.util.Date;

/**
 * Panel of a public transport section listing the line's next passing times from the section's
 * departure stop to its arrival stop, as the server gives them now. It is placed in the container
 * whose id it was created with.
 */
public class NextDepartureFragment extends Fragment {

    private static final String ARG_CONTAINER_ID = "container_id";
    private static final String ARG_DEPARTURE_ID = "departure_id";
    private static final String ARG_ARRIVAL_ID = "arrival_id";
    private static final String ARG_LINE_ID = "line_id";
    private static final String ARG_DIRECTION = "direction";

    /**
     * The section's dates and the last flag are not used: the server answers with the passing
     * times that follow the request.
     */
    public static NextDepartureFragment newInstance(int containerId, int departureId, int arrivalId, String lineId, int direction,
                                                    Date departureDate, Date arrivalDate, boolean showSchedules) {
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_CONTAINER_ID, containerId);
        arguments.putInt(ARG_DEPARTURE_ID, departureId);
        arguments.putInt(ARG_ARRIVAL_ID, arrivalId);
        arguments.putString(ARG_LINE_ID, lineId);
        arguments.putInt(ARG_DIRECTION, direction);
        NextDepartureFragment fragment = new NextDepartureFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public int getContainerId() {
        return getArguments().getInt(ARG_CONTAINER_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_next_departure, container, false);
    }

    /**
     * Asks the server on a thread of its own and shows the answer on the main thread.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView times = view.findViewById(R.id.next_departure__times);
        HttpRequestMaker requestMaker = ((TransportApplication) requireContext().getApplicationContext()).getHttpRequestMaker();
        Bundle arguments = getArguments();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String text;
            try {
                text = format(requestMaker.fetchNextDeparture(arguments.getInt(ARG_DEPARTURE_ID), arguments.getInt(ARG_ARRIVAL_ID),
                        arguments.getString(ARG_LINE_ID), arguments.getInt(ARG_DIRECTION)));
            } catch (IOException e) {
                text = null;
            }
            String shown = text == null ? view.getContext().getString(R.string.next_departure__unavailable) : text;
            mainHandler.post(() -> times.setText(shown));
        }).start();
    }

    /**
     * @return one "08:05 - 08:20" line per passing, null when the server gave none
     */
    private static String format(HttpCallback<GetNextDepartureResponse> callback) {
        GetNextDepartureResponse response = callback.getBody();
        if (!callback.isSuccessful() || response == null || !StatusCodeType.fromCode(response.statusCode).isSuccess()) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (GetNextDepartureResponse.NextDeparture next : response.nextDepartures) {
            // "yyyy-MM-dd'T'HH:mm:ss": the hours and minutes are characters 11 to 16.
            text.append(text.length() == 0 ? "" : "\n")
                    .append(next.departureTime, 11, 16).append(" - ").append(next.arrivalTime, 11, 16);
        }
        return text.length() == 0 ? null : text.toString();
    }
}
