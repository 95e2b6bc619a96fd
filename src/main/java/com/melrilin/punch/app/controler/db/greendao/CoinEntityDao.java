/*
 * greenDAO mapping between CoinEntity objects and rows of COIN_ENTITY. The ordinals in Properties
 * fix each column's position. bindValues uses ordinal plus one as the parameter index, and
 * readEntity uses the ordinal as an offset from the cursor start. Inserting with a null id lets
 * SQLite assign the key, and updateKeyAfterInsert copies that key back into the entity.
 */
package com.melrilin.punch.app.controler.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melrilin.punch.app.controler.db.entity.CoinEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COIN_ENTITY".
 */
public class CoinEntityDao extends AbstractDao<CoinEntity, Long> {

  public static final String TABLENAME = "COIN_ENTITY";

  public static class Properties {
    /**
     * Ordinals must follow the column order in createTable, because the cursor offsets in
     * readEntity assume that same order.
     */
    public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    public static final Property Amount = new Property(1, int.class, "amount", false, "AMOUNT");
    public static final Property CreateTime = new Property(2, String.class, "createTime", false, "CREATE_TIME");
    public static final Property FromTask = new Property(3, String.class, "fromTask", false, "FROM_TASK");
    public static final Property Desc = new Property(4, String.class, "desc", false, "DESC");
  }

  public CoinEntityDao(DaoConfig config, AppDaoSession daoSession) {
    super(config, daoSession);
  }

  public static void createTable(Database db, boolean ifNotExists) {
    // With ifNotExists true, as in DbOpenHelper's upgrade, an existing table and its coin records
    // are left untouched.
    db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"COIN_ENTITY\" ("
        + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"AMOUNT\" INTEGER NOT NULL ,"
        + "\"CREATE_TIME\" TEXT,\"FROM_TASK\" TEXT,\"DESC\" TEXT);");
  }

  public static void dropTable(Database db, boolean ifExists) {
    db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COIN_ENTITY\"");
  }

  @Override
  protected void bindValues(DatabaseStatement stmt, CoinEntity entity) {
    // The statement is reused, so clearing comes first. A field left null is skipped below and
    // therefore binds as SQL NULL, not as the previous entity's value.
    stmt.clearBindings();
    // A null id binds NULL to the AUTOINCREMENT key, so SQLite chooses the next row id on insert.
    if (entity.id != null) {
      stmt.bindLong(1, entity.id);
    }
    stmt.bindLong(2, entity.amount);
    if (entity.createTime != null) {
      stmt.bindString(3, entity.createTime);
    }
    if (entity.fromTask != null) {
      stmt.bindString(4, entity.fromTask);
    }
    if (entity.desc != null) {
      stmt.bindString(5, entity.desc);
    }
  }

  @Override
  protected void bindValues(SQLiteStatement stmt, CoinEntity entity) {
    bindValues(new StandardDatabaseStatement(stmt), entity);
  }

  @Override
  protected Long readKey(Cursor cursor, int offset) {
    return cursor.isNull(offset) ? null : cursor.getLong(offset);
  }

  @Override
  protected CoinEntity readEntity(Cursor cursor, int offset) {
    CoinEntity entity = new CoinEntity();
    readEntity(cursor, entity, offset);
    return entity;
  }

  @Override
  protected void readEntity(Cursor cursor, CoinEntity entity, int offset) {
    entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
    // AMOUNT is declared NOT NULL, so it is read without an isNull check.
    entity.amount = cursor.getInt(offset + 1);
    entity.createTime = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    entity.fromTask = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    entity.desc = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
  }

  @Override
  protected Long updateKeyAfterInsert(CoinEntity entity, long rowId) {
    // Writes the new row id into the entity, so later updates or deletes of the same object find
    // its row.
    entity.id = rowId;
    return rowId;
  }

  @Override
  protected Long getKey(CoinEntity entity) {
    return entity == null ? null : entity.id;
  }

  @Override
  protected boolean hasKey(CoinEntity entity) {
    return entity.id != null;
  }

  @Override
  protected boolean isEntityUpdateable() {
    return true;
  }
}
