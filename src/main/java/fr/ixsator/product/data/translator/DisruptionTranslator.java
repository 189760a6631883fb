/*
 * Maps the server's disruption items and accessibility names one for one to domain values, keeping
 * the input order.
 */
package fr.ixsator.product.data.translator;

import fr.ixsator.product.data.http.response.DisruptionResponse;
import fr.ixsator.product.domain.model.Disruption;
import fr.ixsator.product.domain.type.AccessibilityType;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the disruptions and the line attributes of the server's responses into domain models.
 */
public class DisruptionTranslator {

    /**
     * One Disruption per item, built from its id, title and message; an empty list gives an empty
     * list.
     */
    public List<Disruption> toDisruptions(List<DisruptionResponse.Item> items) {
        List<Disruption> disruptions = new ArrayList<>();
        for (DisruptionResponse.Item item : items) {
            disruptions.add(new Disruption(item.id, item.title, item.message));
        }
        return disruptions;
    }

    /**
     * The attributes are AccessibilityType names.
     */
    public List<AccessibilityType> toAccessibilityTypes(List<String> accessibilities) {
        List<AccessibilityType> types = new ArrayList<>();
        for (String accessibility : accessibilities) {
            // valueOf throws IllegalArgumentException for a name that matches no AccessibilityType
            // constant exactly, which ends the whole translation.
            types.add(AccessibilityType.valueOf(accessibility));
        }
        return types;
    }
}
