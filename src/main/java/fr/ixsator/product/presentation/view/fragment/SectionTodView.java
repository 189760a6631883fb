/*
 * Fills one trip-section row from a SectionViewModel: departure and arrival times, names and
 * cities, fares, duration, notice messages, an alarm switch, and a provider icon, transport icon
 * and colour chosen by matching the section's TOD id against a list built once from a string-array
 * resource. The constructors store collaborators, bind views and resources with ButterKnife and do
 * one-time drawable setup. bind then rewrites the views each time the holder is reused and leaves
 * the TOD web URL and the alarm flag on the holder. The alarm switch, the alarm row and the
 * departure and arrival markers act on that state through onCheckedChanged, onClick and
 * openTodWebView.
 */
package fr.ixsator.product.presentation.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindBool;
import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fr.ixsator.android.citalis.R;
import fr.ixsator.product.domain.config.CommonUrlConfiguration;
import fr.ixsator.product.domain.model.Line;
import fr.ixsator.product.domain.model.Message;
import fr.ixsator.product.domain.model.TodInformation;
import fr.ixsator.product.presentation.controller.SectionStopViewTripFollowBuilder;
import fr.ixsator.product.presentation.controller.ViewColorController;
import fr.ixsator.product.presentation.infrastructure.dialog.DialogBoxFactory;
import fr.ixsator.product.presentation.infrastructure.dialog.DialogBoxType;
import fr.ixsator.product.presentation.infrastructure.drawable.DrawablePainter;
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
import fr.ixsator.product.presentation.model.mapper.TodProviderDisplayInformationMapper;
import fr.ixsator.product.presentation.model.type.TodProviderDisplayInformation;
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

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import me.grantland.widget.AutofitTextView;

/**
 * The holder is its own listener for three inputs: switch changes (onCheckedChanged), clicks on
 * the alarm row (onClick) and ticks from its SimpleUpdateCounter (onCounterUpdated).
 */
public class SectionTodView extends SectionViewHolder implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, SimpleUpdateCounterCallback {

    private static final Date createdAt = new Date();

    // region View
    @BindView(R.id.public_transport_section_main_container) View transportMainContainer;
    //region trip to go
    @BindView(R.id.trip_details_item_section__transport_content) public LinearLayout transportSection;
    @BindView(R.id.trip_details_item_section__duration_icon) public ImageView scheduleIcon;
    @BindView(R.id.trip_details_item_section__duration) public TextView sectionDuration;

    @BindView(R.id.trip_details_item_section__bike_friendly) public ImageView bikeFriendly;
    @BindView(R.id.trip_details_item_section__disabled_friendly) public ImageView disabledFriendly;

    /**
     * The coloured line beside the section's messages; tintTransportIcons colours it with the same
     * mode and colour as the icons.
     */
    @BindView(R.id.trip_details_section_item___message_line) public View messageLineView;

    @BindView(R.id.trip_details_section_item___message_last_schedule) public View lastScheduleMessage;

    @BindView(R.id.trip_details_section_item___message_preliminary_schedule) public View preliminaryScheduleMessage;

    @BindView(R.id.trip_details_section_item___message_stay_in_vehicle) public View stayInVehicleMessage;

    /**
     * Both dotted line images are styled once, in the constructor, by
     * publicSectionType.setupDottedLine; bind does not touch them again.
     */
    @BindView(R.id.trip_details__vertical_dotted_line_top) public ImageView verticalDottedLineTop;
    @BindView(R.id.trip_details__vertical_dotted_line_bottom) public ImageView verticalDottedLineBottom;

    //endregion

    //region Line number macaron

    @BindView(R.id.line_macaron_small__line_number) public TextView lineNumber;
    /**
     * This container gets a colour filter in bind and is then set to GONE in the same call, so
     * after any bind it is hidden.
     */
    @BindView(R.id.line_macaron_small__container) public View lineNumberMacaron;
    @BindView(R.id.trip_details_item_section__line_number_layout) public View lineNumberView;

    //endregion

    //region Departure view

