package fr.ixsator.product.data.translator;

import fr.ixsator.product.data.http.response.notification.AuthenticationResponse;
import fr.ixsator.product.domain.model.User;

/**
 * Turns the user of an authentication response into the domain's user.
 */
public class UserTranslator {

    public User translate(AuthenticationResponse.User user) {
        return new User(user.identifier, user.code);
    }
}
