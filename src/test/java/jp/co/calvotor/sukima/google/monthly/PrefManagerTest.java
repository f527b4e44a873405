/*
 * PrefManager keeps set values in memory until save() or onDeactivated() writes them to the
 * default shared preferences. The test checks that nothing is stored before save(), that both
 * values are stored after it, and that onDeactivated() writes a changed push flag.
 */
package jp.co.calvotor.sukima.google.monthly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefManagerTest {
	@Test
	public void savesInitStatusAndPushFlagOnlyWhenAsked() {
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		PrefManager manager = new PrefManager(context);
		manager.setInitStatus("done");
		manager.setNeedsPush(true);
		// Setters alone write nothing to the preferences.
		assertFalse(pref.contains("initStatus"));

		assertTrue(manager.save());
		assertEquals("done", pref.getString("initStatus", null));
		assertTrue(pref.getBoolean("needsPush", false));

		manager.setNeedsPush(false);
		// onDeactivated also writes and returns true; the stored flag must now read false.
		assertTrue(manager.onDeactivated());
		assertFalse(pref.getBoolean("needsPush", true));
	}
}