    @BindView(R.id.trip_details_item_section__departure_icon_layout) public View departureIconView;
    @BindView(R.id.trip_details_item_section__departure_icon) public ImageView departureIcon;
    @BindView(R.id.trip_details_item_section__departure_icon_background) public View departureIconBackground;
    @BindView(R.id.trip_details_section_item___departure_name) public TextView departureName;
    @BindView(R.id.trip_details_item_section__departure_time) public TextView departureTime;
    @BindView(R.id.trip_details_item_section__departure_time_sufix) public TextView departureTimeSuffix;
    @BindView(R.id.trip_details_section_item__departure_city_name) public TextView departureCityName;
    /**
     * The departure and arrival backgrounds are shown only when the matching marker uses the 36dp
     * start or end icon, and hidden when it uses the 24dp stop icon.
     */
    @BindView(R.id.trip_details__departure_background) public View departureBackground;

    //endregion

    //region Arrival view

    @BindView(R.id.trip_details_item_section__arrival_icon_layout) public View arrivalIconView;
    @BindView(R.id.trip_details_item_section__arrival_icon) public ImageView arrivalIcon;
    @BindView(R.id.trip_details_item_section__arrival_icon_background) public View arrivalIconBackground;
    @BindView(R.id.trip_details_section_item___arrival_name) public TextView arrivalName;
    @BindView(R.id.trip_details_item_section__arrival_time_time) public TextView arrivalTime;
    @BindView(R.id.trip_details_item_section__arrival_time_sufix) public TextView arrivalTimeSuffix;
    @BindView(R.id.trip_details_section_item__arrival_city_name) public TextView arrivalCityName;
    @BindView(R.id.trip_details__arrival_background) public View arrivalBackground;

    //endregion

    @BindView(R.id.trip_details_section_item_separator) public View separator;

    //region Transport icon

    @BindView(R.id.trip_details_item_section__transport_icon_layout) public View transportIconView;
    /**
     * The background of this container is multiplied by the line colour only when the
     * can_use_line_color_from_web_service resource flag is true.
     */
    @BindView(R.id.trip_details_item_section__transport_icon_container)
    public LinearLayout transportIconContainer;

    //endregion

    //region Alarm icon

    @BindView(R.id.trip_details_item_section__alarm_switch) public SwitchCompat alarmSwitch;
    /**
     * Clicks on this row go to onClick, which either toggles the switch or opens the
     * notifications-disabled dialog. The short constructor hides it for good.
     */
    @BindView(R.id.trip_details_item_section__alarm_layout) public View alarmLayout;

    //endregion

    //region Section disruption
    @BindView(R.id.trip_section_direction_container) public RelativeLayout sectionDisruptionContainer;
    /**
     * Starts as GONE on every bind and is shown only when the section reports a disruption, so a
     * recycled holder never keeps the marker from an earlier section.
     */
    @BindView(R.id.trip_section_disruption) public ImageView sectionDisruption;
    //endregion

    //region DataSet logo
    @BindView(R.id.trip_details_item_section__provider_name) public TextView providerName;
    /**
     * The provider name and extra provider icon are hidden on every bind. The TOD provider icon is
     * shown instead.
     */
    @BindView(R.id.trip_details_item_section__provider_additional_icon) public ImageView providerAdditionalIcon;
    //endregion

    //region Fare details
    @BindView(R.id.trip_details_item_section__fares) public TextView fares;
    @BindView(R.id.trip_details_item_section__fares_provider) public ImageView faresProvider;
    @BindView(R.id.trip_details_section_item___fares_discount_applied) public View faresDiscountApplied;
    @BindView(R.id.trip_details_section_item___fares_discount_applied_on_tap_of) public View faresDiscountAppliedOnTapOff;
    @BindView(R.id.trip_details_section_item___fares_transfer_credit) public View faresTransferCredit;

    //TOD
    @BindView(R.id.trip_details_item_section__tod_provider_icon) ImageView todProviderIcon;
    @BindView(R.id.tod_transport_section_container__virtual_line_setup) LinearLayout virtualTodLineSetup;
    @BindView(R.id.trip_details_item_section__tod_transport_icon) ImageView todTransportIcon;
    /**
     * Set to GONE on every bind and never filled with text here.
     */
    @BindView(R.id.trip_details_item_section__tod_direction_name) TextView todDirectionName;

    //region Update trip
    @BindView(R.id.trip_follow_card_fragment__update_container) LinearLayout cardUpdateContainer;
    /**
     * May be null when the inflated layout has no such view; onCounterUpdated checks for that
     * before writing.
     */
    @BindView(R.id.trip_follow_card_fragment__update_message) AutofitTextView cardUpdateMessage;
    @BindView(R.id.trip_follow_card_fragment__timer_icon) ImageView cardTimerIcon;
    @BindView(R.id.trip_follow_card_fragment__update_provider) AutofitTextView cardUpdateProvider;
    @BindView(R.id.next_departures_container) RelativeLayout nextDeparturesContainer;
    //endregion

