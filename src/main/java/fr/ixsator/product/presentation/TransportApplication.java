package fr.ixsator.product.presentation;

import android.app.Application;

import fr.ixsator.android.citalis.R;
import fr.ixsator.product.data.http.HttpRequestMaker;
import fr.ixsator.product.data.http.retrofit.RetroFitHttpRequestMaker;
import fr.ixsator.product.data.http.retrofit.RetroFitRestApi;
import fr.ixsator.product.domain.config.CommonUrlConfiguration;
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

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's composition root: creates each part of the app once, when the app starts, joins them
 * and hands them out to the screens.
 */
public class TransportApplication extends Application {

    private HttpRequestMaker httpRequestMaker;
    private UserNotificationPreferences userNotificationPreferences;

    // Presentation parts that need no context
    private final ColorProvider colorProvider = new ColorProvider();
    private final ViewColorController viewColorController = new ViewColorController();
    private final DrawablePainter drawablePainter = new DrawablePainter();
    private final TransportModeDrawableBuilder transportModeDrawableBuilder = new TransportModeDrawableBuilder(colorProvider, viewColorController);
    private final SectionStopViewTripFollowBuilder sectionStopViewTripFollowBuilder = new SectionStopViewTripFollowBuilder();
    private final OperatorProvider operatorProvider = new OperatorProvider();
    private final AdapterFactory adapterFactory = new AdapterFactory();
    private final UnitProvider unitProvider = new UnitProvider();
    private final StringFormatter stringFormatter = new StringFormatter();
    private final CircularIconProvider circularIconProvider = new CircularIconProvider(colorProvider);
    private final DialogBoxFactory dialogBoxFactory = new DialogBoxFactory();
    private final Navigator navigator = new Navigator();
    private final ClickListenerFactory clickListenerFactory = new ClickListenerFactory(navigator);
    private final CommonUrlConfiguration commonUrlConfiguration = new CommonUrlConfiguration();
    private final CustomAnimator customAnimator = new CustomAnimator();
    private final ContentDescriptionProvider contentDescriptionProvider = new ContentDescriptionProvider();
    private final TodProviderDisplayInformationMapper todProviderDisplayInformationMapper = new TodProviderDisplayInformationMapper();

    @Override
    public void onCreate() {
        super.onCreate();
        httpRequestMaker = createHttpRequestMaker(getString(R.string.server_base_url));
        // The other data and domain parts (database helper, request makers, translators, providers,
        // repositories, preferences, event bus, answer factory, use cases) are created here.

        userNotificationPreferences = new UserNotificationPreferences(this);
    }

    /**
     * The request maker of the transport server at baseUrl, over Retrofit and Gson.
     */
    public static HttpRequestMaker createHttpRequestMaker(String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return new RetroFitHttpRequestMaker(retrofit.create(RetroFitRestApi.class));
    }

    public HttpRequestMaker getHttpRequestMaker() {
        return httpRequestMaker;
    }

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
