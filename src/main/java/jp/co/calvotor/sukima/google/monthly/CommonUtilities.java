package jp.co.calvotor.sukima.google.monthly;

/**
 * Settings of the push messages (GCM).
 */
final class CommonUtilities
{
	// 登録IDの送り先 (ServerUtilities が SERVER_URL/register, /unregister に送る)
	static final String SERVER_URL = "http://www.example/gcm";

	// GCM の送信者ID (Google API のプロジェクト番号), GCMIntentService.checkMode() で選ぶ
	static final String[] SENDER_ID = { "000000000000" };
}
