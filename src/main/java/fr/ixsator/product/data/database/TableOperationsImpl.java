/*
 * Hands table creation and dropping straight to ORMLite's TableUtils, so DatabaseHelper depends
 * only on the TableOperations interface.
 */
package fr.ixsator.product.data.database;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * Table operations over ORMLite's TableUtils.
 */
public class TableOperationsImpl implements TableOperations {

    @Override
    public void createTableIfNotExists(ConnectionSource source, Class<? extends DatabaseObject> clazz) throws SQLException {
        // Repeating this leaves a table that already exists as it is.
        TableUtils.createTableIfNotExists(source, clazz);
    }

    @Override
    public void dropTable(ConnectionSource source, Class<? extends DatabaseObject> clazz, boolean ignoreErrors) throws SQLException {
        TableUtils.dropTable(source, clazz, ignoreErrors);
    }
}
