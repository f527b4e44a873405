/*
 * Singly linked node holding one text effect's type, start and end, vibration size and color.
 */
package jp.co.calvotor.sukima.google.monthly;

class EffectTextList{
	static final int TYPE_VIB = 0;
	static final int TYPE_COL = 1;
	int type;
	int start,end;
	int vibsize;
	int color;
	EffectTextList next;
	EffectTextList(){
		next = null;
	}
}