    //region Resources

    @BindBool(R.bool.generated__display_transport_mode_in_macaroon) boolean displayTransportModeInMacaroon;
    /**
     * When true, bind also paints the line-number background with Color.parseColor(colorHex), so
     * colorHex must be a string parseColor accepts.
     */
    @BindBool(R.bool.generated__display_line_color_in_line_number_background) boolean displayLineColorInLineNumberBackground;
    @BindBool(R.bool.generated__set_macaroon_background_to_line_color) boolean setMacaronBackgroundToLineColor;
    @BindBool(R.bool.trip_follow__should_display_stop_with_halo_depending_moving_vehicle) boolean hasToDisplayHaloAroundStop;

    @BindString(R.string.trip_details_activity__number_of_stops_and_duration) public String numberOfStopsAndDuration;

    @BindString(R.string.line_detail_activity__accessible_description) String accessibleDescription;
    @BindString(R.string.line_detail_activity__bike_on_board_description) String bikeOnBoardDescription;

    /**
     * Real-time and scheduled times are told apart both by this text colour and by the leading
     * real-time icon. setTimeColor picks between the two colours.
     */
    @BindColor(R.color.generated__section_public_view__real_time__tint_color) int realtimeColor;
    @BindColor(R.color.generated__section_public_view__theoric_time__tint_color) int theoricColor;

    /**
     * The constructor sets this drawable's bounds to its intrinsic size and assigns it to
     * realTimeIcon, replacing the 36dp drawable bound just above. setCompoundDrawables draws
     * nothing unless bounds are set.
     */
    @BindDrawable(R.drawable.generated__ic_realtime_18dp) public Drawable rawRealTimeIcon;
    @BindDrawable(R.drawable.generated__ic_stop_36dp) public Drawable realTimeIcon;

    //endregion

    //endregion

    //region Properties
    private final PublicSectionType publicSectionType;
    /**
     * Holds the model from the latest bind call; null until bind first runs.
     */
    private SectionViewModel section;
    private FragmentManager fragmentManager;
    /**
     * Replaced only for collapsible section types. For other types it keeps whatever an earlier
     * bind set, which is null on a fresh holder.
     */
    private SectionStopViewModelAdapter stopAdapter;
    private final SectionStopViewTripFollowBuilder tripFollowBuilder;

    private final TransportModeDrawableBuilder transportModeDrawableBuilder;
    private final OperatorProvider operatorProvider;
    private final AdapterFactory adapterFactory;
    /**
     * Receives the switch value from onCheckedChanged, and only while trip follow and
     * notifications are both enabled. The short constructor passes
     * PublicSectionAlarmUpdateCallback.EMPTY.
     */
    private final PublicSectionAlarmUpdateCallback alarmUpdateCallback;
    private final UnitProvider unitProvider;
    private final StringFormatter stringFormatter;
    private final CircularIconProvider circularIconProvider;
    private final DialogBoxFactory dialogBoxFactory;
    private final ClickListenerFactory clickListenerFactory;
    private final DrawablePainter drawablePainter;
    /**
     * The alarm value remembered across binds. It keeps its last value even when notifications are
     * off, so a later bind with notifications back on shows the switch checked again.
     */
    private boolean alarmChecked;
    private final UserNotificationPreferences notificationPreferences;
    private final CommonUrlConfiguration urlConfiguration;
    private final ODScheduleButtonClickedCallback scheduleButtonCallback;
    private final ContentDescriptionProvider contentDescriptionProvider;
    /**
     * Read once from resources in the full constructor; gates the multiply tint on the transport
     * icon container.
     */
    private final boolean canUseLineColorFromWebService;

    private final ColorProvider colorProvider;
    private final ViewColorController viewColorController;
    private CustomAnimator animator;
    /**
     * Created with this holder as its callback, so each counter update arrives at
     * onCounterUpdated.
     */
    private SimpleUpdateCounter updateCounter;
    /**
     * Empty after construction and overwritten from the TOD information on every bind. It may
     * become null there, which openTodWebView checks before navigating.
     */
    private String todWebUrl;
    /**
     * Provider entries matched by TOD id in bind. Built in the constructor and never changed
     * afterwards.
     */
    private List<TodProviderDisplayInformation> todProviderInformations;
    private final Navigator navigator;


