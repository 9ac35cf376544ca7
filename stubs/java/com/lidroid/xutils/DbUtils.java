/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves. Only what the app uses: the database
 * upgrade callback type.
 */
package com.lidroid.xutils;

public class DbUtils {

    /** Told when the database opens with a newer version than it was made with. */
    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }
}
