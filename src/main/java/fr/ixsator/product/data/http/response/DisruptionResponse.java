/*
 * Disruptions with the server status; LineDisruptionsResponse reuses the Item type for one line's
 * disruptions.
 */
package fr.ixsator.product.data.http.response;

import java.util.List;

public class DisruptionResponse {
    public int statusCode;
    public List<Item> disruptions;

    /**
     * One disruption.
     */
    public static class Item {
        public String id;
        public String title;
        public String message;
    }
}
