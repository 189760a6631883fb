package fr.ixsator.product.presentation.model;

import android.view.View;

import fr.ixsator.android.citalis.R;
import fr.ixsator.product.domain.model.Message;
import fr.ixsator.product.domain.model.TodInformation;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * One section of a trip as the trip details screen shows it: its two ends, its line, the stops it
 * passes, its fares and notices, and, for transport on demand, the TOD provider and booking page.
 * The screen that opens the trip details passes the sections in its Intent.
 */
public class SectionViewModel implements Serializable {

    /**
     * Where the section sits in the trip: it starts it, ends it, is the whole trip, or neither.
     */
    public enum SectionType {
        DEPARTURE,
        ARRIVAL,
        DEPARTURE_AND_ARRIVAL,
        STEP
    }

    /**
     * The vehicle of a section, with its icon and its colour; its code is its name in lower case.
     */
    public enum TransportModeType {
        BUS(R.drawable.generated__ic_mode_bus, "#1565C0"),
        TRAMWAY(R.drawable.generated__ic_mode_tramway, "#C62828"),
        TOD(R.drawable.generated__ic_mode_tod, "#6A1B9A");

        private final int icon;
        private final String color;

        TransportModeType(int icon, String color) {
            this.icon = icon;
            this.color = color;
        }

        public String getCode() {
            return name().toLowerCase(Locale.ROOT);
        }

        public int getIcon() {
            return icon;
        }

        public String getColor() {
            return color;
        }
    }

    private final TripPointDetailsViewModel departure;
    private final TripPointDetailsViewModel arrival;
    private final LineViewModel lineViewModel;
    private final SectionType sectionType;
    private final TransportModeType transportModeType;
    private final String destinationName;
    private final int durationInSeconds;
    private final List<StepViewModel> stepList;
    private final List<Message> messageList;
    private final boolean disruption;
    private final String todId;
    private final String todWebUrl;
    private final String fares;
    private final boolean presto;
    private final boolean faresIncluded;
    private final boolean faresDiscount;
    private final boolean faresDiscountOnTapOff;
    private final boolean faresTransferCredit;
    private final String mainContainerContentDescription;
    private final String nbrStepContentDescription;
    private final String nbrStopTapToOpenContentDescription;

    /**
     * @param todInformation null for a section that is not transport on demand
     * @param fares the fare as shown, null when the section has none
     */
    public SectionViewModel(TripPointDetailsViewModel departure, TripPointDetailsViewModel arrival, LineViewModel lineViewModel,
                            SectionType sectionType, TransportModeType transportModeType, String destinationName,
                            int durationInSeconds, List<StepViewModel> stepList, List<Message> messageList, boolean disruption,
                            TodInformation todInformation, String fares, boolean presto, boolean faresIncluded,
                            boolean faresDiscount, boolean faresDiscountOnTapOff, boolean faresTransferCredit,
                            String mainContainerContentDescription, String nbrStepContentDescription,
                            String nbrStopTapToOpenContentDescription) {
        this.departure = departure;
        this.arrival = arrival;
        this.lineViewModel = lineViewModel;
        this.sectionType = sectionType;
        this.transportModeType = transportModeType;
        this.destinationName = destinationName;
        this.durationInSeconds = durationInSeconds;
        this.stepList = stepList;
        this.messageList = messageList;
        this.disruption = disruption;
        // Kept as its two strings: TodInformation is not Serializable.
        this.todId = todInformation == null ? null : todInformation.getTodId();
        this.todWebUrl = todInformation == null ? null : todInformation.getWebUrl();
        this.fares = fares;
        this.presto = presto;
        this.faresIncluded = faresIncluded;
        this.faresDiscount = faresDiscount;
        this.faresDiscountOnTapOff = faresDiscountOnTapOff;
        this.faresTransferCredit = faresTransferCredit;
        this.mainContainerContentDescription = mainContainerContentDescription;
        this.nbrStepContentDescription = nbrStepContentDescription;
        this.nbrStopTapToOpenContentDescription = nbrStopTapToOpenContentDescription;
    }

    public TripPointDetailsViewModel getDeparture() {
        return departure;
    }

    public TripPointDetailsViewModel getArrival() {
        return arrival;
    }

    public LineViewModel getLineViewModel() {
        return lineViewModel;
    }

    public SectionType getSectionType() {
        return sectionType;
    }

    public TransportModeType getTransportModeType() {
        return transportModeType;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public int getDurationInSeconds() {
        return durationInSeconds;
    }

    public List<StepViewModel> getStepList() {
        return stepList;
    }

    public List<Message> getMessageList() {
        return messageList;
    }

    public boolean isDisruption() {
        return disruption;
    }

    /**
     * @return the TOD provider and booking page, null for a section that is not transport on demand
     */
    public TodInformation getTodInformation() {
        return todId == null ? null : new TodInformation(todId, todWebUrl);
    }

    public String getFares() {
        return fares;
    }

    public int getFaresVisibility() {
        return visibility(fares != null);
    }

    public int getPrestoVisibility() {
        return visibility(presto);
    }

    public int getFaresIncludedVisibility() {
        return visibility(faresIncluded);
    }

    public int getFaresDiscountVisibility() {
        return visibility(faresDiscount);
    }

    public int getOnTapofVisibility() {
        return visibility(faresDiscountOnTapOff);
    }

    public int getFaresTransferCredit() {
        return visibility(faresTransferCredit);
    }

    public String getMainContainerContentDescription() {
        return mainContainerContentDescription;
    }

    public String getNbrStepContentDescription() {
        return nbrStepContentDescription;
    }

    public String getNbrStopTapToOpenContentDescription() {
        return nbrStopTapToOpenContentDescription;
    }

    private static int visibility(boolean shown) {
        return shown ? View.VISIBLE : View.GONE;
    }
}
