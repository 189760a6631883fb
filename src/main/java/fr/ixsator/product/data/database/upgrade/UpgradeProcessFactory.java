/*
 * Builds the upgrade steps for a database version change, either one step per version crossed or a
 * single step that drops and recreates all tables.
 */
package fr.ixsator.product.data.database.upgrade;

import com.j256.ormlite.support.ConnectionSource;

import fr.ixsator.product.data.database.DatabaseObject;
import fr.ixsator.product.data.database.TableOperations;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import android.database.sqlite.SQLiteDatabase;

@Singleton
public class UpgradeProcessFactory {

    @Inject
    public UpgradeProcessFactory() {
    }

    public List<UpgradeProcess> createAllUpgrades(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        List<UpgradeProcess> processes = new ArrayList<>();

        // Pre-incrementing oldVersion leaves the current version out of the range. Going from 3 to
        // 5 yields the steps for versions 4 and 5, in that order. When newVersion is not above
        // oldVersion, the list is empty.
        for (int i = ++oldVersion; i <= newVersion; ++i) {
            final ProcessVersionTable processVersionTable = ProcessVersionTable.fromVersion(i);
            processes.add(processVersionTable.generate(db, connectionSource));
        }

        return processes;
    }

    public UpgradeProcess createDeleteAndCreateAllTable(List<Class<? extends DatabaseObject>> tableList, TableOperations tableOperations, ConnectionSource connectionSource) {
        return new DeleteAndCreateAllTable(tableList, tableOperations, connectionSource);
    }
}
