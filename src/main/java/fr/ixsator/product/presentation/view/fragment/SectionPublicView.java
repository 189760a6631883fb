/*
 * Renders one public-transport section of a trip, meaning a ride on one line from a departure stop
 * to an arrival stop, into a holder view. The constructor binds the views with ButterKnife and
 * prepares the parts that do not depend on data: icons, dotted lines and the initial visibility of
 * the passing-stops list. bind(SectionViewModel) then fills times, names, fares, provider logo,
 * disruption button, line colours, passing stops, the alarm switch and an optional nested
 * next-departures fragment. bind also stores the model, which the click handlers and the fragment
 * tag later read, so bind must run before any of them. Click and checked-change events come back
 * to this same object, which toggles the stop list or routes alarm changes through the
 * notification preferences.
 */
package fr.ixsator.product.presentation.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindBool;
import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fr.ixsator.android.citalis.R;
import fr.ixsator.product.domain.config.CommonUrlConfiguration;
import fr.ixsator.product.domain.model.Message;
import fr.ixsator.product.domain.type.PointType;
import fr.ixsator.product.presentation.controller.SectionStopViewTripFollowBuilder;
import fr.ixsator.product.presentation.controller.ViewColorController;
import fr.ixsator.product.presentation.infrastructure.dialog.DialogBoxFactory;
import fr.ixsator.product.presentation.infrastructure.dialog.DialogBoxType;
import fr.ixsator.product.presentation.infrastructure.drawable.DrawablePainter;
import fr.ixsator.product.presentation.infrastructure.listener.ScheduleButtonClickListener;
import fr.ixsator.product.presentation.infrastructure.listener.factory.ClickListenerFactory;
import fr.ixsator.product.presentation.infrastructure.navigation.Navigator;
import fr.ixsator.product.presentation.infrastructure.preference.UserNotificationPreferences;
import fr.ixsator.product.presentation.infrastructure.resources.ColorProvider;
import fr.ixsator.product.presentation.infrastructure.resources.ContentDescriptionProvider;
import fr.ixsator.product.presentation.infrastructure.timer.SimpleUpdateCounter;
import fr.ixsator.product.presentation.infrastructure.tool.StringFormatter;
import fr.ixsator.product.presentation.infrastructure.unit.UnitProvider;
import fr.ixsator.product.presentation.model.LineViewModel;
import fr.ixsator.product.presentation.model.SectionViewModel;
import fr.ixsator.product.presentation.model.StepViewModel;
import fr.ixsator.product.presentation.model.TripPointDetailsViewModel;
import fr.ixsator.product.presentation.model.TripPointViewModel;
import fr.ixsator.product.presentation.model.TripPointViewModelBuilder;
import fr.ixsator.product.presentation.view.adapter.AdapterFactory;
import fr.ixsator.product.presentation.view.adapter.SectionStopViewModelAdapter;
import fr.ixsator.product.presentation.view.adapter.holder.SectionViewHolder;
import fr.ixsator.product.presentation.view.adapter.type.PublicSectionType;
import fr.ixsator.product.presentation.view.callback.ODScheduleButtonClickedCallback;
import fr.ixsator.product.presentation.view.callback.PublicSectionAlarmUpdateCallback;
import fr.ixsator.product.presentation.view.callback.SimpleUpdateCounterCallback;
import fr.ixsator.product.presentation.view.controller.AccessibilityDrawableType;
import fr.ixsator.product.presentation.view.custom.CircularIconProvider;
import fr.ixsator.product.presentation.view.custom.OperatorProvider;
import fr.ixsator.product.presentation.view.custom.TransportModeDrawableBuilder;
import fr.ixsator.product.presentation.view.custom.animation.CustomAnimator;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

/**
 * The holder is its own listener in three roles: a click listener for the stop count and the alarm
 * layout, a checked-change listener for the alarm switch, and the callback of its update counter.
 */
public class SectionPublicView extends SectionViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SimpleUpdateCounterCallback {