    //endregion

    public SectionTodView(final View root,
                          final Context context,
                          final ContentDescriptionProvider contentDescriptionProvider,
                          final TransportModeDrawableBuilder transportModeDrawableBuilder,
                          final SectionStopViewTripFollowBuilder tripFollowBuilder,
                          final OperatorProvider operatorProvider,
                          final AdapterFactory adapterFactory,
                          final PublicSectionType publicSectionType,
                          final UnitProvider unitProvider,
                          final StringFormatter stringFormatter,
                          final CircularIconProvider circularIconProvider,
                          final DialogBoxFactory dialogBoxFactory,
                          final ClickListenerFactory clickListenerFactory,
                          final UserNotificationPreferences notificationPreferences,
                          final CommonUrlConfiguration urlConfiguration,
                          final CustomAnimator animator,
                          final ViewColorController viewColorController,
                          final ColorProvider colorProvider,
                          final DrawablePainter drawablePainter,
                          final FragmentManager fragmentManager,
                          final ODScheduleButtonClickedCallback scheduleButtonCallback,
                          final Navigator navigator,
                          final TodProviderDisplayInformationMapper todProviderDisplayInformationMapper) {
        // Passes PublicSectionAlarmUpdateCallback.EMPTY and false for alarmChecked, so a holder
        // built here starts with the switch unchecked and hands switch changes to that EMPTY
        // callback.
        this(root,
                context,
                contentDescriptionProvider,
                transportModeDrawableBuilder,
                tripFollowBuilder,
                operatorProvider,
                adapterFactory,
                publicSectionType,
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
                fragmentManager,
                scheduleButtonCallback,
                navigator,
                todProviderDisplayInformationMapper);
        // This must run after this(...), because views are bound there. bind never changes
        // alarmLayout visibility, so the row stays hidden for holders built with this constructor.
        alarmLayout.setVisibility(View.GONE);
    }

