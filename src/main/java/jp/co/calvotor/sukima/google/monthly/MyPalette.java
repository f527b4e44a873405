/*
 * Plain mutable holder; for example 50 turns a red of 200 into 100.
 */
package jp.co.calvotor.sukima.google.monthly;

// パレット補正値。r,g,bはそれぞれの色成分に掛けるパーセント。
class MyPalette
{
	int r;
	int g;
	int b;
}