    @BindView(R.id.trip_details_item_section__duration)
    public TextView sectionDuration;
    @BindView(R.id.trip_details_item_section__duration_icon)
    public ImageView scheduleIcon;
    @BindView(R.id.trip_details_section_item___message_line)
    public View messageLineView;
    @BindView(R.id.trip_details_item_section__line_number_layout)
    public View lineNumberView;
    @BindView(R.id.trip_details_item_section__transport_icon_layout)
    public View transportIconView;
    @BindView(R.id.trip_details_item_section__departure_icon_layout)
    public View departureIconView;
    @BindView(R.id.trip_details_item_section__arrival_icon_layout)
    public View arrivalIconView;
    @BindView(R.id.trip_details_item_section__fares)
    public TextView fares;
    @BindView(R.id.trip_details_item_section__fares_provider)
    public ImageView faresProvider;
    @BindView(R.id.trip_details_section_item___fares_included)
    public View faresIncluded;
    @BindView(R.id.trip_details_section_item___fares_discount_applied)
    public View faresDiscountApplied;
    @BindView(R.id.trip_details_section_item___fares_discount_applied_on_tap_of)
    public View faresDiscountAppliedOnTapOff;
    @BindView(R.id.trip_details_section_item___fares_transfer_credit)
    public View faresTransferCredit;
    @BindView(R.id.trip_details_item_section__provider_name)
    public TextView providerName;
    @BindView(R.id.trip_details_item_section__provider_icon)
    public ImageView providerIcon;
    @BindView(R.id.trip_details_item_section__provider_additional_icon)
    public ImageView providerAdditionalIcon;
    @BindView(R.id.trip_details_item_section__departure_time)
    public TextView departureTime;
    @BindView(R.id.trip_details_item_section__departure_time_sufix)
    public TextView departureTimeSuffix;
    @BindView(R.id.trip_details_section_item___bike_on_board)
    public View bikeOnBoard;
    @BindView(R.id.trip_details_item_section__bike_friendly)
    public ImageView bikeFriendly;
    @BindView(R.id.trip_details_item_section__disabled_friendly)
    public ImageView disabledFriendly;
    @BindView(R.id.trip_details_item_section__direction_name)
    public TextView directionName;
    @BindView(R.id.trip_details_item_section__transport_icon_container)
    public LinearLayout transportIconContainer;
    @BindView(R.id.trip_details_item_section__transport_icon)
    public ImageView transportIcon;
    @BindView(R.id.line_macaron_small__line_number)
    public TextView lineNumber;
    @BindView(R.id.line_macaron_small__container)
    public View lineNumberMacaron;
    @BindView(R.id.trip_details_item_section__stops_count)
    public TextView stopsCount;
    @BindView(R.id.trip_details_item_section__arrival_time_time)
    public TextView arrivalTime;
    @BindView(R.id.trip_details_item_section__arrival_time_sufix)
    public TextView arrivalTimeSuffix;
    @BindView(R.id.trip_details_item_section__passing_stops_list)
    public LinearLayout passingStops;
    @BindView(R.id.trip_details_item_section__departure_icon)
    public ImageView departureIcon;
    @BindView(R.id.trip_details__departure_background)
    public View departureBackground;
    @BindView(R.id.trip_details_item_section__arrival_icon)
    public ImageView arrivalIcon;
    @BindView(R.id.trip_details_item_section__arrival_icon_background)
    public View arrivalIconBackground;
    @BindView(R.id.trip_details_item_section__departure_icon_background)
    public View departureIconBackground;
    @BindView(R.id.trip_details__arrival_background)
    public View arrivalBackground;
    @BindView(R.id.trip_details_section_item___departure_name)
    public TextView departureName;
    @BindView(R.id.trip_details_section_item__departure_city_name)
    public TextView departureCityName;
    @BindView(R.id.trip_details_section_item___arrival_name)
    public TextView arrivalName;
    @BindView(R.id.trip_details_section_item__arrival_city_name)
    public TextView arrivalCityName;
    @BindView(R.id.trip_details_section_item___message_last_schedule)
    public View lastScheduleMessage;
    @BindView(R.id.trip_details_section_item___message_preliminary_schedule)
    public View preliminaryScheduleMessage;
    @BindView(R.id.trip_details_section_item___message_stay_in_vehicle)
    public View stayInVehicleMessage;
    @BindView(R.id.public_transport_section_main_container)
    View transportMainContainer;
    @BindView(R.id.transport_section_container__next_departures)
    public FrameLayout nextDepartureLayout;
    @BindView(R.id.trip_details_item_section__transport_content)
    public LinearLayout transportSection;
    @BindView(R.id.trip_details_item_section__alarm_layout)
    public View alarmLayout;
    @BindView(R.id.trip_details_item_section__alarm_switch)
    public SwitchCompat alarmSwitch;
    @BindView(R.id.trip_section_disruption)
    public ImageView sectionDisruption;
    @BindView(R.id.trip_section_direction_container)
    public RelativeLayout sectionDisruptionContainer;
    @BindView(R.id.trip_details__vertical_dotted_line_top)
    public ImageView verticalDottedLineTop;
    @BindView(R.id.trip_details__vertical_dotted_line_bottom)
    public ImageView verticalDottedLineBottom;
    @BindView(R.id.trip_details_item_section__passing_stops_list_recycler_view)
    public RecyclerView passingStopsRecyclerView;
    @BindView(R.id.trip_details_section_item_separator)
    public View separator;
    @BindView(R.id.trip_follow_card_fragment__update_container)
    LinearLayout cardUpdateContainer;
    @BindView(R.id.trip_follow_card_fragment__update_message)
    AutofitTextView cardUpdateMessage;
    @BindView(R.id.trip_follow_card_fragment__update_provider)
    AutofitTextView cardUpdateProvider;
    @BindView(R.id.trip_follow_card_fragment__timer_icon)
    ImageView cardTimerIcon;
    @BindView(R.id.next_departures_container)
    RelativeLayout nextDeparturesContainer;
    @BindString(R.string.trip_details_activity__number_of_stops_and_duration)
    public String numberOfStopsAndDuration;
    @BindString(R.string.line_detail_activity__accessible_description)
    String accessibleDescription;
    @BindString(R.string.line_detail_activity__bike_on_board_description)
    String bikeOnBoardDescription;
    /**
     * After the constructor runs, this holds the same drawable as rawRealTimeIcon, with bounds
     * set, and setRealTimeStyle puts it next to real-time schedules.
     */
    @BindDrawable(R.drawable.generated__ic_stop_36dp)
    public Drawable realTimeIcon;
    @BindDrawable(R.drawable.generated__ic_realtime_18dp)
    public Drawable rawRealTimeIcon;
    /**
     * Text colours that setRealTimeStyle uses: the first for real-time schedules and the second
     * for theoretical ones.
     */
    @BindColor(R.color.generated__section_public_view__real_time__tint_color)
    int realtimeColor;
    @BindColor(R.color.generated__section_public_view__theoric_time__tint_color)
    int theoricColor;
    /**
     * Resource flags read once at bind time; of these, only displayLineColorInLineNumberBackground
     * is read in this class, by bind.
     */
    @BindBool(R.bool.generated__display_transport_mode_in_macaroon)
    boolean displayTransportModeInMacaroon;
    @BindBool(R.bool.generated__set_macaroon_background_to_line_color)
    boolean setMacaronBackgroundToLineColor;
    @BindBool(R.bool.trip_follow__should_display_stop_with_halo_depending_moving_vehicle)
    boolean hasToDisplayHaloAroundStop;
    @BindBool(R.bool.generated__display_line_color_in_line_number_background)
    boolean displayLineColorInLineNumberBackground;
    private final TransportModeDrawableBuilder transportModeBuilder;
    private final SectionStopViewTripFollowBuilder tripFollowBuilder;
    private final OperatorProvider operatorProvider;
    private final AdapterFactory adapterFactory;
    private final PublicSectionType sectionType;
    private final UnitProvider unitProvider;
    private final StringFormatter stringFormatter;
    private final CircularIconProvider circularIconProvider;
    /**
     * Only created in setupPassingStops for collapsible section types; it stays null for the
     * others, which build plain stop views into passingStops instead.
     */
    private SectionStopViewModelAdapter stopAdapter;
    private final PublicSectionAlarmUpdateCallback alarmUpdateCallback;
    private final DialogBoxFactory dialogBoxFactory;
    private final ClickListenerFactory clickListenerFactory;
    private final DrawablePainter drawablePainter;
    /**
     * Alarm state kept across binds of this holder; it starts from the constructor argument and
     * only changes in onCheckedChanged while alarms are usable.
     */
    private boolean alarmChecked;
    private final UserNotificationPreferences notificationPreferences;
    private final CommonUrlConfiguration urlConfiguration;
    private CustomAnimator animator;
    private final ViewColorController viewColorController;
    /**
     * Read from a boolean resource in the constructor; when true, applyTransportStyle tints with
     * the line colour instead of the transport mode colour.
     */
    private final boolean canUseLineColor;
    private final ColorProvider colorProvider;
    /**
     * Used to find, add, detach and re-attach the nested NextDepartureFragment inside
     * nextDepartureLayout.
     */
    private FragmentManager fragmentManager;
    private final Navigator navigator;
    /**
     * Created in the constructor with this holder as its callback, so each tick ends in
     * onCounterUpdated.
     */
    private SimpleUpdateCounter updateCounter;
    private final ODScheduleButtonClickedCallback scheduleButtonClickedCallback;
    private final ContentDescriptionProvider contentDescriptionProvider;
    /**
     * Null until the first bind; updateNextDepartureFragment, buildFragmentTag and
     * onLineDirectionClick dereference it, so none of them may run before bind.
     */
    private SectionViewModel model;