    /**
     * Full constructor. The alarmChecked argument seeds the switch state used by every later
     * bind call.
     */
    public SectionTodView(final View root,
                          final Context context,
                          final ContentDescriptionProvider contentDescriptionProvider,
                          final TransportModeDrawableBuilder transportModeDrawableBuilder,
                          final SectionStopViewTripFollowBuilder tripFollowBuilder,
                          final OperatorProvider operatorProvider,
                          final AdapterFactory adapterFactory,
                          final PublicSectionType publicSectionType,
                          final UnitProvider unitProvider,
                          final StringFormatter stringFormatter,
                          final CircularIconProvider circularIconProvider,
                          final PublicSectionAlarmUpdateCallback publicSectionAlarmUpdateCallback,
                          final DialogBoxFactory dialogBoxFactory,
                          final ClickListenerFactory clickListenerFactory,
                          final boolean alarmChecked,
                          final UserNotificationPreferences notificationPreferences,
                          final CommonUrlConfiguration urlConfiguration,
                          final CustomAnimator animator,
                          final ViewColorController viewColorController,
                          final ColorProvider colorProvider,
                          final DrawablePainter drawablePainter,
                          final FragmentManager fragmentManager,
                          final ODScheduleButtonClickedCallback scheduleButtonCallback,
                          final Navigator navigator,
                          final TodProviderDisplayInformationMapper todProviderDisplayInformationMapper) {
        // Must come first. It supplies the context field used by loadStepAdapter,
        // onCounterUpdated, onClick and openTodWebView.
        super(root, context);
        this.transportModeDrawableBuilder = transportModeDrawableBuilder;
        this.tripFollowBuilder = tripFollowBuilder;
        this.operatorProvider = operatorProvider;
        this.adapterFactory = adapterFactory;
        this.publicSectionType = publicSectionType;
        this.unitProvider = unitProvider;
        this.stringFormatter = stringFormatter;
        this.circularIconProvider = circularIconProvider;
        this.alarmUpdateCallback = publicSectionAlarmUpdateCallback;
        this.dialogBoxFactory = dialogBoxFactory;
        this.clickListenerFactory = clickListenerFactory;
        this.drawablePainter = drawablePainter;
        this.alarmChecked = alarmChecked;
        this.notificationPreferences = notificationPreferences;
        this.urlConfiguration = urlConfiguration;
        this.animator = animator;
        this.viewColorController = viewColorController;
        // Read from the context argument rather than a bound field because ButterKnife.bind has
        // not run yet at this point.
        this.canUseLineColorFromWebService = context.getResources().getBoolean(R.bool.can_use_line_color_from_web_service);
        this.colorProvider = colorProvider;
        // The provider display list is built once per holder from the generated resource array.
        // bind only scans it.
        todProviderInformations = todProviderDisplayInformationMapper.translate(context, Arrays.asList(context.getResources().getStringArray(R.array.generated__tod_providers)));
        this.fragmentManager = fragmentManager;
        this.navigator = navigator;
        // Fills every @BindView, @BindBool, @BindString, @BindColor and @BindDrawable field and
        // wires the @OnClick marker handler. All the view and drawable code below depends on it,
        // so it cannot move earlier.
        ButterKnife.bind(this, root);

        // Bounds of 0,0 to the intrinsic width and height: an 18 by 18 dp icon on a density-2
        // screen gets 0,0,36,36, which lets it be drawn as a TextView compound drawable.
        rawRealTimeIcon.setBounds(0, 0, rawRealTimeIcon.getIntrinsicWidth(), rawRealTimeIcon.getIntrinsicHeight());
        realTimeIcon = rawRealTimeIcon;
        // With an empty URL, a marker tap before the first bind reaches openTodWebView and does
        // nothing.
        todWebUrl = "";
        publicSectionType.setupDottedLine(verticalDottedLineTop);
        publicSectionType.setupDottedLine(verticalDottedLineBottom);
        // Both accessibility icons get a SRC_IN tint once here with a null colour argument. bind
        // hides both views on every call anyway.
        circularIconProvider.applyAccessibilityIcon(bikeFriendly, null, AccessibilityDrawableType.BIKE, PorterDuff.Mode.SRC_IN);
        circularIconProvider.applyAccessibilityIcon(disabledFriendly, null, AccessibilityDrawableType.DISABLED, PorterDuff.Mode.SRC_IN);
        // The counter reports back through onCounterUpdated on this holder.
        this.updateCounter = new SimpleUpdateCounter(this);

        this.scheduleButtonCallback = scheduleButtonCallback;

        this.contentDescriptionProvider = contentDescriptionProvider;
    }
    /**
     * The alarm is allowed only when trip follow is enabled and notifications are enabled. Either
     * one being off disables the switch in bind and makes onCheckedChanged ignore changes.
     */
    private boolean areNotificationsEnabled() {
        return notificationPreferences.isTripFollowEnabled() && notificationPreferences.areNotificationsEnabled();
    }

    /**
     * Both ends as plain stops: 24dp stop icons tinted with the line colour, no round backgrounds,
     * and the separator shown between them.
     */
    private void showStopIcons(@NonNull final String transportModeName,
                               @NonNull final String lineColor) {
        //departure
        departureIcon.setImageResource(R.drawable.generated__ic_stop_24dp);
        transportModeDrawableBuilder.applyLineColor(departureIcon, transportModeName, lineColor, false);
        departureBackground.setVisibility(View.GONE);

        //arrival
        arrivalIcon.setImageResource(R.drawable.generated__ic_stop_24dp);
        transportModeDrawableBuilder.applyLineColor(arrivalIcon, transportModeName, lineColor, false);
        arrivalBackground.setVisibility(View.GONE);

        separator.setVisibility(View.VISIBLE);
    }

    /**
     * Creates a fresh step adapter from the step list and line model on each bind, but only for
     * collapsible section types.
     */
    private void loadStepAdapter(final List<StepViewModel> stepList, LineViewModel lineViewModel) {
        if (publicSectionType.isCollapsible()) {
            stopAdapter = this.adapterFactory.createSectionStopAdapter(context, stepList, lineViewModel);
        }
    }

    /**
     * Real-time shows the bounded real-time icon at the left of the text in realtimeColor.
     * Otherwise it removes any icon from an earlier bind and uses theoricColor.
     */
    private void setTimeColor(final boolean isRealTime, @NonNull final TextView timeTextView) {
        timeTextView.setCompoundDrawables(isRealTime ? this.realTimeIcon : null, null, null, null);
        timeTextView.setTextColor(isRealTime ? this.realtimeColor : this.theoricColor);
    }

