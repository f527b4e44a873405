/*
 * Keeps an init-status string and a push flag in memory and writes both to the app's default
 * shared preferences under the keys "initStatus" and "needsPush". save() only commits them.
 * onDeactivated() commits them, then unregisters this object as a preference change listener and
 * drops its context, so any save() call that still needs the context has to come before it.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefManager implements IF_PrefManager, SharedPreferences.OnSharedPreferenceChangeListener
{
	Context _context;
	private String _initStatus;
	private boolean _needsPush;

	public PrefManager(Context appDelegate){
		_context = appDelegate;
	}
	
	private boolean saveWithPreference( SharedPreferences pref, boolean needsToUnregisterChangeListener )
	{
		SharedPreferences.Editor editor = pref.edit();

		editor.putString("initStatus", getInitStatus());
		editor.putBoolean("needsPush", getNeedsPush());

		// commit() writes synchronously and returns whether the write succeeded, and that result
		// is what save() and onDeactivated() hand back.
		boolean success = editor.commit();
		if (needsToUnregisterChangeListener) {
			pref.unregisterOnSharedPreferenceChangeListener(PrefManager.this);
		}
		return success;		
	}
	@Override public boolean onActivated() {
		return false;
		
	}
	@Override public boolean onDeactivated() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(_context);
		boolean success = saveWithPreference(pref, true);
		// The context is cleared only after the save above has used it to reach the preferences.
		_context = null;
		return success;
	}

	@Override public boolean save() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(_context);
		return saveWithPreference(pref, false);
	}

	@Override public boolean load() {
		return false;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	}

	@Override
	public String getInitStatus() {
		return _initStatus;
	}

	@Override
	public void setInitStatus(String initStatus) {
		_initStatus = initStatus;
	}

	@Override
	public boolean getNeedsPush() {
		return _needsPush;
	}

	@Override
	public void setNeedsPush(boolean needsPush) {
		_needsPush = needsPush;
	}
}
