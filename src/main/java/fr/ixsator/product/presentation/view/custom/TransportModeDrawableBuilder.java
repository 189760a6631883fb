package fr.ixsator.product.presentation.view.custom;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.ixsator.product.presentation.controller.ViewColorController;
import fr.ixsator.product.presentation.infrastructure.resources.ColorProvider;
import fr.ixsator.product.presentation.model.SectionViewModel.TransportModeType;

import java.util.Locale;

/**
 * Gives a section's views the icon and the colour of its transport mode or of its line. Modes are
 * named by their TransportModeType code.
 */
public class TransportModeDrawableBuilder {

    private final ColorProvider colorProvider;
    private final ViewColorController viewColorController;

    public TransportModeDrawableBuilder(ColorProvider colorProvider, ViewColorController viewColorController) {
        this.colorProvider = colorProvider;
        this.viewColorController = viewColorController;
    }

    /**
     * Shows the mode's icon, on the container's background painted with the mode's colour.
     */
    public void applyTransportModeIcon(ImageView icon, LinearLayout container, String transportModeCode) {
        icon.setImageResource(mode(transportModeCode).getIcon());
        container.getBackground().mutate().setColorFilter(getTransportModeColor(transportModeCode), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Tints an image, or colours any other view's background, with the line's colour, or with the
     * mode's colour when useModeColor is set.
     */
    public void applyLineColor(View view, String transportModeCode, String lineColor, boolean useModeColor) {
        int color = colorProvider.getColor(chooseColor(transportModeCode, lineColor, useModeColor));
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(color);
        } else {
            view.setBackgroundColor(color);
        }
    }

    /**
     * Makes the text readable on the colour applyLineColor would give with the same arguments.
     */
    public void applyLineTextColor(TextView textView, String transportModeCode, String lineColor, boolean useModeColor) {
        viewColorController.applyTextColor(chooseColor(transportModeCode, lineColor, useModeColor), textView);
    }

    public int getTransportModeColor(String transportModeCode) {
        return colorProvider.getColor(mode(transportModeCode).getColor());
    }

    private static String chooseColor(String transportModeCode, String lineColor, boolean useModeColor) {
        return useModeColor ? mode(transportModeCode).getColor() : lineColor;
    }

    private static TransportModeType mode(String transportModeCode) {
        return TransportModeType.valueOf(transportModeCode.toUpperCase(Locale.ROOT));
    }
}
