/*
 * Acts as the AirportCompanyProvider over the HTTP layer, holding a request maker and an airport
 * company translator supplied at construction. It declares no methods of its own.
 */
package fr.ixsator.product.data.http;

import fr.ixsator.product.data.translator.AirportCompanyTranslator;
import fr.ixsator.product.domain.infrastructure.provider.AirportCompanyProvider;

public class WebAirportCompanyProvider implements AirportCompanyProvider {

    private static final String logTag = WebAirportCompanyProvider.class.getSimpleName();

    /**
     * Both collaborators are set once in the constructor and are never reassigned.
     */
    private final HttpRequestMaker httpRequestMaker;
    private final AirportCompanyTranslator airportCompanyTranslator;

    public WebAirportCompanyProvider(HttpRequestMaker httpRequestMaker, AirportCompanyTranslator airportCompanyTranslator) {
        this.httpRequestMaker = httpRequestMaker;
        this.airportCompanyTranslator = airportCompanyTranslator;
    }
}
