/*
 * Status and accessibility names of a line, as fetchLineAttributes returns them.
 */
package fr.ixsator.product.data.http.response;

import java.util.List;

public class LineAttributesResponse {
    public int statusCode;
    /**
     * Names of AccessibilityType values.
     */
    public List<String> accessibilities;
}
