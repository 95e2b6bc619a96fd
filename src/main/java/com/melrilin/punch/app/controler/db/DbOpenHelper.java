package com.melrilin.punch.app.controler.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.melrilin.punch.app.controler.db.greendao.AppDaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app database at schema version 6. Upgrading keeps the existing coin records and only
 * creates the tables an older schema lacks.
 */
public class DbOpenHelper extends AppDaoMaster.DevOpenHelper {

  public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
    super(context, name, factory);
  }

  @Override
  public void onUpgrade(Database db, int oldVersion, int newVersion) {
    Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);
    AppDaoMaster.createAllTables(db, true);
  }
}
