/*
 * Opens the app's greenDAO database once per process. The first getInstance call opens a writable
 * SQLite handle on the file WALKFUN_DB and builds the master and its single session, which every
 * later caller shares.
 */
package com.melrilin.punch.app.controler.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melrilin.punch.app.App;
import com.melrilin.punch.app.controler.db.greendao.AppDaoMaster;
import com.melrilin.punch.app.controler.db.greendao.AppDaoSession;

public class DatabaseManager {

    public final SQLiteDatabase database;
    public final AppDaoMaster daoMaster;
    public final AppDaoSession daoSession;

    /**
     * App.getInstance must already be set. The database opens on the thread that first calls
     * getInstance.
     */
    public DatabaseManager() {
        Context context = App.getInstance().getApplicationContext();
        database = new DbOpenHelper(context, "WALKFUN_DB", null).getWritableDatabase();
        daoMaster = new AppDaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    /**
     * The field is volatile so that double-checked locking in getInstance publishes only a fully
     * built instance to other threads.
     */
    public static volatile DatabaseManager instance;


    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    public AppDaoSession getDaoSession() {
        return daoSession;
    }
}
