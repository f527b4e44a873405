package jp.co.calvotor.sukima.google.monthly;

// SKELETON: to be written (issue 6).
public class GoogleHttpConnection extends Thread
{
	int conStatus;
	public GoogleHttpConnection(long id, String url, String servlet, String data, int type, int mode, long waitStartTime) { }
	public byte[] getServerResponse() { return null; }
	public void connectClose() { }
}