    /**
     * Convenience constructor for sections without an alarm: it passes the EMPTY alarm callback
     * and an unchecked alarm state to the full constructor.
     */
    public SectionPublicView(View root, Context context, ContentDescriptionProvider contentDescriptionProvider, TransportModeDrawableBuilder transportModeBuilder,
                             SectionStopViewTripFollowBuilder tripFollowBuilder, OperatorProvider operatorProvider,
                             AdapterFactory adapterFactory, PublicSectionType sectionType, UnitProvider unitProvider,
                             StringFormatter stringFormatter, CircularIconProvider circularIconProvider, DialogBoxFactory dialogBoxFactory,
                             ClickListenerFactory clickListenerFactory, UserNotificationPreferences notificationPreferences,
                             CommonUrlConfiguration urlConfiguration, CustomAnimator animator, ViewColorController viewColorController,
                             ColorProvider colorProvider, DrawablePainter drawablePainter, FragmentManager fragmentManager,
                             ODScheduleButtonClickedCallback scheduleButtonClickedCallback, Navigator navigator) {
        this(root,
                context, contentDescriptionProvider,
                transportModeBuilder,
                tripFollowBuilder,
                operatorProvider,
                adapterFactory,
                sectionType,
                unitProvider,
                stringFormatter,
                circularIconProvider,
                PublicSectionAlarmUpdateCallback.EMPTY,
                dialogBoxFactory,
                clickListenerFactory,
                false,
                notificationPreferences,
                urlConfiguration,
                animator,
                viewColorController,
                colorProvider,
                drawablePainter,
            fragmentManager, scheduleButtonClickedCallback, navigator);
        // This must come after the delegated constructor, because alarmLayout is only bound by the
        // ButterKnife.bind call inside it.
        alarmLayout.setVisibility(View.GONE);
    }


