/*
 * An immutable, Serializable holder of one line's display data. Its constructor sets it once and
 * only getters read it, so it can travel inside a SectionViewModel through an Intent extra.
 */
package fr.ixsator.product.presentation.model;

import java.io.Serializable;

/**
 * The line a section travels on, as the trip details show it: number, name, colour, direction,
 * operator and what the line accepts on board.
 */
public class LineViewModel implements Serializable {

    /**
     * lineId and direction are ints, the types Navigator.openLineDetails takes.
     */
    private final int lineId;
    private final String lineNumber;
    private final String lineName;
    /**
     * The colour is kept as text and not checked here. Turning it into a colour value with
     * ColorProvider.getColor throws IllegalArgumentException on text Color.parseColor cannot read.
     */
    private final String lineColor;
    private final int direction;
    /**
     * The operator is kept both as a numeric id and as a display name, and the two are set
     * independently.
     */
    private final int providerId;
    private final String providerName;
    private final boolean bikeFriendly;
    private final boolean disabledFriendly;

    /**
     * The parameter order matches the fields. lineNumber, lineName and lineColor are all Strings,
     * so a swapped argument compiles without complaint.
     */
    public LineViewModel(int lineId, String lineNumber, String lineName, String lineColor, int direction, int providerId,
                         String providerName, boolean bikeFriendly, boolean disabledFriendly) {
        this.lineId = lineId;
        this.lineNumber = lineNumber;
        this.lineName = lineName;
        this.lineColor = lineColor;
        this.direction = direction;
        this.providerId = providerId;
        this.providerName = providerName;
        this.bikeFriendly = bikeFriendly;
        this.disabledFriendly = disabledFriendly;
    }

    public int getLineId() {
        return lineId;
    }

    public String getLineNumber() {
        return lineNumber;
    }

    public String getLineName() {
        return lineName;
    }

    /**
     * @return the colour as "#RRGGBB"
     */
    public String getLineColor() {
        return lineColor;
    }

    public int getDirection() {
        return direction;
    }

    public int getProviderId() {
        return providerId;
    }

    public String getProviderName() {
        return providerName;
    }

    public boolean isBikeFriendly() {
        return bikeFriendly;
    }

    public boolean isDisabledFriendly() {
        return disabledFriendly;
    }
}
