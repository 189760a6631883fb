/*
 * Builds the app's object graph when Android creates the Application. The final fields are made at
 * construction, in field order, while the network, database, preference and provider parts wait
 * for onCreate because they need the context and resources. onCreate builds one Retrofit client,
 * one request maker and one database helper, then chains the translators into the web providers
 * that share them. Screens fetch shared parts through the getters and get a fresh use case from
 * each create method, which hands it the shared event bus, answer factory and providers. The
 * non-final fields stay null until onCreate has run.
 */
package fr.ixsator.product.presentation;

import android.app.Application;
import android.content.res.Resources;

import fr.ixsator.android.citalis.R;
import fr.ixsator.product.data.controller.MessagingControllerImpl;
import fr.ixsator.product.data.database.DatabaseHelper;
import fr.ixsator.product.data.database.FavoritesLocalRepositoryImpl;
import fr.ixsator.product.data.database.FavoritesServerRepositoryImpl;
import fr.ixsator.product.data.database.MessagingRegistrationRepositoryImpl;
import fr.ixsator.product.data.database.PersistentPlannedTripRepositoryImpl;
import fr.ixsator.product.data.database.TableOperationsImpl;
import fr.ixsator.product.data.database.TripDetailsCacheRepositoryImpl;
import fr.ixsator.product.data.database.TripPointsRepositoryImpl;
import fr.ixsator.product.data.database.UserRepositoryImpl;
import fr.ixsator.product.data.database.upgrade.UpgradeProcessFactory;
import fr.ixsator.product.data.eventbus.EventBusImpl;
import fr.ixsator.product.data.http.HttpRequestMaker;
import fr.ixsator.product.data.http.WebAuthenticationProvider;
import fr.ixsator.product.data.http.WebDisruptionProvider;
import fr.ixsator.product.data.http.WebFavoriteProvider;
import fr.ixsator.product.data.http.WebLineProvider;
import fr.ixsator.product.data.http.WebPlansProvider;
import fr.ixsator.product.data.http.WebTripPointsProvider;
import fr.ixsator.product.data.http.WebUserProvider;
import fr.ixsator.product.data.http.WebWatchdogProvider;
import fr.ixsator.product.data.http.retrofit.RetroFitAuthenticationApi;
import fr.ixsator.product.data.http.retrofit.RetroFitAuthenticationHttpRequestMaker;
import fr.ixsator.product.data.http.retrofit.RetroFitHttpRequestMaker;
import fr.ixsator.product.data.http.retrofit.RetroFitRestApi;
import fr.ixsator.product.data.infrastructure.date.DateConfig;
import fr.ixsator.product.data.infrastructure.date.DateTimeManagerImpl;
import fr.ixsator.product.data.infrastructure.location.PositionManagerImpl;
import fr.ixsator.product.data.infrastructure.preferences.CommonLocationPreferenceImpl;
import fr.ixsator.product.data.infrastructure.preferences.UserPreferencesImpl;
import fr.ixsator.product.data.translator.DisruptionTranslator;
import fr.ixsator.product.data.translator.ItineraryTranslator;
import fr.ixsator.product.data.translator.JourneyTranslator;
import fr.ixsator.product.data.translator.LineTranslator;
import fr.ixsator.product.data.translator.PlanTranslator;
import fr.ixsator.product.data.translator.TripPointTranslator;
import fr.ixsator.product.data.translator.UserTranslator;
import fr.ixsator.product.data.translator.WatchdogTranslator;
import fr.ixsator.product.domain.DomainObjectFactory;
import fr.ixsator.product.domain.config.CommonUrlConfiguration;
import fr.ixsator.product.domain.eventbus.AnswerFactory;
import fr.ixsator.product.domain.eventbus.EventBus;
import fr.ixsator.product.domain.infrastructure.controller.MessagingController;
import fr.ixsator.product.domain.infrastructure.controller.StubWatchdogController;
import fr.ixsator.product.domain.infrastructure.controller.WatchdogController;
import fr.ixsator.product.domain.infrastructure.date.DateTimeManager;
import fr.ixsator.product.domain.infrastructure.location.PositionManager;
import fr.ixsator.product.domain.infrastructure.preferences.CommonLocationPreference;
import fr.ixsator.product.domain.infrastructure.provider.AuthenticationProvider;
import fr.ixsator.product.domain.infrastructure.provider.DisruptionProvider;
import fr.ixsator.product.domain.infrastructure.provider.FavoriteProvider;
import fr.ixsator.product.domain.infrastructure.provider.LineProvider;
import fr.ixsator.product.domain.infrastructure.provider.PlansProvider;
import fr.ixsator.product.domain.infrastructure.provider.TripPointsProvider;
import fr.ixsator.product.domain.infrastructure.provider.WatchdogProvider;
import fr.ixsator.product.domain.repository.FavoritesLocalRepository;
import fr.ixsator.product.domain.repository.FavoritesServerRepository;
import fr.ixsator.product.domain.repository.PersistentPlannedTripRepository;
import fr.ixsator.product.domain.repository.TripDetailsCacheRepository;
import fr.ixsator.product.domain.repository.TripPointsRepository;
import fr.ixsator.product.domain.repository.UserRepository;
import fr.ixsator.product.domain.type.FavoriteType;
import fr.ixsator.product.domain.usecase.DeleteFavoriteUseCase;
import fr.ixsator.product.domain.usecase.DeletePlannedTripUseCase;
import fr.ixsator.product.domain.usecase.GetAllPlanUseCase;
import fr.ixsator.product.domain.usecase.GetAllPlansOfflineUseCase;
import fr.ixsator.product.domain.usecase.GetAllStationsSchedulesUseCase;
import fr.ixsator.product.domain.usecase.GetDisruptionsAtStopUseCase;
import fr.ixsator.product.domain.usecase.GetLineDisruptionsUseCase;
import fr.ixsator.product.domain.usecase.GetNextLineHoursByIndexUseCase;
import fr.ixsator.product.domain.usecase.GetNextLineHoursUseCase;
import fr.ixsator.product.presentation.controller.SectionStopViewTripFollowBuilder;
import fr.ixsator.product.presentation.controller.ViewColorController;
import fr.ixsator.product.presentation.infrastructure.dialog.DialogBoxFactory;
import fr.ixsator.product.presentation.infrastructure.drawable.DrawablePainter;
import fr.ixsator.product.presentation.infrastructure.listener.factory.ClickListenerFactory;
import fr.ixsator.product.presentation.infrastructure.navigation.Navigator;
import fr.ixsator.product.presentation.infrastructure.preference.UserNotificationPreferences;
import fr.ixsator.product.presentation.infrastructure.resources.ColorProvider;
import fr.ixsator.product.presentation.infrastructure.resources.ContentDescriptionProvider;
import fr.ixsator.product.presentation.infrastructure.tool.StringFormatter;
import fr.ixsator.product.presentation.infrastructure.unit.UnitProvider;
import fr.ixsator.product.presentation.model.mapper.TodProviderDisplayInformationMapper;
import fr.ixsator.product.presentation.view.adapter.AdapterFactory;
import fr.ixsator.product.presentation.view.custom.CircularIconProvider;
import fr.ixsator.product.presentation.view.custom.OperatorProvider;
import fr.ixsator.product.presentation.view.custom.TransportModeDrawableBuilder;
import fr.ixsator.product.presentation.view.custom.animation.CustomAnimator;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's composition root: creates each part of the app once, when the app starts, joins them
 * and hands them out to the screens, making each use case for its caller. The answers of the use
 * cases reach the subscribers of greenrobot's default event bus.
 */