    /**
     * Trip start and trip end in one section: 36dp start and end icons with their backgrounds
     * visible and the separator hidden. Neither icon is tinted with the line colour.
     */
    private void showStartEndIcons(@NonNull final String transportModeName,
                                   @NonNull final String lineColor) {
        departureIcon.setImageResource(R.drawable.generated__ic_start_36dp);
        departureBackground.setVisibility(View.VISIBLE);

        //arrival
        arrivalIcon.setImageResource(R.drawable.generated__ic_end_36dp);
        arrivalBackground.setVisibility(View.VISIBLE);

        separator.setVisibility(View.GONE);
    }

    /**
     * Used for the ARRIVAL section type: the departure is a tinted 24dp stop and the arrival is
     * the 36dp end icon with its background. The separator is hidden.
     */
    private void showDepartureStopArrivalEnd(@NonNull final String transportModeName,
                                             @NonNull final String lineColor) {
        //departure
        departureIcon.setImageResource(R.drawable.generated__ic_stop_24dp);
        transportModeDrawableBuilder.applyLineColor(departureIcon, transportModeName, lineColor, false);
        departureBackground.setVisibility(View.GONE);

        //arrival
        arrivalIcon.setImageResource(R.drawable.generated__ic_end_36dp);
        arrivalBackground.setVisibility(View.VISIBLE);

        separator.setVisibility(View.GONE);
    }

    /**
     * Used for the DEPARTURE section type: the departure is the 36dp start icon with its
     * background and the arrival is a tinted 24dp stop. The separator stays visible.
     */
    private void showArrivalStopDepartureStart(@NonNull final String transportModeName,
                                               @NonNull final String lineColor) {
        //departure
        departureIcon.setImageResource(R.drawable.generated__ic_start_36dp);
        departureBackground.setVisibility(View.VISIBLE);

        //arrival
        arrivalIcon.setImageResource(R.drawable.generated__ic_stop_24dp);
        transportModeDrawableBuilder.applyLineColor(arrivalIcon, transportModeName, lineColor, false);
        arrivalBackground.setVisibility(View.GONE);

        separator.setVisibility(View.VISIBLE);
    }


    /**
     * Tints five views in one pass: the departure and arrival icon layouts, the transport icon,
     * the line-number layout and the message line. Each call uses the same mode code and colour,
     * so they always match the colour chosen in bind.
     */
    private void tintTransportIcons(@NonNull final String transportModeName,
                                    @NonNull final String lineColor) {
        if(canUseLineColorFromWebService) {
            drawablePainter.paint(transportIconContainer.getBackground(), colorProvider.getColor(lineColor), PorterDuff.Mode.MULTIPLY);
        }
        transportModeDrawableBuilder.applyLineColor(departureIconView, transportModeName, lineColor, false);
        transportModeDrawableBuilder.applyLineColor(transportIconView, transportModeName, lineColor, false);
        transportModeDrawableBuilder.applyLineColor(lineNumberView, transportModeName, lineColor, false);
        transportModeDrawableBuilder.applyLineColor(arrivalIconView, transportModeName, lineColor, false);
        transportModeDrawableBuilder.applyLineColor(messageLineView, transportModeName, lineColor, false);
    }

