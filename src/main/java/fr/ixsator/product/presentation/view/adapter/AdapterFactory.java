/*
 * Builds the adapter that lists a section's passing stops. Each call returns a new
 * SectionStopViewModelAdapter over the given steps, tinted with the given line.
 */
package fr.ixsator.product.presentation.view.adapter;

import android.content.Context;

import fr.ixsator.product.presentation.model.LineViewModel;
import fr.ixsator.product.presentation.model.StepViewModel;

import java.util.List;

/**
 * Makes the list adapters of the trip details.
 */
public class AdapterFactory {

    public SectionStopViewModelAdapter createSectionStopAdapter(Context context, List<StepViewModel> steps, LineViewModel line) {
        return new SectionStopViewModelAdapter(context, steps, line);
    }
}
