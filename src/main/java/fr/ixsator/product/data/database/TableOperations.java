package fr.ixsator.product.data.database;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * Creates and drops the table of a DatabaseObject class.
 */
public interface TableOperations {

    void createTableIfNotExists(ConnectionSource source, Class<? extends DatabaseObject> clazz) throws SQLException;

    /**
     * @param ignoreErrors when true, a failed drop (such as a missing table) is ignored
     */
    void dropTable(ConnectionSource source, Class<? extends DatabaseObject> clazz, boolean ignoreErrors) throws SQLException;
}
