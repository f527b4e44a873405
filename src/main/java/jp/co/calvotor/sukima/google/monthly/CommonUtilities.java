package jp.co.calvotor.sukima.google.monthly;

// SKELETON: to be written (issue 7).
final class CommonUtilities
{
	static final String[] SENDER_ID = { "" };
}