    /**
     * Rewrites the row from the model in a fixed order. The colour is resolved from the provider
     * list before anything is tinted, and the icons for the section type are applied last. Because
     * holders are reused, every optional view is set explicitly to VISIBLE or GONE here rather
     * than left as it was.
     */
    @Override
    public void bind(SectionViewModel sectionViewModel) {
        this.section = sectionViewModel;
        final TripPointDetailsViewModel departure = sectionViewModel.getDeparture();
        final TripPointDetailsViewModel arrival = sectionViewModel.getArrival();
        final TodInformation todInformation = sectionViewModel.getTodInformation();

        // The URL is stored so that openTodWebView, triggered later by a marker tap, opens the
        // page for the section bound last.
        todWebUrl = todInformation.getWebUrl();

        transportMainContainer.setContentDescription(sectionViewModel.getMainContainerContentDescription());
        //region Departure
        final boolean departureIsRealTime = departure.isRealTime();
        departureTime.setText(departure.getTime());
        setTimeColor(departureIsRealTime, departureTime);
        departureTimeSuffix.setText(departure.getTimeSuffix());
        departureName.setText(stringFormatter.formatName(departure.getName()));
        departureCityName.setText(departure.getCityName());

        //region Fares
        fares.setVisibility(sectionViewModel.getFaresVisibility());
        fares.setText(sectionViewModel.getFares());
        faresProvider.setVisibility(sectionViewModel.getPrestoVisibility());
        faresDiscountApplied.setVisibility(sectionViewModel.getFaresDiscountVisibility());
        faresDiscountAppliedOnTapOff.setVisibility(sectionViewModel.getOnTapofVisibility());
        faresTransferCredit.setVisibility(sectionViewModel.getFaresTransferCredit());
        //endregion

        //endregion
        providerAdditionalIcon.setVisibility(View.GONE);
        providerName.setVisibility(View.GONE);


        // If no provider entry matches the TOD id, the provider and transport icons stay empty and
        // the default line colour is used for every tint below.
        String colorHex = Line.DEFAULT_COLOR;
        // Cleared before the lookup so that a section with no matching provider does not show the
        // icons or background left by an earlier section.
        todProviderIcon.setImageDrawable(null);
        todTransportIcon.setImageDrawable(null);
        todTransportIcon.setBackground(null);
        // There is no break, so if two entries share a TOD id the last one wins, both for the
        // icons and for colorHex. getTodId on the TOD information must not be null, since equals
        // is called on it.
        for(TodProviderDisplayInformation todProviderDisplayInformation : todProviderInformations) {
            if(todInformation.getTodId().equals(todProviderDisplayInformation.getTodId())) {
                todProviderIcon.setImageResource(todProviderDisplayInformation.getProviderIcon());
                todTransportIcon.setImageResource(todProviderDisplayInformation.getTransportModeIcon());
                colorHex = todProviderDisplayInformation.getTransportModeBackgroundColor();
                todTransportIcon.setBackgroundColor(colorProvider.getColor(colorHex));
            }
        }

        todDirectionName.setVisibility(View.GONE);
        //region Disruption
        sectionDisruption.setVisibility(View.GONE);
        if (sectionViewModel.isDisruption()) {
            sectionDisruption.setVisibility(View.VISIBLE);
        }
        //endregion
        //region Line Number
        if(displayLineColorInLineNumberBackground) {
            // Color.parseColor throws IllegalArgumentException for an unparseable string, so a bad
            // colour from the provider list would fail here when this flag is on.
            lineNumber.setBackgroundColor(Color.parseColor(colorHex));
        }
        viewColorController.applyTextColor(colorHex, lineNumber);

        // SRC_ATOP tints only the opaque pixels of the macaron background. The same colorHex then
        // feeds tintTransportIcons below.
        lineNumberMacaron.getBackground().setColorFilter(colorProvider.getColor(colorHex), PorterDuff.Mode.SRC_ATOP);

        lineNumberMacaron.setVisibility(View.GONE);

        //endregion

        //region Duration
        final List<StepViewModel> stepList = sectionViewModel.getStepList();
        // The duration comes from the model in seconds. How it is shown, for example 1800 seconds
        // as a minutes value, depends on the unit provider's formatting.
        final String duration = unitProvider.formatDuration(sectionViewModel.getDurationInSeconds());
        sectionDuration.setText(duration);
        // The section type decides how both the duration text and the schedule icon are styled.
        publicSectionType.setupDurationView(sectionDuration);
        publicSectionType.setupDurationView(scheduleIcon);
        //endregion

        //region Arrival
        final boolean arrivalIsRealTime = arrival.isRealTime();
        arrivalTime.setText(arrival.getTime());
        setTimeColor(arrivalIsRealTime, arrivalTime);
        arrivalTimeSuffix.setText(arrival.getTimeSuffix());
        arrivalName.setText(stringFormatter.formatName(arrival.getName()));
        arrivalCityName.setText(arrival.getCityName());
        //endregion

        //region Section Step List
        loadStepAdapter(stepList, sectionViewModel.getLineViewModel());
        //endregion

        final String transportMode = sectionViewModel.getTransportModeType().getCode();

        // The colour passed here is the provider's colour or Line.DEFAULT_COLOR, never the colour
        // of the section's own line.
        tintTransportIcons(transportMode, colorHex);

        // Both accessibility icons are hidden for every section shown by this holder.
        bikeFriendly.setVisibility(View.GONE);
        disabledFriendly.setVisibility(View.GONE);

        // Each of the three notices is shown on its own whenever its Message value appears in the
        // list. An empty list hides all three.
        lastScheduleMessage.setVisibility(sectionViewModel.getMessageList().contains(Message.LAST_SCHEDULE) ? View.VISIBLE : View.GONE);
        preliminaryScheduleMessage.setVisibility(sectionViewModel.getMessageList().contains(Message.PRELIMINARY_SCHEDULE) ? View.VISIBLE : View.GONE);
        stayInVehicleMessage.setVisibility(sectionViewModel.getMessageList().contains(Message.STAY_IN_VEHICLE) ? View.VISIBLE : View.GONE);

        final boolean isAlarmAllowed = areNotificationsEnabled();

        // The switch shows checked only if the alarm is allowed and alarmChecked is set. Example:
        // alarmChecked true with notifications off gives an unchecked, disabled switch while
        // alarmChecked stays true. On a rebind the listener from the earlier bind is still
        // attached, so this call may reach onCheckedChanged.
        alarmSwitch.setChecked(isAlarmAllowed && alarmChecked);
        alarmSwitch.setEnabled(isAlarmAllowed);
        alarmSwitch.setClickable(isAlarmAllowed);
        // The listeners are attached during bind, not in the constructor, so the switch and row do
        // not respond until the first bind.
        alarmSwitch.setOnCheckedChangeListener(this);
        alarmLayout.setOnClickListener(this);

        alarmSwitch.setVisibility(View.VISIBLE);

        // Each section type maps to one icon layout. Any type not listed here leaves the departure
        // and arrival icons, backgrounds and separator as the previous bind set them.
        switch (sectionViewModel.getSectionType()) {
            case STEP:
                showStopIcons(transportMode, colorHex);
                break;
            case ARRIVAL:
                showDepartureStopArrivalEnd(transportMode, colorHex);
                break;
            case DEPARTURE:
                showArrivalStopDepartureStart(transportMode, colorHex);
                break;
            case DEPARTURE_AND_ARRIVAL:
                showStartEndIcons(transportMode, colorHex);
                break;
        }
    }