public class TransportApplication extends Application {

    /**
     * Set once in onCreate and shared by the web providers and WebUserProvider; the authentication
     * provider instead gets its own request maker on the same Retrofit client. Null before
     * onCreate.
     */
    private HttpRequestMaker httpRequestMaker;
    /**
     * Needs the context, so it is created at the end of onCreate; getUserNotificationPreferences
     * returns null before that.
     */
    private UserNotificationPreferences userNotificationPreferences;

    // Data and domain parts
    private final EventBus eventBus = new EventBusImpl(org.greenrobot.eventbus.EventBus.getDefault());
    /**
     * One instance shared by every use case made below and by the watchdog controller.
     */
    private final AnswerFactory answerFactory = new AnswerFactory();
    /**
     * The same clock goes to the line, watchdog and authentication providers, to DateConfig and to
     * both disruption use cases.
     */
    private final DateTimeManager dateTimeManager = new DateTimeManagerImpl();
    /**
     * Shared by both next-hours use cases; built at construction, so it takes no context.
     */
    private final PositionManager positionManager = new PositionManagerImpl();
    /**
     * Made at construction without the database helper; only the all-stations-schedules use case
     * gets it.
     */
    private final TripPointsRepository tripPointsRepository = new TripPointsRepositoryImpl();
    /**
     * Field initializers run in textual order, so eventBus and answerFactory must stay declared
     * above this line; moved below it, they would be passed as null. Built at construction, so
     * getWatchdogController returns it even before onCreate.
     */
    private final WatchdogController watchdogController = new StubWatchdogController(eventBus, answerFactory);
    /**
     * This field and the others down to messagingController need the context, resources or the
     * Retrofit client, so they are filled in onCreate and read null until then.
     */
    private CommonLocationPreference commonLocationPreference;
    private UserRepository userRepository;
    private PersistentPlannedTripRepository persistentPlannedTripRepository;
    private TripDetailsCacheRepository tripDetailsCacheRepository;
    private FavoritesLocalRepository favoritesLocalRepository;
    private FavoritesServerRepository favoritesServerRepository;
    private LineProvider lineProvider;
    private WatchdogProvider watchdogProvider;
    private FavoriteProvider favoriteProvider;
    private DisruptionProvider disruptionProvider;
    private PlansProvider plansProvider;
    private TripPointsProvider tripPointsProvider;
    private AuthenticationProvider authenticationProvider;
    private MessagingController messagingController;

