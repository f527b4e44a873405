/*
 * Contract for a preference store: activation hooks, save and load, an init status string and a
 * push flag.
 */
package jp.co.calvotor.sukima.google.monthly;

public interface IF_PrefManager
{
	boolean onActivated();
	boolean onDeactivated();
	boolean save();
	boolean load();
	String getInitStatus();
	void setInitStatus(String initStatus);
	boolean getNeedsPush();
	void setNeedsPush(boolean needsPush);
}
