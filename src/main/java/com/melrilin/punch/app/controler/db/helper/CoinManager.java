/*
 * Records coin gains and spends as rows in the greenDAO coin table and answers queries about them:
 * the total balance, the rows since N days ago, and sums for a date prefix. Each insert also sends
 * a tracking event. The lazily built singleton reuses DatabaseManager's shared session. Sums use
 * raw SQL and return 0 if the query finds no row or throws.
 */
package com.melrilin.punch.app.controler.db.helper;

import android.database.Cursor;

import com.melrilin.punch.app.App;
import com.melrilin.punch.app.controler.db.DatabaseManager;
import com.melrilin.punch.app.controler.db.entity.CoinEntity;
import com.melrilin.punch.app.controler.db.greendao.AppDaoSession;
import com.melrilin.punch.app.controler.db.greendao.CoinEntityDao;
import com.melrilin.punch.app.stat.EventTracker;
import com.melrilin.punch.app.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CoinManager {

  public final AppDaoSession daoSession;
  public final CoinEntityDao coinDao;
  public static volatile CoinManager instance;

  public CoinManager() {
    daoSession = DatabaseManager.getInstance().getDaoSession();
    coinDao = daoSession.getCoinDao();
  }

  public static CoinManager getInstance() {
    if (instance == null) {
      synchronized (CoinManager.class) {
        if (instance == null) {
          instance = new CoinManager();
        }
      }
    }
    return instance;
  }

  public int getTotalCoin() {
    // Stays 0 if the cursor has no first row or the query throws, since the exception is only
    // printed.
    int result = 0;
    // Sums every record in COIN_ENTITY, the table the sum queries below read too.
    try (Cursor cursor = coinDao.getDatabase().rawQuery("select sum(AMOUNT) as allCoin from COIN_ENTITY", new String[]{})) {
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          result = cursor.getInt(0);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * The coin value is stored as given, so a negative amount lowers getTotalCoin. The insert comes
   * before the event, so if the insert throws, no event is sent.
   */
  public void addCoinRecord(int coin, String fromTask, String desc) {
    CoinEntity coinRecord = new CoinEntity();
    coinRecord.amount = coin;
    coinRecord.createTime = DateUtils.getNowString();
    coinRecord.fromTask = fromTask;
    coinRecord.desc = desc;
    coinDao.insert(coinRecord);

    HashMap<String, String> params = new HashMap<>();
    params.put("fromTask", fromTask);
    params.put("desc", desc);
    EventTracker.trackEvent(App.getInstance(), "get_total_coin", params, coin);
  }

  public List<CoinEntity> getCoinRecords(int day) {
    // The cutoff is day × 86400000 ms before now; for example, day 7 goes back 604800000 ms.
    // Because CREATE_TIME is compared as text, the strings from getOffsetTime and getNowString
    // must sort in time order.
    String time = DateUtils.getOffsetTime(-day, 86400000);
    QueryBuilder<CoinEntity> queryBuilder = coinDao.queryBuilder();
    queryBuilder.orderDesc(CoinEntityDao.Properties.CreateTime);
    queryBuilder.where(CoinEntityDao.Properties.CreateTime.gt(time));

    List<CoinEntity> records = queryBuilder.list();
    if (records == null) {
      records = new ArrayList<>();
    }
    return records;
  }

  /**
   * Sums rows whose CREATE_TIME starts with date. onlyPositive counts only gains, while the other
   * branch nets gains against spends.
   */
  public int sumCoinsByDatePrefix(String date, boolean onlyPositive) {
    // quotes are doubled so the prefix stays inside the SQL string literal
    String datePattern = "'" + String.valueOf(date).replace("'", "''") + "%'";
    String sql;
    if (onlyPositive) {
      sql = "select sum(AMOUNT) as allCoin from COIN_ENTITY where CREATE_TIME like " + datePattern + " AND AMOUNT > 0";
    } else {
      sql = "select sum(AMOUNT) as allCoin from COIN_ENTITY where CREATE_TIME like " + datePattern + " AND AMOUNT <> 0";
    }
    return queryCoinSum(sql);
  }

  /**
   * Returns the first column of the first row, or 0 when there is no row or the query throws.
   */
  public final int queryCoinSum(String sql) {
    int result = 0;
    try (Cursor cursor = coinDao.getDatabase().rawQuery(sql, new String[]{})) {
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          result = cursor.getInt(0);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }
}