    // Presentation parts that need no context
    private final ColorProvider colorProvider = new ColorProvider();
    private final ViewColorController viewColorController = new ViewColorController();
    private final DrawablePainter drawablePainter = new DrawablePainter();
    /**
     * Takes colorProvider and viewColorController, which must stay declared above, since field
     * initializers run top to bottom.
     */
    private final TransportModeDrawableBuilder transportModeDrawableBuilder = new TransportModeDrawableBuilder(colorProvider, viewColorController);
    private final SectionStopViewTripFollowBuilder sectionStopViewTripFollowBuilder = new SectionStopViewTripFollowBuilder();
    private final OperatorProvider operatorProvider = new OperatorProvider();
    private final AdapterFactory adapterFactory = new AdapterFactory();
    private final UnitProvider unitProvider = new UnitProvider();
    private final StringFormatter stringFormatter = new StringFormatter();
    /**
     * Shares colorProvider with the transport mode drawable builder, so both read colours from one
     * instance.
     */
    private final CircularIconProvider circularIconProvider = new CircularIconProvider(colorProvider);
    private final DialogBoxFactory dialogBoxFactory = new DialogBoxFactory();
    private final Navigator navigator = new Navigator();
    /**
     * Built on the same navigator that getNavigator hands out, so listeners and screens navigate
     * through one instance.
     */
    private final ClickListenerFactory clickListenerFactory = new ClickListenerFactory(navigator);
    private final CommonUrlConfiguration commonUrlConfiguration = new CommonUrlConfiguration();
    private final CustomAnimator customAnimator = new CustomAnimator();
    private final ContentDescriptionProvider contentDescriptionProvider = new ContentDescriptionProvider();
    private final TodProviderDisplayInformationMapper todProviderDisplayInformationMapper = new TodProviderDisplayInformationMapper();

