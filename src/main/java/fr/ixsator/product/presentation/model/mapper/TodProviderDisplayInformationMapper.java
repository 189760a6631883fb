package fr.ixsator.product.presentation.model.mapper;

import android.content.Context;

import fr.ixsator.product.presentation.model.type.TodProviderDisplayInformation;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the entries of the generated TOD providers array. Each entry is
 * "id;provider icon drawable name;transport mode icon drawable name;#RRGGBB".
 */
public class TodProviderDisplayInformationMapper {

    public List<TodProviderDisplayInformation> translate(Context context, List<String> entries) {
        List<TodProviderDisplayInformation> informations = new ArrayList<>();
        for (String entry : entries) {
            String[] fields = entry.split(";");
            informations.add(new TodProviderDisplayInformation(fields[0], drawable(context, fields[1]), drawable(context, fields[2]), fields[3]));
        }
        return informations;
    }

    private static int drawable(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
