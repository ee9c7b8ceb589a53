package com.huawei.keyguard.page.basebean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.keyguard.magazine.mainpage.bean.ChannelBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RestorableJsonBeanTest {
    @Test
    public void beanReadsItsFieldsAndWritesThemBackWithUnknownKeys() throws Exception {
        JSONObject json = new JSONObject("{\"groupId\":\"7\",\"type\":\"pic\",\"uri\":\"flayout://g\",\"extra\":5}");
        CardGroupMetaDataBean bean = new CardGroupMetaDataBean();
        bean.fromJson(json);
        assertEquals(7, bean.getGroupId());
        assertEquals("pic", bean.getType());
        assertTrue(bean.getWildData().isPresent());
        assertFalse(bean.getWildData().get().containsKey("type"));

        JSONObject back = new JSONObject(bean.toJson());
        assertEquals(4, back.length());
        assertEquals(7, back.getInt("groupId"));
        assertEquals("flayout://g", back.getString("uri"));
        assertEquals(5, back.getInt("extra"));

        CardGroupMetaDataBean copy = new CardGroupMetaDataBean();
        copy.fromJson(back);
        assertEquals(bean.getUri(), copy.getUri());
    }

    @Test
    public void missingAndNullKeysLeaveFieldsUnset() throws Exception {
        ChannelBean channel = new ChannelBean();
        channel.fromJson(new JSONObject("{\"channelId\":\"c1\",\"iconUrl\":null}"));
        assertEquals("c1", channel.getChannelId());
        assertEquals(null, channel.getIconUrl());
        JSONObject back = new JSONObject(channel.toJson());
        assertFalse(back.has("channelName"));
        assertEquals("c1", back.getString("channelId"));
    }
}
