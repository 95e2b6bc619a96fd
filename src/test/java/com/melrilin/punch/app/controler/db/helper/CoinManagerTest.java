/*
 * Tests CoinManager over a database reopened for each test. setUp nulls both singletons so
 * getInstance builds fresh ones. Records come either from addCoinRecord, which also logs an event,
 * or from insert() straight through coinDao with a chosen createTime, which lets tests place
 * records on fixed dates.
 */
package com.melrilin.punch.app.controler.db.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melrilin.punch.app.controler.db.DatabaseManager;
import com.melrilin.punch.app.controler.db.entity.CoinEntity;
import com.melrilin.punch.app.stat.EventTracker;
import com.melrilin.punch.app.utils.DateUtils;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CoinManagerTest {

  private CoinManager coins;

  @Before
  public void setUp() {
    DatabaseManager.instance = null;
    CoinManager.instance = null;
    coins = CoinManager.getInstance();
  }

  /**
   * Going through coinDao skips the event logging and lets createTime be any string, even one that
   * is not a date.
   */
  private void insert(int amount, String createTime) {
    CoinEntity record = new CoinEntity();
    record.amount = amount;
    record.createTime = createTime;
    coins.coinDao.insert(record);
  }

  @Test
  public void addRecords_totalsGainsAndSpendsAndTracksEvent() {
    coins.addCoinRecord(120, "float_coin", "悬浮金币");
    coins.addCoinRecord(-20, "withdraw", "提现");
    // 120 - 20 = 100.
    assertEquals(100, coins.getTotalCoin());
    // The event for the spend starts with get_total_coin and ends with the amount, -20.
    assertTrue(ShadowLog.getLogsForTag(EventTracker.TAG).stream()
        .anyMatch(log -> log.msg.startsWith("get_total_coin") && log.msg.endsWith("-20")));
  }

  @Test
  public void getCoinRecords_keepsLastDaysNewestFirst() {
    insert(1, DateUtils.getOffsetTime(-10, 86400000));
    insert(2, DateUtils.getOffsetTime(-2, 86400000));
    insert(3, DateUtils.getOffsetTime(-1, 86400000));
    // Offsets of -10, -2 and -1 days in 86,400,000 ms units: a 3-day window keeps the two recent
    // records, newest (3) first, and drops the 10-day-old one.
    List<CoinEntity> records = coins.getCoinRecords(3);
    assertEquals(2, records.size());
    assertEquals(3, records.get(0).amount);
    assertEquals(2, records.get(1).amount);
  }

  @Test
  public void sumCoinsByDatePrefix_bothModesAndQuotedPrefix() {
    insert(100, "2024-01-02 08:00:00");
    insert(-30, "2024-01-02 09:00:00");
    insert(5, "2024-01-03 08:00:00");
    insert(7, "it's 10:00");
    // With true only gains count (100); with false spends count too (100 - 30 = 70); "2024-01"
    // matches both days' gains (100 + 5 = 105).
    assertEquals(100, coins.sumCoinsByDatePrefix("2024-01-02", true));
    assertEquals(70, coins.sumCoinsByDatePrefix("2024-01-02", false));
    assertEquals(105, coins.sumCoinsByDatePrefix("2024-01", true));
    // A prefix holding a quote matches the stored text as written, and a quote-laden prefix that
    // equals no stored time sums to 0.
    assertEquals(7, coins.sumCoinsByDatePrefix("it's", false));
    assertEquals(0, coins.sumCoinsByDatePrefix("' or ''='", false));
  }
}
