/*
 * Opens the app's SQLite file through ORMLite and handles its two lifecycle cases. When the file
 * is new, every class in TABLES gets its table through the injected TableOperations, in list
 * order. When the stored version is older, the steps built by the injected UpgradeProcessFactory
 * run one after another.
 */
package fr.ixsator.product.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

import fr.ixsator.product.data.database.upgrade.UpgradeProcess;
import fr.ixsator.product.data.database.upgrade.UpgradeProcessFactory;
import fr.ixsator.product.data.exception.CustomRuntimeException;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

/**
 * Opens the app's SQLite database through ORMLite, creates its tables and upgrades them.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "app.db";
    /**
     * The open helper compares this with the version stored in the file: no file leads to
     * onCreate, and a lower stored version leads to onUpgrade with both numbers.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * Every table of the database.
     */
    public static final List<Class<? extends DatabaseObject>> TABLES = Arrays.asList(
            PlannedTripTable.class, WatchdogDeletionFailureTable.class, TripDetailsCacheTable.class,
            UserTable.class, FavoriteLocalTable.class, FavoriteServerTable.class);

    private final TableOperations tableOperations;
    private final UpgradeProcessFactory upgradeProcessFactory;

    public DatabaseHelper(Context context, TableOperations tableOperations, UpgradeProcessFactory upgradeProcessFactory) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.tableOperations = tableOperations;
        this.upgradeProcessFactory = upgradeProcessFactory;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<? extends DatabaseObject> clazz : TABLES) {
                tableOperations.createTableIfNotExists(connectionSource, clazz);
            }
        } catch (SQLException e) {
            // A failed creation ends the loop, so later classes in TABLES get no table; the
            // unchecked wrapper lets the SQLException leave a method that cannot declare it.
            throw new CustomRuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        for (UpgradeProcess upgradeProcess : upgradeProcessFactory.createAllUpgrades(database, connectionSource, oldVersion, newVersion)) {
            upgradeProcess.execute();
        }
    }
}
