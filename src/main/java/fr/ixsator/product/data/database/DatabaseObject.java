package fr.ixsator.product.data.database;

/**
 * The common type of the classes that ORMLite maps to the tables of the app's database.
 */
public interface DatabaseObject {
}