    /**
     * Android calls this once per process before any activity, service or receiver is created, so
     * the parts the getters and create methods need are ready when screens use them.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Read once and used for the two boolean flags below.
        Resources resources = getResources();
        // One Retrofit client, used for both the REST and the authentication API below, so both
        // reach the same server with the Gson converter. Retrofit's baseUrl throws
        // IllegalArgumentException if the string is not an HTTP URL or its path does not end in
        // '/', which would stop the app at startup.
        Retrofit retrofit = createRetrofit(getString(R.string.server_base_url));
        // Unlike createHttpRequestMaker, this reuses the client built above instead of building a
        // second one.
        httpRequestMaker = new RetroFitHttpRequestMaker(retrofit.create(RetroFitRestApi.class));

        // One helper for all five database repositories below, so they work on the same database;
        // only those repositories hold it, not a field.
        DatabaseHelper databaseHelper = new DatabaseHelper(this, new TableOperationsImpl(), new UpgradeProcessFactory());
        userRepository = new UserRepositoryImpl(databaseHelper);
        persistentPlannedTripRepository = new PersistentPlannedTripRepositoryImpl(databaseHelper);
        tripDetailsCacheRepository = new TripDetailsCacheRepositoryImpl(databaseHelper);
        favoritesLocalRepository = new FavoritesLocalRepositoryImpl(databaseHelper);
        favoritesServerRepository = new FavoritesServerRepositoryImpl(databaseHelper);
        // Needs the context, hence made here; shared by both next-hours use cases.
        commonLocationPreference = new CommonLocationPreferenceImpl(this);

        // The translators form a chain: journeyTranslator wraps lineTranslator and
        // tripPointTranslator wraps journeyTranslator, so they must be built in this order.
        // lineTranslator also goes to the line and disruption providers, and tripPointTranslator
        // to the line and trip point providers.
        LineTranslator lineTranslator = new LineTranslator();
        JourneyTranslator journeyTranslator = new JourneyTranslator(lineTranslator);
        TripPointTranslator tripPointTranslator = new TripPointTranslator(journeyTranslator);
        // UserPreferencesImpl and DateConfig are made here for this provider alone; DateConfig
        // gets the same dateTimeManager as the rest.
        lineProvider = new WebLineProvider(httpRequestMaker, lineTranslator, journeyTranslator, tripPointTranslator,
                new ItineraryTranslator(), dateTimeManager, new UserPreferencesImpl(this), new DateConfig(dateTimeManager));
        watchdogProvider = new WebWatchdogProvider(httpRequestMaker, new WatchdogTranslator(), dateTimeManager);
        favoriteProvider = new WebFavoriteProvider(httpRequestMaker);
        // The language comes from a string resource, so Android picks it by the device's
        // configuration; it is read once here and kept by the provider.
        disruptionProvider = new WebDisruptionProvider(httpRequestMaker, new DisruptionTranslator(), lineTranslator, getString(R.string.disruption_language));
        plansProvider = new WebPlansProvider(httpRequestMaker, new PlanTranslator());
        tripPointsProvider = new WebTripPointsProvider(httpRequestMaker, tripPointTranslator);
        // The authentication provider gets its own request maker over the authentication API of
        // the same Retrofit client. The auth_ignore_status_code flag is read once from resources
        // and passed on unchanged.
        authenticationProvider = new WebAuthenticationProvider(new RetroFitAuthenticationHttpRequestMaker(retrofit.create(RetroFitAuthenticationApi.class)),
                new UserTranslator(), dateTimeManager, resources.getBoolean(R.bool.auth_ignore_status_code));
        // The push registration is kept in the private SharedPreferences file named messaging,
        // apart from the database. The controller also gets the user repository and a
        // WebUserProvider made only for it on the shared request maker. The subscription flag and
        // both push ids come from resources and are read once.
        messagingController = new MessagingControllerImpl(new MessagingRegistrationRepositoryImpl(getSharedPreferences("messaging", MODE_PRIVATE)),
                userRepository, new WebUserProvider(httpRequestMaker), resources.getBoolean(R.bool.push_extended_subscription),
                getString(R.string.push_app_id), getString(R.string.push_device_id));

        userNotificationPreferences = new UserNotificationPreferences(this);
    }

    /**
     * Retrofit on the server at baseUrl, reading and writing JSON with Gson.
     */
    public static Retrofit createRetrofit(String baseUrl) {
        // Builds a new client on each call, with nothing cached. Being static, it needs no
        // Application instance, so onCreate and outside callers can use it alike.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * The request maker of the transport server at baseUrl.
     */
    public static HttpRequestMaker createHttpRequestMaker(String baseUrl) {
        // Builds its own Retrofit client for baseUrl each time, so the result shares nothing with
        // getHttpRequestMaker's instance and works before onCreate.
        return new RetroFitHttpRequestMaker(createRetrofit(baseUrl).create(RetroFitRestApi.class));
    }

    /**
     * Returns a new use case on each call, holding lineId, stopId and the shared parts; the line
     * provider and location preference are null if this runs before onCreate.
     */
    public GetNextLineHoursUseCase createGetNextLineHoursUseCase(int lineId, int stopId) {
        return new GetNextLineHoursUseCase(eventBus, answerFactory, lineProvider, commonLocationPreference, positionManager, lineId, stopId);
    }

    /**
     * Same parts as the use case above plus index, a boxed Integer passed on as given, so it may
     * be null.
     */
    public GetNextLineHoursByIndexUseCase createGetNextLineHoursByIndexUseCase(int lineId, int stopId, Integer index) {
        return new GetNextLineHoursByIndexUseCase(eventBus, answerFactory, lineProvider, commonLocationPreference, positionManager, lineId, stopId, index);
    }

    /**
     * A new DomainObjectFactory is made for each use case. The use case gets the persistent trip
     * repository, the trip details cache, the user repository and the watchdog provider, all set
     * in onCreate.
     */
    public DeletePlannedTripUseCase createDeletePlannedTripUseCase(UUID tripId) {
        return new DeletePlannedTripUseCase(eventBus, answerFactory, persistentPlannedTripRepository, tripDetailsCacheRepository,
                new DomainObjectFactory(), tripId, userRepository, watchdogProvider);
    }

    /**
     * The use case gets both favourite repositories, local and server, with the user repository
     * and favourite provider; the key, type and label are passed through unchanged.
     */
    public DeleteFavoriteUseCase createDeleteFavoriteUseCase(String favoriteKey, FavoriteType favoriteType, String favoriteLabel) {
        return new DeleteFavoriteUseCase(eventBus, answerFactory, userRepository, favoriteProvider, favoritesServerRepository,
                favoritesLocalRepository, favoriteKey, favoriteType, favoriteLabel);
    }

    /**
     * stopId is an int here, while the line disruptions use case below takes its line id as a
     * String.
     */
    public GetDisruptionsAtStopUseCase createGetDisruptionsAtStopUseCase(int stopId) {
        return new GetDisruptionsAtStopUseCase(eventBus, answerFactory, disruptionProvider, stopId, dateTimeManager);
    }

    /**
     * The caller's date goes to the use case beside the shared dateTimeManager.
     */
    public GetLineDisruptionsUseCase createGetLineDisruptionsUseCase(String lineId, Date date) {
        return new GetLineDisruptionsUseCase(eventBus, answerFactory, disruptionProvider, lineId, date, dateTimeManager);
    }

    /**
     * Joins the web trip point provider from onCreate with the repository made at construction.
     */
    public GetAllStationsSchedulesUseCase createGetAllStationsSchedulesUseCase() {
        return new GetAllStationsSchedulesUseCase(eventBus, answerFactory, tripPointsProvider, tripPointsRepository);
    }

    public GetAllPlanUseCase createGetAllPlanUseCase(int planId) {
        return new GetAllPlanUseCase(eventBus, answerFactory, plansProvider, planId);
    }

    /**
     * Takes no provider, only the ids and the plans folder inside the app's private files
     * directory. new File only names that path and neither creates nor checks it.
     */
    public GetAllPlansOfflineUseCase createGetAllPlansOfflineUseCase(List<String> planIds) {
        return new GetAllPlansOfflineUseCase(eventBus, answerFactory, planIds, new File(getFilesDir(), "plans"));
    }

    /**
     * Null until onCreate has run; after that every call returns the same provider.
     */
    public LineProvider getLineProvider() {
        return lineProvider;
    }

    public AuthenticationProvider getAuthenticationProvider() {
        return authenticationProvider;
    }

    public MessagingController getMessagingController() {
        return messagingController;
    }

    /**
     * Built at construction, so unlike the providers it is never null.
     */
    public WatchdogController getWatchdogController() {
        return watchdogController;
    }

    /**
     * The shared request maker on the app's server URL, null before onCreate;
     * createHttpRequestMaker builds a separate one for any other URL.
     */
    public HttpRequestMaker getHttpRequestMaker() {
        return httpRequestMaker;
    }

    /**
     * This getter and those after it, except getUserNotificationPreferences, return parts built at
     * construction, each the same instance on every call and shared by all screens.
     */
    public ColorProvider getColorProvider() {
        return colorProvider;
    }

    public ViewColorController getViewColorController() {
        return viewColorController;
    }

    public DrawablePainter getDrawablePainter() {
        return drawablePainter;
    }

    public TransportModeDrawableBuilder getTransportModeDrawableBuilder() {
        return transportModeDrawableBuilder;
    }

    public SectionStopViewTripFollowBuilder getSectionStopViewTripFollowBuilder() {
        return sectionStopViewTripFollowBuilder;
    }

    public OperatorProvider getOperatorProvider() {
        return operatorProvider;
    }

    public AdapterFactory getAdapterFactory() {
        return adapterFactory;
    }

    public UnitProvider getUnitProvider() {
        return unitProvider;
    }

    public StringFormatter getStringFormatter() {
        return stringFormatter;
    }

    public CircularIconProvider getCircularIconProvider() {
        return circularIconProvider;
    }

    public DialogBoxFactory getDialogBoxFactory() {
        return dialogBoxFactory;
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public ClickListenerFactory getClickListenerFactory() {
        return clickListenerFactory;
    }

    /**
     * Null before onCreate, unlike the other presentation parts.
     */
    public UserNotificationPreferences getUserNotificationPreferences() {
        return userNotificationPreferences;
    }

    public CommonUrlConfiguration getCommonUrlConfiguration() {
        return commonUrlConfiguration;
    }

    public CustomAnimator getCustomAnimator() {
        return customAnimator;
    }

    public ContentDescriptionProvider getContentDescriptionProvider() {
        return contentDescriptionProvider;
    }

    public TodProviderDisplayInformationMapper getTodProviderDisplayInformationMapper() {
        return todProviderDisplayInformationMapper;
    }
}