    /**
     * Full constructor: it stores the collaborators, binds views, then configures what stays fixed
     * for the life of the holder. A bound view field may only be touched after ButterKnife.bind.
     */
    public SectionPublicView(View root, Context context,
                             ContentDescriptionProvider contentDescriptionProvider,
                             TransportModeDrawableBuilder transportModeBuilder, SectionStopViewTripFollowBuilder tripFollowBuilder,
                             OperatorProvider operatorProvider, AdapterFactory adapterFactory,
                             PublicSectionType sectionType, UnitProvider unitProvider,
                             StringFormatter stringFormatter, CircularIconProvider circularIconProvider,
                             PublicSectionAlarmUpdateCallback alarmUpdateCallback, DialogBoxFactory dialogBoxFactory,
                             ClickListenerFactory clickListenerFactory,
                             boolean alarmChecked, UserNotificationPreferences notificationPreferences,
                             CommonUrlConfiguration urlConfiguration,
                             CustomAnimator animator, ViewColorController viewColorController, ColorProvider colorProvider,
                             DrawablePainter drawablePainter,
                             FragmentManager fragmentManager, ODScheduleButtonClickedCallback scheduleButtonClickedCallback, Navigator navigator) {
        super(root, context);
        this.transportModeBuilder = transportModeBuilder;
        this.tripFollowBuilder = tripFollowBuilder;
        this.operatorProvider = operatorProvider;
        this.adapterFactory = adapterFactory;
        this.sectionType = sectionType;
        this.unitProvider = unitProvider;
        this.stringFormatter = stringFormatter;
        this.circularIconProvider = circularIconProvider;
        this.alarmUpdateCallback = alarmUpdateCallback;
        this.dialogBoxFactory = dialogBoxFactory;
        this.clickListenerFactory = clickListenerFactory;
        this.drawablePainter = drawablePainter;
        this.alarmChecked = alarmChecked;
        this.notificationPreferences = notificationPreferences;
        this.urlConfiguration = urlConfiguration;
        this.animator = animator;
        this.viewColorController = viewColorController;
        // Read directly from resources rather than injected; it fixes the colouring path of
        // applyTransportStyle for this holder's lifetime.
        canUseLineColor = context.getResources().getBoolean(R.bool.can_use_line_color_from_web_service);
        this.colorProvider = colorProvider;
        this.fragmentManager = fragmentManager;
        this.navigator = navigator;

        // Fills every @BindView, @BindString, @BindDrawable, @BindColor and @BindBool field from
        // root. Every view access below depends on this having run first.
        ButterKnife.bind(this, root);

        // setCompoundDrawables, which setRealTimeStyle calls, only draws a drawable that has
        // bounds, so the icon gets its intrinsic size here; realTimeIcon is then pointed at this
        // bounded instance.
        rawRealTimeIcon.setBounds(0, 0, rawRealTimeIcon.getIntrinsicWidth(), rawRealTimeIcon.getIntrinsicHeight());
        realTimeIcon = rawRealTimeIcon;

        // Tells the RecyclerView that its size may change with its content, since the number of
        // passing stops differs from one bind to the next.
        passingStopsRecyclerView.setHasFixedSize(false);

        // Collapsible types start with the stop list hidden until the stop count is tapped; the
        // others show it permanently.
        updatePassingStopsVisibility(sectionType);

        sectionType.setupDottedLine(verticalDottedLineTop);
        sectionType.setupDottedLine(verticalDottedLineBottom);

        // Applied once here rather than in bind, since these icons do not depend on the model;
        // bind only toggles their visibility.
        this.circularIconProvider.applyAccessibilityIcon(bikeFriendly, null, AccessibilityDrawableType.BIKE, PorterDuff.Mode.SRC_IN);
        this.circularIconProvider.applyAccessibilityIcon(disabledFriendly, null, AccessibilityDrawableType.DISABLED, PorterDuff.Mode.SRC_IN);

        // The counter only starts ticking when startUpdateCounter is called.
        updateCounter = new SimpleUpdateCounter(this);
        this.scheduleButtonClickedCallback = scheduleButtonClickedCallback;
        this.contentDescriptionProvider = contentDescriptionProvider;
    }


    /**
     * Shows the next departures for this section in a nested fragment, keyed by a tag built from
     * the model. If a fragment with that tag already exists, it is detached, then re-attached to
     * the container id it was created with, which rebuilds its view. Otherwise, any other fragment
     * occupying the container is removed, the container gets a freshly generated id and a new
     * fragment is added under that id and tag. The fresh id keeps the fragments of different
     * sections from sharing one container id when holder views are reused.
     */
    private void updateNextDepartureFragment() {
        String fragmentTag = buildFragmentTag();
        NextDepartureFragment fragment = (NextDepartureFragment) fragmentManager.findFragmentByTag(fragmentTag);

        if (fragment != null) {
            // The detach is committed as its own transaction, before the attach further down, so
            // the re-attach starts from a detached fragment.
            fragmentManager.beginTransaction().detach(fragment).commit();
        }

        FragmentTransaction transaction;
        if (fragment == null) {
            int fragmentContainerId = nextDepartureLayout.getId();
            Fragment genericFragment = fragmentManager.findFragmentById(fragmentContainerId);
            if (genericFragment != null) {
                // If fragment container id is not corresponding to fragment expected, remove fragment
                fragmentManager.beginTransaction().remove(genericFragment).commit();
            }
            // And create new fragment with correct id
            fragmentContainerId = View.generateViewId();// generate a new id, unique for each call
            nextDepartureLayout.setId(fragmentContainerId);
            // The line id is turned into a string by concatenation, e.g. 42 becomes "42"; the
            // remaining arguments come straight from the model.
            fragment = NextDepartureFragment.newInstance(fragmentContainerId, model.getDeparture().getTripPointId(), model.getArrival().getTripPointId(), "" + model.getLineViewModel().getLineId(), model.getLineViewModel().getDirection(),
                    model.getDeparture().getDate(), model.getArrival().getDate(), true);
            transaction = fragmentManager.beginTransaction().add(fragmentContainerId, fragment, fragmentTag);
        } else {
            // Reuse the container id the existing fragment was created with
            nextDepartureLayout.setId(fragment.getContainerId());
            transaction = fragmentManager.beginTransaction().attach(fragment);
        }
        transaction
                .commit();

        TripPointDetailsViewModel arrival = model.getArrival();
        TripPointDetailsViewModel departure = model.getDeparture();

        // One builder serves both stops. The departure chain sets every field again and so
        // overwrites the arrival values; any with* call added to one chain must also be added to
        // the other.
        TripPointViewModelBuilder builder = new TripPointViewModelBuilder(context, unitProvider);
        TripPointViewModel arrivalTripPoint = builder.withLocalityName(arrival
                .getCityName())
                .withId(arrival.getLogicalStopId())
                .withTripPointLatitude(arrival.getLatLng().latitude)
                .withTripPointLongitude(arrival.getLatLng().longitude)
                .withCategory(arrival.getCategoryType())
                .withTripPointType(PointType.STOP_PLACE)
                .withName(arrival.getName())
                .build();
        TripPointViewModel departureTripPoint = builder.withLocalityName(departure
                .getCityName())
                .withId(departure.getLogicalStopId())
                .withTripPointLatitude(departure.getLatLng().latitude)
                .withTripPointLongitude(departure.getLatLng().longitude)
                .withCategory(departure.getCategoryType())
                .withTripPointType(PointType.STOP_PLACE)
                .withName(departure.getName())
                .build();
        // The schedule click listener is only installed when direct schedules are enabled in
        // resources; otherwise the layout keeps whatever listener it already had.
        if (context.getResources().getBoolean(R.bool.generated__direct_schedules_enable)) {
            ScheduleButtonClickListener scheduleButtonOnClickListener = clickListenerFactory
                    .createScheduleButtonClickListener(scheduleButtonClickedCallback, departureTripPoint, arrivalTripPoint, new Date());
            nextDepartureLayout.setOnClickListener(scheduleButtonOnClickListener);
        }
    }

