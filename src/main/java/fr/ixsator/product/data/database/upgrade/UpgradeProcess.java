package fr.ixsator.product.data.database.upgrade;

/**
 * One step of a database upgrade.
 */
public interface UpgradeProcess {

    void execute();
}
