/*
 * Parses small JSON samples through JsonUtils.fromJson into config beans, checking which JSON keys
 * fill which fields, for example "k" into key, "channel" into channels and "closeScene" into
 * closeScenes. Nested lists and objects are read into lists and maps, and a key missing from the
 * JSON leaves an object field null and a number 0.
 */
package com.melrilin.punch.app.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melrilin.punch.app.utils.JsonUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigBeansTest {

  @Test
  public void listBeans_parseNestedItems() {
    // An empty object still becomes a list item, with a null key.
    ActConfigBean act = JsonUtils.fromJson("{\"act_config\":[{\"k\":\"idiom\"},{}]}", ActConfigBean.class);
    assertEquals("idiom", act.actConfigs.get(0).key);
    assertNull(act.actConfigs.get(1).key);

    ChannelFilterBean filter = JsonUtils.fromJson("{\"list\":[{\"channel\":[\"oppo\",\"vivo\"]}]}", ChannelFilterBean.class);
    assertEquals(Arrays.asList("oppo", "vivo"), filter.list.get(0).channels);

    ChannelListBean channels = JsonUtils.fromJson(
        "{\"list\":[{\"closeVersion\":[\"10000\"],\"channel\":[\"oppo\"]},{\"channel\":[]}]}", ChannelListBean.class);
    assertEquals(Arrays.asList("10000"), channels.list.get(0).closeVersions);
    // An item without closeVersion has null closeVersions, while its empty channel array stays as
    // given.
    assertNull(channels.list.get(1).closeVersions);

    CloseRuleListBean rules = JsonUtils.fromJson(
        "{\"list\":[{\"channel\":[\"vivo\"],\"closeScene\":[\"splash\"],\"closeVersion\":10000}]}", CloseRuleListBean.class);
    assertEquals(Arrays.asList("splash"), rules.list.get(0).closeScenes);
    // Here closeVersion is a single number, unlike the string list under the same key in
    // ChannelListBean.
    assertEquals(10000, rules.list.get(0).closeVersion);

    EnterDialogBean enter = JsonUtils.fromJson(
        "{\"enter_fl_dialog\":[{\"times\":3,\"open_rate\":50,\"ctr\":{\"top\":20}},{\"times\":1}]}", EnterDialogBean.class);
    assertEquals(50, enter.enterFlDialogs.get(0).openRate);
    // ctr keeps the nested object as JSON elements read with getAsInt.
    assertEquals(20, enter.enterFlDialogs.get(0).ctr.get("top").getAsInt());
    assertEquals(0, enter.enterFlDialogs.get(1).openRate);
    assertNull(enter.enterFlDialogs.get(1).ctr);

    // A missing list gives null, not an empty list.
    assertNull(JsonUtils.fromJson("{}", ChannelListBean.class).list);
  }

  @Test
  public void flatBeans_parseKeysAndDefaultMissingOnes() {
    CtrConfigBean ctr = JsonUtils.fromJson("{\"open\":1,\"top_ctr\":30}", CtrConfigBean.class);
    assertEquals(1, ctr.open);
    assertEquals(30, ctr.topCtr);
    // top_ctr fills topCtr; bottomCtr, absent from the JSON, stays 0.
    assertEquals(0, ctr.bottomCtr);

    DomainAppConfig domain = JsonUtils.fromJson("{\"domain\":\"kefu.example\",\"appKey\":\"k1\"}", DomainAppConfig.class);
    assertEquals("kefu.example", domain.domain);
    assertEquals("k1", domain.appKey);
    assertNull(domain.appId);

    ItemDataBean item = JsonUtils.fromJson("{\"sort\":2,\"itemType\":3,\"spanSize\":1}", ItemDataBean.class);
    assertEquals(3, item.getItemType());
    assertEquals(2, item.sort);
    // spanSize is present but unchecked; the absent position stays 0.
    assertEquals(0, item.position);
  }
}
