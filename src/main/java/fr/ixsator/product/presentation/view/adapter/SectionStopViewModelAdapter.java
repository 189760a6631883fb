/*
 * Feeds a RecyclerView with one row per step. onCreateViewHolder inflates the passing stop layout,
 * and onBindViewHolder hands the step at that position to StopHolder.bind, together with the
 * single line that every row shares.
 */
package fr.ixsator.product.presentation.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fr.ixsator.android.citalis.R;
import fr.ixsator.product.presentation.model.LineViewModel;
import fr.ixsator.product.presentation.model.StepViewModel;

import java.util.List;

/**
 * Lists the stops a section passes by, one row each: the stop's icon in the line's colour and its
 * name.
 */
public class SectionStopViewModelAdapter extends RecyclerView.Adapter<SectionStopViewModelAdapter.StopHolder> {

    private final Context context;
    /**
     * Held by reference, so the row count and each bound row follow the caller's list as it is
     * when read.
     */
    private final List<StepViewModel> steps;
    /**
     * Shared by every row: its colour tints each stop icon.
     */
    private final LineViewModel line;

    public SectionStopViewModelAdapter(Context context, List<StepViewModel> steps, LineViewModel line) {
        this.context = context;
        this.steps = steps;
        this.line = line;
    }

    @NonNull
    @Override
    public StopHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params are resolved against it, but
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new StopHolder(LayoutInflater.from(context).inflate(R.layout.item_passing_stop, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StopHolder holder, int position) {
        holder.bind(steps.get(position), line);
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows.
        return steps.size();
    }

    /**
     * One passing stop row, also used outside a list by SectionStopViewTripFollowBuilder.
     */
    public static class StopHolder extends RecyclerView.ViewHolder {

        public StopHolder(View row) {
            super(row);
        }

        /**
         * Color.parseColor throws on a string it can't read, so the line colour must be a form
         * such as #RRGGBB.
         */
        public void bind(StepViewModel step, LineViewModel line) {
            ((ImageView) itemView.findViewById(R.id.passing_stop__icon)).setColorFilter(Color.parseColor(line.getLineColor()));
            ((TextView) itemView.findViewById(R.id.passing_stop__name)).setText(step.getTripPoint().getName());
        }
    }
}