    private String buildFragmentTag() {
        return String.format(Locale.getDefault(), "DEPARTURE_ID:%d ARRIVAL_ID:%d LINE_ID:%d DIRECTION:%d DEPARTURE_DATE:%s ARRIVAL_DATE:%s",
                model.getDeparture().getTripPointId(),
                model.getArrival().getTripPointId(),
                model.getLineViewModel().getLineId(),
                model.getLineViewModel().getDirection(),
                model.getDeparture().getDate().toString(),
                model.getArrival().getDate().toString());
    }

    /**
     * Alarms are usable only when notifications in general and trip-follow notifications are both
     * enabled.
     */
    private boolean canUseAlarm() {
        return notificationPreferences.areNotificationsEnabled() && notificationPreferences.isTripFollowEnabled();
    }

    /**
     * Shows the passing-stop count as a plural string, or hides it when there is nothing worth
     * listing. It is hidden with zero steps, and with exactly one step whose name equals the
     * departure name: for example, steps [Gare] with departure "Gare" give GONE, while two steps
     * give the plural text for 2. The && short-circuit means get(0) is only read when the list
     * holds exactly one element, so an empty list is handled. The return value is the displayed
     * text, or "" when hidden.
     */
    private String updatePassingStopsCount(TripPointDetailsViewModel departure, List<StepViewModel> stepViewModels,
                                           int stopsCountNumber, String stopsCountContentDescription,
                                           String stopsCountContentDescriptionTapToOpen) {
        boolean alreadyDepartureStop = stopsCountNumber == 1 && departure.getName().equals(stepViewModels.get(0).getTripPoint().getName());
        boolean alreadyDepartureStopOrNoStops = stopsCountNumber < 1 || alreadyDepartureStop;
        String stopNumberText = "";
        if (alreadyDepartureStopOrNoStops) {
            stopsCount.setVisibility(View.GONE);
        } else {
            stopNumberText = context.getResources()
                    .getQuantityString(R.plurals.trip_details_activity__public_section_passing_stops, stopsCountNumber, stopsCountNumber);

            // The two descriptions are joined without a separator, so any spacing must already be
            // in the strings.
            stopsCount.setContentDescription(stopsCountContentDescription + stopsCountContentDescriptionTapToOpen);
            stopsCount.setText(stopNumberText);
            stopsCount.setVisibility(View.VISIBLE);
        }
        return stopNumberText;
    }

