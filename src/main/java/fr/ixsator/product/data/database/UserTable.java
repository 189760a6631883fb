package fr.ixsator.product.data.database;

import com.j256.ormlite.field.DatabaseField;

/**
 * The user logged in on this device: one row at most.
 */
public class UserTable implements DatabaseObject {

    @DatabaseField(id = true)
    String identifier;
    @DatabaseField
    String code;

    UserTable() {
    }

    public UserTable(String identifier, String code) {
        this.identifier = identifier;
        this.code = code;
    }
}
