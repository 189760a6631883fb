/*
 * Reads the section list from its launching Intent and shows it in a RecyclerView built in code.
 * Each section gets a TOD holder or a public holder, chosen from its TOD information. The holders
 * receive their collaborators from the TransportApplication when they are created, and bind reuses
 * them for each section. The activity also serves as the schedule-button callback and opens direct
 * schedules through the application's Navigator.
 */
package fr.ixsator.product.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.ixsator.android.citalis.R;
import fr.ixsator.product.presentation.TransportApplication;
import fr.ixsator.product.presentation.model.SectionViewModel;
import fr.ixsator.product.presentation.model.TripPointViewModel;
import fr.ixsator.product.presentation.view.adapter.holder.SectionViewHolder;
import fr.ixsator.product.presentation.view.adapter.type.PublicSectionType;
import fr.ixsator.product.presentation.view.callback.ODScheduleButtonClickedCallback;
import fr.ixsator.product.presentation.view.fragment.SectionPublicView;
import fr.ixsator.product.presentation.view.fragment.SectionTodView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The trip details screen, the app's launcher screen: lists the sections of a trip, a transport
 * on demand section with its TOD view, any other with its public transport view. The sections come
 * in the Intent that opens it (see newIntent); opened without them, the list is empty.
 */
public class TripDetailsActivity extends AppCompatActivity implements ODScheduleButtonClickedCallback {

    /**
     * newIntent stores the sections under this key and onCreate reads them back from it, so both
     * sides must use it.
     */
    public static final String EXTRA_SECTIONS = "sections";

    /**
     * getItemViewType returns these values and onCreateViewHolder tests them. Any type other than
     * VIEW_TYPE_TOD gets a public section holder.
     */
    private static final int VIEW_TYPE_PUBLIC = 0;
    private static final int VIEW_TYPE_TOD = 1;

    /**
     * The parameter is an ArrayList because putExtra needs a Serializable, which List is not.
     */
    public static Intent newIntent(Context context, ArrayList<SectionViewModel> sections) {
        return new Intent(context, TripDetailsActivity.class).putExtra(EXTRA_SECTIONS, sections);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast cannot be checked at run time. A list of another element type would only fail
        // later, when an element is read as a SectionViewModel.
        @SuppressWarnings("unchecked")
        List<SectionViewModel> sections = (List<SectionViewModel>) getIntent().getSerializableExtra(EXTRA_SECTIONS);
        // No layout resource is used: the list itself becomes the content view, with its rows
        // stacked vertically.
        RecyclerView sectionList = new RecyclerView(this);
        sectionList.setLayoutManager(new LinearLayoutManager(this));
        // A missing extra reads as null and is replaced by an empty list, so getItemCount returns
        // 0 instead of throwing.
        sectionList.setAdapter(new SectionAdapter(sections == null ? new ArrayList<>() : sections));
        setContentView(sectionList);
    }

    @Override
    public void onScheduleButtonClicked(TripPointViewModel departure, TripPointViewModel arrival, Date date) {
        ((TransportApplication) getApplication()).getNavigator().openDirectSchedules(this, departure, arrival, date);
    }

    /**
     * Makes and binds the section holders with the parts the application created.
     */
    private class SectionAdapter extends RecyclerView.Adapter<SectionViewHolder> {

        /**
         * This is the same list object as in the Intent. The adapter never changes it, so
         * positions stay valid between getItemViewType and onBindViewHolder.
         */
        private final List<SectionViewModel> sections;

        SectionAdapter(List<SectionViewModel> sections) {
            this.sections = sections;
        }

        @Override
        public int getItemViewType(int position) {
            // getTodInformation is null when the section was built without TOD information, and
            // also when that information had a null id. Such a section is shown with the public
            // holder.
            return sections.get(position).getTodInformation() == null ? VIEW_TYPE_PUBLIC : VIEW_TYPE_TOD;
        }

        @NonNull
        @Override
        public SectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TransportApplication app = (TransportApplication) getApplication();
            TripDetailsActivity activity = TripDetailsActivity.this;
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Both holders take the same collaborators in the same order, and the TOD holder adds
            // the TOD provider mapper at the end. A change to one constructor call usually needs
            // the same change in the other.
            if (viewType == VIEW_TYPE_TOD) {
                return new SectionTodView(inflater.inflate(R.layout.item_section_tod, parent, false), activity,
                        app.getContentDescriptionProvider(), app.getTransportModeDrawableBuilder(), app.getSectionStopViewTripFollowBuilder(),
                        app.getOperatorProvider(), app.getAdapterFactory(), PublicSectionType.TRIP_DETAILS, app.getUnitProvider(),
                        app.getStringFormatter(), app.getCircularIconProvider(), app.getDialogBoxFactory(), app.getClickListenerFactory(),
                        app.getUserNotificationPreferences(), app.getCommonUrlConfiguration(), app.getCustomAnimator(),
                        app.getViewColorController(), app.getColorProvider(), app.getDrawablePainter(), getSupportFragmentManager(),
                        activity, app.getNavigator(), app.getTodProviderDisplayInformationMapper());
            }
            return new SectionPublicView(inflater.inflate(R.layout.item_section_public, parent, false), activity,
                    app.getContentDescriptionProvider(), app.getTransportModeDrawableBuilder(), app.getSectionStopViewTripFollowBuilder(),
                    app.getOperatorProvider(), app.getAdapterFactory(), PublicSectionType.TRIP_DETAILS, app.getUnitProvider(),
                    app.getStringFormatter(), app.getCircularIconProvider(), app.getDialogBoxFactory(), app.getClickListenerFactory(),
                    app.getUserNotificationPreferences(), app.getCommonUrlConfiguration(), app.getCustomAnimator(),
                    app.getViewColorController(), app.getColorProvider(), app.getDrawablePainter(), getSupportFragmentManager(),
                    activity, app.getNavigator());
        }

        @Override
        public void onBindViewHolder(@NonNull SectionViewHolder holder, int position) {
            // A recycled holder is bound again with whatever section of its view type now sits at
            // this position.
            holder.bind(sections.get(position));
        }

        @Override
        public int getItemCount() {
            return sections.size();
        }
    }
}