    /**
     * Collapsible types hide both stop containers until onClick opens them. Non-collapsible types
     * show both and clear the compound drawables on stopsCount, so no expand arrow appears.
     */
    private void updatePassingStopsVisibility(PublicSectionType sectionType) {
        if (sectionType.isCollapsible()) {
            passingStops.setVisibility(View.GONE);
            passingStopsRecyclerView.setVisibility(View.GONE);
        } else {
            passingStops.setVisibility(View.VISIBLE);
            passingStopsRecyclerView.setVisibility(View.VISIBLE);
            stopsCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * STEP style: both ends get the small stop icon tinted with the line colour, the start and end
     * backgrounds are hidden, and the separator is shown.
     */
    private void applyStopStyle(String transportIconCode, String lineColor) {
        departureIcon.setImageResource(R.drawable.generated__ic_stop_24dp);
        transportModeBuilder.applyLineColor(departureIcon, transportIconCode, lineColor, false);
        departureBackground.setVisibility(View.GONE);

        arrivalIcon.setImageResource(R.drawable.generated__ic_stop_24dp);
        transportModeBuilder.applyLineColor(arrivalIcon, transportIconCode, lineColor, false);
        arrivalBackground.setVisibility(View.GONE);

        separator.setVisibility(View.VISIBLE);
    }

    private void setupPassingStops(List<StepViewModel> stepViewModels, LineViewModel lineViewModel) {
        if (sectionType.isCollapsible()) {
            stopAdapter = adapterFactory.createSectionStopAdapter(context, stepViewModels, lineViewModel);
            passingStopsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            passingStopsRecyclerView.setAdapter(stopAdapter);
        } else {
            tripFollowBuilder.buildStopViews(context, transportModeBuilder, stepViewModels, lineViewModel, passingStops);
        }
    }

    /**
     * Real-time schedules get the bounded real-time icon on the left and the real-time colour.
     * Otherwise the left drawable is cleared to null, so a reused view does not keep the icon, and
     * the theoretical colour is applied.
     */
    private void setRealTimeStyle(boolean isRealTime, TextView schedule) {
        Drawable imageDrawable = null;
        if (isRealTime) {
            imageDrawable = realTimeIcon;
        }
        schedule.setCompoundDrawables(imageDrawable, null, null, null);
        schedule.setTextColor(isRealTime ? realtimeColor : theoricColor);
    }

    /**
     * DEPARTURE_AND_ARRIVAL style: start and end icons with their backgrounds visible and no
     * separator. No line-colour tint is applied to these icons here.
     */
    private void applyStartEndStyle(String transportIconCode, String lineColor) {
        departureIcon.setImageResource(R.drawable.generated__ic_start_36dp);
        departureBackground.setVisibility(View.VISIBLE);

        arrivalIcon.setImageResource(R.drawable.generated__ic_end_36dp);
        arrivalBackground.setVisibility(View.VISIBLE);

        separator.setVisibility(View.GONE);
    }

    /**
     * ARRIVAL style: a tinted stop icon at the departure, the end icon with its background at the
     * arrival, and the separator hidden.
     */
    private void applyDepartureStopArrivalEnd(String transportIconCode, String lineColor) {
        departureIcon.setImageResource(R.drawable.generated__ic_stop_24dp);
        transportModeBuilder.applyLineColor(departureIcon, transportIconCode, lineColor, false);
        departureBackground.setVisibility(View.GONE);

        arrivalIcon.setImageResource(R.drawable.generated__ic_end_36dp);
        arrivalBackground.setVisibility(View.VISIBLE);

        separator.setVisibility(View.GONE);
    }

    /**
     * DEPARTURE style: the start icon with its background at the departure and a tinted stop icon
     * at the arrival, with the separator shown.
     */
    private void applyArrivalStopDepartureStart(String transportIconCode, String lineColor) {
        departureIcon.setImageResource(R.drawable.generated__ic_start_36dp);
        departureBackground.setVisibility(View.VISIBLE);

        arrivalIcon.setImageResource(R.drawable.generated__ic_stop_24dp);
        transportModeBuilder.applyLineColor(arrivalIcon, transportIconCode, lineColor, false);
        arrivalBackground.setVisibility(View.GONE);

        separator.setVisibility(View.VISIBLE);
    }

    /**
     * When canUseLineColor is set, the stop-count background is painted with the resolved line
     * colour using SRC_ATOP, and the transport icon container with MULTIPLY. Otherwise only the
     * stop-count background is painted, with the transport mode colour, and the container
     * background is left as it was. The five line views and the stop-count text colour are tinted
     * in both cases.
     */
    private void applyTransportStyle(String transportIconCode, String lineNumberColor) {
        transportModeBuilder.applyTransportModeIcon(transportIcon, transportIconContainer, transportIconCode);

        if (canUseLineColor) {
            drawablePainter.paint(stopsCount.getBackground(), colorProvider.getColor(lineNumberColor), PorterDuff.Mode.SRC_ATOP);
            drawablePainter.paint(transportIconContainer.getBackground(), colorProvider.getColor(lineNumberColor), PorterDuff.Mode.MULTIPLY);
        } else {
            drawablePainter.paint(stopsCount.getBackground(), transportModeBuilder.getTransportModeColor(transportIconCode),
                    PorterDuff.Mode.SRC_ATOP);
        }
        transportModeBuilder.applyLineColor(departureIconView, transportIconCode, lineNumberColor, false);
        transportModeBuilder.applyLineColor(transportIconView, transportIconCode, lineNumberColor, false);
        transportModeBuilder.applyLineColor(lineNumberView, transportIconCode, lineNumberColor, false);
        transportModeBuilder.applyLineColor(arrivalIconView, transportIconCode, lineNumberColor, false);
        transportModeBuilder.applyLineColor(messageLineView, transportIconCode, lineNumberColor, false);
        transportModeBuilder.applyLineTextColor(stopsCount, transportIconCode, lineNumberColor, false);
    }

    /**
     * bind fills every part of the holder from one section model. It stores the model first,
     * because updateNextDepartureFragment, called further down, reads it. Each visibility is set
     * explicitly in both directions, so a reused holder does not keep state from a previous
     * section.
     */
    @Override
    public void bind(SectionViewModel sectionViewModel) {
        this.model = sectionViewModel;
        // This holder's onClick handles this listener: when it is not the alarm layout, the click
        // toggles the passing-stop list for collapsible types.
        stopsCount.setOnClickListener(this);

        TripPointDetailsViewModel departure = sectionViewModel.getDeparture();
        TripPointDetailsViewModel arrival = sectionViewModel.getArrival();

        LineViewModel lineViewModel = sectionViewModel.getLineViewModel();

        transportMainContainer.setContentDescription(sectionViewModel.getMainContainerContentDescription());

        boolean isRealTimeDeparture = departure.isRealTime();
        departureTime.setText(departure.getTime());
        setRealTimeStyle(isRealTimeDeparture, departureTime);
        departureTimeSuffix.setText(departure.getTimeSuffix());

        departureName.setText(stringFormatter.formatName(departure.getName()));
        departureCityName.setText(departure.getCityName());

        fares.setVisibility(sectionViewModel.getFaresVisibility());
        fares.setText(sectionViewModel.getFares());
        faresProvider.setVisibility(sectionViewModel.getPrestoVisibility());
        faresIncluded.setVisibility(sectionViewModel.getFaresIncludedVisibility());

        bikeOnBoard.setVisibility(sectionViewModel.getLineViewModel().isBikeFriendly() ? View.VISIBLE : View.GONE);
        faresDiscountApplied.setVisibility(sectionViewModel.getFaresDiscountVisibility());
        faresDiscountAppliedOnTapOff.setVisibility(sectionViewModel.getOnTapofVisibility());
        faresTransferCredit.setVisibility(sectionViewModel.getFaresTransferCredit());

        // With no logo for the provider, the provider name is shown instead, unless the integer
        // resource hides it: a value of 0 shows the name and any other value hides it. With a
        // logo, the name is hidden and an optional additional logo is shown only if one exists.
        Drawable providerLogoDrawable = operatorProvider.getProviderLogo(context, lineViewModel.getProviderId());
        if (providerLogoDrawable == null) {
            providerName.setText(lineViewModel.getProviderName());
            providerIcon.setVisibility(View.GONE);
            providerAdditionalIcon.setVisibility(View.GONE);
            int visibility = context.getResources().getInteger(R.integer.generated__hide_provider_name) == 0 ? View.VISIBLE
                    : View.GONE;
            providerName.setVisibility(visibility);
        } else {
            providerIcon.setImageDrawable(providerLogoDrawable);
            providerIcon.setVisibility(View.VISIBLE);
            providerName.setVisibility(View.GONE);
            Drawable providerLogoAdditionalDrawable = operatorProvider.getProviderAdditionalLogo(context,
                    lineViewModel.getProviderId());
            if (providerLogoAdditionalDrawable == null) {
                providerAdditionalIcon.setVisibility(View.GONE);
            } else {
                providerAdditionalIcon.setImageDrawable(providerLogoAdditionalDrawable);
                providerAdditionalIcon.setVisibility(View.VISIBLE);
            }
        }

        directionName.setText(sectionViewModel.getDestinationName());
        // Reset to GONE on every bind and only made visible for disrupted sections. The click
        // listener is only replaced when the section is disrupted.
        sectionDisruption.setVisibility(View.GONE);
        String lineNumberColor = lineViewModel.getLineColor();
        // The disruption listener captures the line's name, id, number and colour, plus the time
        // of bind.
        if (sectionViewModel.isDisruption()) {
            sectionDisruption.setVisibility(View.VISIBLE);
            View.OnClickListener disruptionButtonClickListener = clickListenerFactory
                    .createDisruptionClickListener(context, lineViewModel.getLineName(),
                            String.valueOf(lineViewModel.getLineId()),
                            lineViewModel.getLineNumber(),
                            lineNumberColor,
                            new Date());
            sectionDisruption.setOnClickListener(disruptionButtonClickListener);
        }

        lineNumber.setText(lineViewModel.getLineNumber());

        if (displayLineColorInLineNumberBackground) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse. A
            // value such as "#1A73E8" works.
            int lineColor = Color.parseColor(lineNumberColor);
            lineNumber.setBackgroundColor(lineColor);
        }

        viewColorController.applyTextColor(lineNumberColor, lineNumber);
        // This parse runs whatever the flag above says, so every line colour reaching bind must be
        // a valid colour string.
        int color = Color.parseColor(lineNumberColor);
        Drawable macaronBackground = lineNumberMacaron.getBackground();
        macaronBackground.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        List<StepViewModel> stepViewModels = sectionViewModel.getStepList();
        // The step count drives both the visibility of the stop-count label and its plural text.
        int stopsCountNumber = stepViewModels.size();
        String stopsCountContentDescription = sectionViewModel.getNbrStepContentDescription();
        String stopsCountContentDescriptionTapToOpen = sectionViewModel.getNbrStopTapToOpenContentDescription();
        updatePassingStopsCount(departure, stepViewModels,
                stopsCountNumber,
                stopsCountContentDescription,
                stopsCountContentDescriptionTapToOpen);

        String duration = unitProvider.formatDuration(sectionViewModel.getDurationInSeconds());
        sectionDuration.setText(duration);
        // The section type decides how the duration text and its icon are shown; both calls go
        // through the same setup method.
        sectionType.setupDurationView(sectionDuration);
        sectionType.setupDurationView(scheduleIcon);

        boolean isRealTimeArrival = arrival.isRealTime();
        arrivalTime.setText(arrival.getTime());
        setRealTimeStyle(isRealTimeArrival, arrivalTime);
        arrivalTimeSuffix.setText(arrival.getTimeSuffix());

        arrivalName.setText(stringFormatter.formatName(arrival.getName()));
        arrivalCityName.setText(arrival.getCityName());

        // Passing stops are built after the count is set; the collapsible branch replaces the
        // adapter on every bind.
        setupPassingStops(stepViewModels, sectionViewModel.getLineViewModel());

        // The transport mode code selects icons and fallback colours in applyTransportStyle and in
        // the end-icon styles chosen below.
        String transportIconCode = sectionViewModel.getTransportModeType().getCode();
        applyTransportStyle(transportIconCode, lineNumberColor);

        bikeFriendly.setVisibility(lineViewModel.isBikeFriendly() ? View.VISIBLE : View.GONE);
        disabledFriendly.setVisibility(lineViewModel.isDisabledFriendly() ? View.VISIBLE : View.GONE);

        // Each notice is shown only if its Message value is in the model's list; an empty list
        // hides all three.
        lastScheduleMessage.setVisibility(sectionViewModel.getMessageList().contains(Message.LAST_SCHEDULE) ? View.VISIBLE : View.GONE);
        preliminaryScheduleMessage.setVisibility(sectionViewModel.getMessageList().contains(Message.PRELIMINARY_SCHEDULE) ? View.VISIBLE : View.GONE);
        stayInVehicleMessage.setVisibility(sectionViewModel.getMessageList().contains(Message.STAY_IN_VEHICLE) ? View.VISIBLE : View.GONE);

        // The switch shows as checked only if alarms are usable and the stored state is checked.
        // On the first bind no listener is attached yet, so setChecked calls nothing back. On
        // later binds this holder is already the listener, so a change of state reaches
        // onCheckedChanged with the value alarmChecked already holds.
        boolean enableAlarm = canUseAlarm() ;
        alarmSwitch.setChecked(enableAlarm && alarmChecked);
        alarmSwitch.setEnabled(enableAlarm);
        alarmSwitch.setClickable(enableAlarm);
        alarmSwitch.setOnCheckedChangeListener(this);
        alarmLayout.setOnClickListener(this);
        alarmSwitch.setVisibility(View.VISIBLE);

        // The nested next-departures fragment is only managed when this resource flag is set;
        // otherwise nextDepartureLayout is left untouched.
        if (context.getResources().getBoolean(R.bool.display_next_departures)) {
            updateNextDepartureFragment();
        }

        // Chooses the end-stop icons from the section's position in the trip. STEP falls through
        // into default, which only breaks; any other value changes no icons.
        switch (sectionViewModel.getSectionType()) {

            case DEPARTURE:
                applyArrivalStopDepartureStart(transportIconCode, lineNumberColor);
                break;
            case ARRIVAL:
                applyDepartureStopArrivalEnd(transportIconCode, lineNumberColor);
                break;
            case DEPARTURE_AND_ARRIVAL:
                applyStartEndStyle(transportIconCode, lineNumberColor);
                break;
            case STEP:
                applyStopStyle(transportIconCode, lineNumberColor);
            default:
                break;
        }
    }

    /**
     * Opens the line details with the model's direction minus one: direction 1 is passed as 0 and
     * direction 2 as 1.
     */
    @OnClick(R.id.trip_details_section_item___line_direction)
    public void onLineDirectionClick() {
        navigator.openLineDetails(context, model.getLineViewModel().getLineId(), model.getLineViewModel().getDirection() - 1);
    }


    /**
     * On the first call, while the update card is not visible, it shows the card, starts the timer
     * icon animation, fills in the provider text and starts the counter. Later calls while the
     * card is visible only reset the counter, so the animation and the provider text stay as they
     * were.
     */
    public void startUpdateCounter(String actualTransporters) {
        if (cardUpdateContainer.getVisibility() != View.VISIBLE) {
            cardUpdateContainer.setVisibility(View.VISIBLE);
            animator.animate(cardTimerIcon);
            // update provider
            String updateProviderMessageFormat = context.getString(R.string.vehicle_hours_updtae_counter_provider);
            cardUpdateProvider.setText(String.format(updateProviderMessageFormat, actualTransporters));
            // initiates update counter
            updateCounter.start();
        } else {
            updateCounter.reset();
        }
    }

    /**
     * Called by updateCounter on each tick; it writes the counter value into the card's message
     * through its format string. The null check skips the update when the view field is not set.
     */
    @Override
    public void onCounterUpdated(int counterValue) {
        if (cardUpdateMessage != null) {
            String updateValueMessageFormat = context.getString(R.string.vehicle_hours_updtae_counter_value);
            cardUpdateMessage.setText(String.format(updateValueMessageFormat, String.valueOf(counterValue)));
        }
    }


    /**
     * While alarms are unusable, changes are ignored: alarmChecked keeps its value and the
     * callback is not told.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!canUseAlarm()) {
            return;
        }
        alarmChecked = isChecked;
        alarmUpdateCallback.onAlarmUpdated(isChecked);
    }

    /**
     * For the alarm layout, toggling the switch goes through onCheckedChanged, which records and
     * reports the change. When the switch is disabled and alarms are unusable, a dialog offers to
     * open notification settings instead. For any other registered view, collapsible types toggle
     * the passing-stop list.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.trip_details_item_section__alarm_layout) {
            if (alarmSwitch.isEnabled() || canUseAlarm()) {
                alarmSwitch.setChecked(!alarmSwitch.isChecked());
            } else {
                dialogBoxFactory.create(context,
                        context.getString(R.string.trip_follow__notifications_disabled_title),
                        context.getString(R.string.trip_follow__notifications_disabled_message),
                        DialogBoxType.OK_CANCEL_DISMISSIBLE,
                        clickListenerFactory.createNotificationSettingsClickListener(v.getContext()),
                        null,
                        context.getString(R.string.trip_follow__notifications_disabled_goto_parameter_button_title),
                        context.getString(R.string.trip_follow__notifications_disabled_cancel_button)
                ).show();
            }
        } else if (sectionType.isCollapsible()) {
            // INVISIBLE is treated like GONE, so either state opens the list and shows the up
            // arrow; VISIBLE closes it and shows the down arrow.
            final int visibility = passingStopsRecyclerView.getVisibility();
            switch (visibility) {
                case View.INVISIBLE:
                case View.GONE:
                    stopsCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_up_white_18dp, 0);
                    passingStopsRecyclerView.setVisibility(View.VISIBLE);
                    break;
                case View.VISIBLE:
                    stopsCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_white_18dp, 0);
                    passingStopsRecyclerView.setVisibility(View.GONE);
                    break;
                default:
                    break;

            }
        }
    }
}
