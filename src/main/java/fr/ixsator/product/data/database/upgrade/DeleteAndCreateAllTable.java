/*
 * Rebuilds the schema by dropping every table class in the given list and then creating each one
 * again, in list order. A failed drop is logged and skipped, so the remaining drops still run. A
 * failure during creation is rethrown as an unchecked CustomRuntimeException.
 */
package fr.ixsator.product.data.database.upgrade;

import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;

import fr.ixsator.product.data.database.DatabaseObject;
import fr.ixsator.product.data.database.TableOperations;
import fr.ixsator.product.data.exception.CustomRuntimeException;

import java.sql.SQLException;
import java.util.List;

public class DeleteAndCreateAllTable implements UpgradeProcess {

    private static final String TAG = DeleteAndCreateAllTable.class.getName();

    private final List<Class<? extends DatabaseObject>> tableList;
    private final TableOperations tableOperations;
    private final ConnectionSource connectionSource;

    public DeleteAndCreateAllTable(List<Class<? extends DatabaseObject>> tableList, TableOperations tableOperations, ConnectionSource connectionSource) {
        this.tableList = tableList;
        this.tableOperations = tableOperations;
        this.connectionSource = connectionSource;
    }

    private void onCreate(ConnectionSource source) {
        try {
            // The first SQLException ends this loop, so tables later in the list are not created.
            for (Class<? extends DatabaseObject> clazz : tableList) {
                tableOperations.createTableIfNotExists(source, clazz);
            }
        } catch (SQLException e) {
            throw new CustomRuntimeException(e);
        }
    }

    @Override
    public void execute() {
        for (Class<? extends DatabaseObject> clazz : tableList) {
            try {
                tableOperations.dropTable(connectionSource, clazz, true);
            } catch (RuntimeException e) {
                // Both runtime and SQL failures are only logged, and the loop moves on to the next
                // class.
                Log.e(TAG, e.getMessage(), e);
            } catch (SQLException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        // Creation starts only after a drop has been attempted for every class.
        onCreate(connectionSource);
    }
}
