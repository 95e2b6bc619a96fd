/*
 * greenDAO mapping between PushInfoEntity objects and rows of PUSH_INFO_ENTITY. Each field's
 * ordinal in Properties is both its column offset when reading and, plus one, its parameter index
 * when binding. An insert with a null id gets a key from SQLite, and updateKeyAfterInsert stores
 * it in the entity.
 */
package com.melrilin.punch.app.controler.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melrilin.punch.app.controler.db.entity.PushInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PUSH_INFO_ENTITY".
 */
public class PushInfoEntityDao extends AbstractDao<PushInfoEntity, Long> {

  public static final String TABLENAME = "PUSH_INFO_ENTITY";

  public static class Properties {
    /**
     * Ordinals must follow the column order in createTable, because readEntity reads by these
     * offsets.
     */
    public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    public static final Property Content = new Property(1, String.class, "content", false, "CONTENT");
    public static final Property CreateTime = new Property(2, String.class, "createTime", false, "CREATE_TIME");
  }

  public PushInfoEntityDao(DaoConfig config, AppDaoSession daoSession) {
    super(config, daoSession);
  }

  public static void createTable(Database db, boolean ifNotExists) {
    // With ifNotExists true an existing table is kept with its messages, so an upgrade only adds
    // the table when it is missing.
    db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"PUSH_INFO_ENTITY\" ("
        + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"CONTENT\" TEXT,\"CREATE_TIME\" TEXT);");
  }

  public static void dropTable(Database db, boolean ifExists) {
    db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_INFO_ENTITY\"");
  }

  @Override
  protected void bindValues(DatabaseStatement stmt, PushInfoEntity entity) {
    // Clearing first makes every field skipped below bind as SQL NULL on the reused statement, not
    // as a stale value.
    stmt.clearBindings();
    // A null id leaves the AUTOINCREMENT key to SQLite.
    if (entity.id != null) {
      stmt.bindLong(1, entity.id);
    }
    if (entity.content != null) {
      stmt.bindString(2, entity.content);
    }
    if (entity.createTime != null) {
      stmt.bindString(3, entity.createTime);
    }
  }

  @Override
  protected void bindValues(SQLiteStatement stmt, PushInfoEntity entity) {
    bindValues(new StandardDatabaseStatement(stmt), entity);
  }

  @Override
  protected Long readKey(Cursor cursor, int offset) {
    return cursor.isNull(offset) ? null : cursor.getLong(offset);
  }

  @Override
  protected PushInfoEntity readEntity(Cursor cursor, int offset) {
    PushInfoEntity entity = new PushInfoEntity();
    readEntity(cursor, entity, offset);
    return entity;
  }

  @Override
  protected void readEntity(Cursor cursor, PushInfoEntity entity, int offset) {
    // Every column may hold NULL, so each is checked. A NULL content or time reads back as null,
    // not as an empty string.
    entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
    entity.content = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    entity.createTime = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
  }

  @Override
  protected Long updateKeyAfterInsert(PushInfoEntity entity, long rowId) {
    // Stores the generated row id, so the same object can later be updated or deleted by key.
    entity.id = rowId;
    return rowId;
  }

  @Override
  protected Long getKey(PushInfoEntity entity) {
    return entity == null ? null : entity.id;
  }

  @Override
  protected boolean hasKey(PushInfoEntity entity) {
    return entity.id != null;
  }

  @Override
  protected boolean isEntityUpdateable() {
    return true;
  }
}