    /**
     * Called back by the SimpleUpdateCounter created in the constructor. It shows the counter
     * value through a format string, for example 3 becomes the string "3" inserted into the update
     * message.
     */
    @Override
    public void onCounterUpdated(final int counterValue){
        // Some layouts bound to this holder have no update message view.
        if(cardUpdateMessage != null) {
            final String updateFormat = context.getString(R.string.vehicle_hours_updtae_counter_value);
            cardUpdateMessage.setText(String.format(updateFormat, String.valueOf(counterValue)));
        }
    }

    //region Listeners

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Changes are stored and forwarded only while notifications are allowed. Otherwise the
        // switch can still move, for example if preferences changed since the last bind, but
        // alarmChecked and the callback are left untouched.
        if (areNotificationsEnabled()) {
            alarmChecked = isChecked;
            alarmUpdateCallback.onAlarmUpdated(isChecked);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the alarm row is handled; clicks on any other view passed here are ignored.
        if (view.getId() == R.id.trip_details_item_section__alarm_layout) {
            // The dialog opens only when the switch was disabled at bind time and notifications
            // are still off. Its positive button gets the listener from
            // createNotificationSettingsClickListener.
            if (!alarmSwitch.isEnabled() && !areNotificationsEnabled()) {
                dialogBoxFactory.create(context, context.getString(R.string.trip_follow__notifications_disabled_title), context.getString(R.string.trip_follow__notifications_disabled_message),
                        DialogBoxType.OK_CANCEL_DISMISSIBLE,
                        clickListenerFactory.createNotificationSettingsClickListener(view.getContext()), null,
                        context.getString(R.string.trip_follow__notifications_disabled_goto_parameter_button_title),
                        context.getString(R.string.trip_follow__notifications_disabled_cancel_button))
                        .show();

            } else {
                // Toggling the switch routes the change through onCheckedChanged, so the stored
                // flag and the callback stay in step with what the user sees.
                alarmSwitch.setChecked(!alarmSwitch.isChecked());
            }
        }
    }


    /**
     * Wired by ButterKnife.bind in the constructor, so taps on either marker work even before
     * bind. Until then the empty URL makes them no-ops.
     */
    @OnClick({R.id.trip_details_item_section__departure_marker, R.id.trip_details_item_section__arrival_marker})
    public void openTodWebView() {
        // A null or empty URL means the section has no web page, and the tap does nothing.
        if(todWebUrl != null && !todWebUrl.isEmpty()) {
            navigator.openWebUrl(context, todWebUrl);
        }
    }



    //endregion

}
