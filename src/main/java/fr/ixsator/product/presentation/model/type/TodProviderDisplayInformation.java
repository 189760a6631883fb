package fr.ixsator.product.presentation.model.type;

/**
 * How a transport-on-demand provider is shown: its icon, the icon of its vehicle and the colour
 * behind that icon.
 */
public class TodProviderDisplayInformation {

    private final String todId;
    private final int providerIcon;
    private final int transportModeIcon;
    private final String transportModeBackgroundColor;

    public TodProviderDisplayInformation(String todId, int providerIcon, int transportModeIcon, String transportModeBackgroundColor) {
        this.todId = todId;
        this.providerIcon = providerIcon;
        this.transportModeIcon = transportModeIcon;
        this.transportModeBackgroundColor = transportModeBackgroundColor;
    }

    public String getTodId() {
        return todId;
    }

    public int getProviderIcon() {
        return providerIcon;
    }

    public int getTransportModeIcon() {
        return transportModeIcon;
    }

    /**
     * @return the colour as "#RRGGBB"
     */
    public String getTransportModeBackgroundColor() {
        return transportModeBackgroundColor;
    }
}
