/*
 * Declares no fields, so a parsed application settings answer holds no values.
 */
package fr.ixsator.product.data.http.response.settings;

public class GetApplicationSettingsResponse {
}
