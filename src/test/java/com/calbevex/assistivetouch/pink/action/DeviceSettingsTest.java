/*
 * Each run starts from an empty store. The test saves one slot, forgets the store again, then
 * loads the panel and checks that the saved slot and its neighbour read back as expected.
 */
package com.calbevex.assistivetouch.pink.action;

import static org.junit.Assert.assertEquals;

import com.calbevex.assistivetouch.pink.bean.SettingItem;
import com.calbevex.simpletools.common.c.PrefFileStore;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A toggle-panel button saved through DeviceSettings is read back by a new instance of the
 * settings store (as after a restart of the app), from pref.conf in the app's files.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {

    @Before
    public void setUp() throws Exception {
        newStoreInstance();
    }

    /** Forgets the store's loaded copy, so the next read loads pref.conf as a new process would. */
    private static void newStoreInstance() throws Exception {
        // Reflection clears the static instance and empties the static cache map. The next
        // DeviceSettings call then has to read pref.conf from disk.
        Field instance = PrefFileStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field cache = PrefFileStore.class.getDeclaredField("cache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void savedSettingIsReadBackByANewInstance() throws Exception {
        DeviceSettings.saveSetting(0, 1, 3, 7);

        // Forgetting the store between save and load means the assertions pass only if saveSetting
        // wrote the value to the file.
        newStoreInstance();
        ArrayList<SettingItem> items = DeviceSettings.loadSettings(0, 1);

        // The load gives 8 slots. The slot saved at position 3 sits at index 2, so the list runs
        // from position 1, and the slot at index 3 is expected to read type 0.
        assertEquals(8, items.size());
        assertEquals(3, items.get(2).position);
        assertEquals(7, items.get(2).type);
        assertEquals(0, items.get(3).type);
    }
}
