package fr.ixsator.product.presentation.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import fr.ixsator.android.citalis.R;
import fr.ixsator.product.presentation.model.LineViewModel;
import fr.ixsator.product.presentation.model.StepViewModel;
import fr.ixsator.product.presentation.view.adapter.SectionStopViewModelAdapter.StopHolder;
import fr.ixsator.product.presentation.view.custom.TransportModeDrawableBuilder;

import java.util.List;

/**
 * Lists a section's passing stops straight into a layout, for sections that always show them
 * while the trip is followed. The rows are those of SectionStopViewModelAdapter.
 */
public class SectionStopViewTripFollowBuilder {

    /**
     * Replaces the container's rows with one row per step. The rows take the line's colour, so
     * transportModeBuilder is not needed for them.
     */
    public void buildStopViews(Context context, TransportModeDrawableBuilder transportModeBuilder, List<StepViewModel> steps,
                               LineViewModel line, LinearLayout container) {
        container.removeAllViews();
        for (StepViewModel step : steps) {
            StopHolder row = new StopHolder(LayoutInflater.from(context).inflate(R.layout.item_passing_stop, container, false));
            row.bind(step, line);
            container.addView(row.itemView);
        }
    }
}
