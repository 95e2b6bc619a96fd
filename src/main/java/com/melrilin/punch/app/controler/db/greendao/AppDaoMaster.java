/*
 * Binds a database to greenDAO schema version 6. The constructor registers the DAO classes for
 * push-info and coin entities, and newSession builds an AppDaoSession from that registry. The
 * static helpers create or drop both tables in the same order, and the abstract DevOpenHelper
 * creates them when a new database is first made.
 */
package com.melrilin.punch.app.controler.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 6).
 */
public class AppDaoMaster extends AbstractDaoMaster {
    public AppDaoMaster(Database db) {
        // Keep this 6 in step with the version passed in DevOpenHelper and the javadoc.
        super(db, 6);
        registerDaoClass(PushInfoEntityDao.class);
        registerDaoClass(CoinEntityDao.class);
    }

    /**
     * A Session identity scope caches entities by key within that session, so repeated loads of
     * one row return the same object.
     */
    public AppDaoSession newSession() {
        return new AppDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public AppDaoSession newSession(IdentityScopeType type) {
        return new AppDaoSession(db, type, daoConfigMap);
    }

    /**
     * Wraps a raw Android SQLiteDatabase in greenDAO's StandardDatabase and then runs the
     * registering constructor.
     */
    public AppDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Passing true adds IF NOT EXISTS, so this can run on a database that already has the tables;
     * onCreate passes false because its database is new.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        PushInfoEntityDao.createTable(db, ifNotExists);
        CoinEntityDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        PushInfoEntityDao.dropTable(db, ifExists);
        CoinEntityDao.dropTable(db, ifExists);
    }

    public static abstract class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 6);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 6");
            AppDaoMaster.createAllTables(db, false);
        }
    }

}
