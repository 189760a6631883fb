/*
 * Reads and clears the logged user kept in its table.
 */
package fr.ixsator.product.data.database;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import fr.ixsator.product.domain.model.User;
import fr.ixsator.product.domain.repository.UserRepository;

import java.util.List;

/**
 * The logged user in the database.
 */
public class UserRepositoryImpl implements UserRepository {

    private final RuntimeExceptionDao<UserTable, String> users;

    public UserRepositoryImpl(DatabaseHelper databaseHelper) {
        users = databaseHelper.getRuntimeExceptionDao(UserTable.class);
    }

    @Override
    public User getUser() {
        List<UserTable> rows = users.queryForAll();
        // With no row the NO_USER value is returned; with several, the first row returned is
        // taken.
        return rows.isEmpty() ? NO_USER : new User(rows.get(0).identifier, rows.get(0).code);
    }

    @Override
    public void removeUser() {
        // Deletes every row, so no user remains whatever the identifier.
        users.delete(users.queryForAll());
    }
}
