package fr.ixsator.product.data.database.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;

import fr.ixsator.product.data.database.DatabaseHelper;
import fr.ixsator.product.data.database.TableOperationsImpl;

/**
 * The upgrade step that brings the database to each schema version.
 */
public enum ProcessVersionTable {
    VERSION_2(2);

    private final int version;

    ProcessVersionTable(int version) {
        this.version = version;
    }

    public static ProcessVersionTable fromVersion(int version) {
        for (ProcessVersionTable processVersionTable : values()) {
            if (processVersionTable.version == version) {
                return processVersionTable;
            }
        }
        throw new IllegalArgumentException("No upgrade step to database version " + version);
    }

    /**
     * Every step so far drops all tables and creates them again.
     */
    public UpgradeProcess generate(SQLiteDatabase db, ConnectionSource connectionSource) {
        return new UpgradeProcessFactory().createDeleteAndCreateAllTable(DatabaseHelper.TABLES, new TableOperationsImpl(), connectionSource);
    }
}
