package fr.ixsator.product.domain.usecase;

import fr.ixsator.product.domain.eventbus.AnswerFactory;
import fr.ixsator.product.domain.eventbus.EventBus;
import fr.ixsator.product.domain.infrastructure.provider.FavoriteProvider;
import fr.ixsator.product.domain.model.User;
import fr.ixsator.product.domain.repository.FavoritesLocalRepository;
import fr.ixsator.product.domain.repository.FavoritesServerRepository;
import fr.ixsator.product.domain.repository.UserRepository;
import fr.ixsator.product.domain.repository.response.FavoriteReply;
import fr.ixsator.product.domain.repository.response.SpecificFavoriteReply;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;
import fr.ixsator.product.domain.type.ErrorContextType;
import fr.ixsator.product.domain.type.FavoriteType;

/**
 * Delete a favorite.
 */
public class DeleteFavoriteUseCase implements UseCase {
	private final EventBus eventBus;
	private final AnswerFactory answerFactory;
	private final UserRepository userRepository;
	private final FavoriteProvider favoriteProvider;
	private final FavoritesServerRepository favoritesServerRepository;
	private final FavoritesLocalRepository favoritesLocalRepository;
	private final String favoriteKey;
	private final FavoriteType favoriteType;
	private final String favoriteLabel;

	/**
	 * Constructor.
	 * @param eventBus eventBus
	 * @param answerFactory answerFactory
	 * @param userRepository userRepository
	 * @param favoriteProvider favoriteProvider
	 * @param favoritesServerRepository favoritesServerRepository
	 * @param favoritesLocalRepository favoritesLocalRepository
	 * @param favoriteKey key of the favorite to delete
	 * @param favoriteType type of the favorite to delete
	 */
	public DeleteFavoriteUseCase(final EventBus eventBus,
			final AnswerFactory answerFactory,
			final UserRepository userRepository,
			final FavoriteProvider favoriteProvider,
			final FavoritesServerRepository favoritesServerRepository,
			final FavoritesLocalRepository favoritesLocalRepository,
			final String favoriteKey,
			final FavoriteType favoriteType) {
		this.eventBus = eventBus;
		this.answerFactory = answerFactory;
		this.userRepository = userRepository;
		this.favoriteProvider = favoriteProvider;
		this.favoritesServerRepository = favoritesServerRepository;
		this.favoritesLocalRepository = favoritesLocalRepository;
		this.favoriteKey = favoriteKey;
		this.favoriteType = favoriteType;
		this.favoriteLabel = "";
	}

	/**
	 * Constructor.
	 * @param eventBus eventBus
	 * @param answerFactory answerFactory
	 * @param userRepository userRepository
	 * @param favoriteProvider favoriteProvider
	 * @param favoritesServerRepository favoritesServerRepository
	 * @param favoritesLocalRepository favoritesLocalRepository
	 * @param favoriteKey key of the favorite to delete
	 * @param favoriteType type of the favorite to delete
	 * @param favoriteLabel label of the favorite to delete
	 */
	public DeleteFavoriteUseCase(final EventBus eventBus,
			final AnswerFactory answerFactory,
			final UserRepository userRepository,
			final FavoriteProvider favoriteProvider,
			final FavoritesServerRepository favoritesServerRepository,
			final FavoritesLocalRepository favoritesLocalRepository,
			final String favoriteKey,
			final FavoriteType favoriteType,
			final String favoriteLabel) {
		this.eventBus = eventBus;
		this.answerFactory = answerFactory;
		this.userRepository = userRepository;
		this.favoriteProvider = favoriteProvider;
		this.favoritesServerRepository = favoritesServerRepository;
		this.favoritesLocalRepository = favoritesLocalRepository;
		this.favoriteKey = favoriteKey;
		this.favoriteType = favoriteType;
		this.favoriteLabel = favoriteLabel;
	}

	/**
	 * Delete a favorite.
	 */
	@Override
	public void execute() {
		User user = userRepository.getUser(); // try to retrieve the logged user
		// Compared by identity with the NO_USER sentinel, not with null.
		if (user != UserRepository.NO_USER) { // user is logged
			final int favoriteIdOnServer = favoritesServerRepository.getFavoriteId(favoriteKey, favoriteType, favoriteLabel); // check if in favorites
			// -1 means the favorite is not on the server. A logged user then gets neither a server
			// nor a local deletion, only the finished answer.
			if (favoriteIdOnServer != -1) {
				// delete it from the server
				final FavoriteReply reply = favoriteProvider.deleteFavorite(user.getIdentifier(), favoriteType, favoriteIdOnServer); // delete the favorite on the server
				// The server repository is updated only after the provider confirms. The full list
				// is then fetched again so the answer reflects the server.
				if (reply.getStatusCode().isSuccess()) { // delete was successful
					favoritesServerRepository.removeFavorite(favoriteKey, favoriteType, favoriteLabel); // delete in the server repository
					final SpecificFavoriteReply secondReply = favoriteProvider.getFavorites(user.getIdentifier()); // get the full list of favorites
					eventBus.post(answerFactory.createFavoritesAnswer(secondReply.getFavorites()));
				} else {
					// Bad credentials or a favorite the server does not know both drop the server
					// copy and log the user out.
					if ((reply.getStatusCode() == StatusCodeType.ERROR_BAD_MAIL_OR_PASSWORD)
						|| (reply.getStatusCode() == StatusCodeType.NOT_FOUND) ){
						// delete the favorite in the server repository
						favoritesServerRepository.removeFavorite(favoriteKey, favoriteType, favoriteLabel);

						// reset the current user
						userRepository.removeUser();
						// Resetting the local variable makes the block below run, so the favorite
						// is also removed locally and the local answer is posted.
						user = UserRepository.NO_USER;

						eventBus.post(answerFactory.createUserErrorAnswer(reply.getStatusCode(), ErrorContextType.FROM_DELETE_FAVORITE.getCode() ,false));
					}
					else{ // unknown error
						// Any other error removes nothing anywhere and keeps the user logged.
						eventBus.post(answerFactory.createFavoriteUnknownErrorAnswer());
					}
				}
			}
		}

		// Runs both for a user who was never logged and for one logged out just above.
		if (user == UserRepository.NO_USER) { // user is not logged : use the local repository
			favoritesLocalRepository.removeFavorite(favoriteKey, favoriteType, favoriteLabel); // delete the favorite locally
			eventBus.post(answerFactory.createLocalFavoritesAnswer());
		}

		// Posted last on every path, including when nothing was deleted.
		eventBus.post(answerFactory.createDeleteFavoriteFinishedAnswer());
	}
}
