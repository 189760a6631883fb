package fr.ixsator.product.presentation.view.adapter.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import fr.ixsator.product.presentation.model.SectionViewModel;

/**
 * Row of the trip details list showing one section of a trip, with the context its views and
 * resources come from.
 */
public abstract class SectionViewHolder extends RecyclerView.ViewHolder {

    protected final Context context;

    public SectionViewHolder(View root, Context context) {
        super(root);
        this.context = context;
    }

    public abstract void bind(SectionViewModel sectionViewModel);
}
