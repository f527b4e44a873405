/*
 * Runs an application version check over HTTP. version_check_connect builds a query from
 * binaryNumber and versionCode, and sendRequest starts a GoogleHttpConnection thread for it.
 * recvData, when called while the thread reports CONSTS_RECV, parses the JSON reply into code,
 * eurl and err_msg. It then closes the connection and sets mode to MODE_VERCHECK_RETURN. Until a
 * reply is parsed, the getters return -1 and empty strings. versionCode is static, so every
 * instance sees the value from the latest constructor call.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.content.Context;

import org.json.JSONObject;

public class VersionCheck implements GeneralPurposeConstant{
    
    public static final int CONSTS_READY = 0;
    public static final int CONSTS_SEND = 1;
    public static final int CONSTS_RECV = 2;

    private static final int MODE_NON = -1;                 
    private static final int MODE_VERCHECK_SEND = 10;       
    private static final int MODE_VERCHECK_RECV = 11;       
    private static final int MODE_VERCHECK_RETURN = 12;     

    private static final String SEGA_SEVERURL_REL = "http://vc.vendor.example";

    private static final String SEGA_SEVERURL_DEB = "http://vct.vendor.example";

    private static int versionCode;

    private static String binaryNumber = "1";

    private int mode;
    private int vchk_code;  
    private String vchk_err_msg;	
    private String vchk_eurl;

    protected byte[] serverResponse;                    
    protected GoogleHttpConnection sendThread;       
    protected String servletName;

    private long waitStartTime;

    
    boolean mainLoop = false;

    
    Context pCon;

    public VersionCheck(int verCode){
        
        
        versionCode = verCode;

        mainLoop=true;

        vchk_code = -1;
        vchk_err_msg = "";
        vchk_eurl = "";

        mode = MODE_VERCHECK_SEND;
    }

    
    /**
     * Returns 0 without sending anything.
     */
    public int checkAppliVersion(){
        return 0;
    }

    
    private void version_check_connect(){
        String servlet = "comm/vercheck.php";
        String param = "pcd=03&gcd=0012&bin=" + binaryNumber + "&ver=" + versionCode;
        String serverUrl = SEGA_SEVERURL_REL;
        sendRequest(serverUrl, servlet, param, 0);

    }

    
    private void sendRequest(String url, String servlet, String data, int type) {
        sendRequest(url, servlet, data, type, 1);
    }

    private void sendRequest(String url, String servlet, String data, int type, int mode) {
        serverResponse = null;

        String s = data;
        // Type 1 gets a leading "?" unless it already has one. version_check_connect uses type 0,
        // which sends the parameters unchanged.
        if (type == 1 && !data.startsWith("?")){
            s = "?" + data;
        }

        try{
            sendThread = new GoogleHttpConnection(0L, 
                                                  url, 
                                                  servlet, 
                                                  s, 
                                                  type,
                                                  mode,
                                                  waitStartTime);


            sendThread.setPriority(Thread.MIN_PRIORITY);  

            // The status is reset before start, and recvData does nothing until it reads
            // CONSTS_RECV.
            sendThread.conStatus = CONSTS_READY; 
            sendThread.start();

            // The time is stored after the thread is built, so each connection receives the
            // previous request's start time; the first one receives 0.
            waitStartTime = System.currentTimeMillis();
        }catch(Exception e){    
        }
    }

    
    private void closeConnection() {
        if (sendThread != null) {
            // join waits for the thread to end before the reference is dropped.
            sendThread.connectClose();
            try{
                sendThread.join();
            }catch(Exception e){}
            sendThread = null;
        }
    }

    
    private void recvData() {
        if ( sendThread == null ) {
            return;
        }

        // 2: response received
        if ( sendThread.conStatus == CONSTS_RECV ) {		
            serverResponse = sendThread.getServerResponse();
            String sResponse = null;
            try{
                sResponse = new String(serverResponse);
            }catch(Exception e){}

            try {                
                
                // A missing field or malformed JSON throws and is ignored, leaving earlier values
                // in place. err_msg is read only for a nonzero code. Either way, the connection is
                // then closed and mode moves on.
                JSONObject object = new JSONObject(sResponse);
                vchk_code = object.getInt("code");
                vchk_eurl = object.getString("eurl");

                if(vchk_code != 0){
                    vchk_err_msg = object.getString("err_msg");
                }

            } catch (Exception e) {
            }

            closeConnection();

            mode = MODE_VERCHECK_RETURN;	

            return;
        }
    }

    public int getCode(){
        return vchk_code;
    }

    public String getErrorMessage(){
        return vchk_err_msg;
    }

    public String getUrl(){
        return vchk_eurl;
    }

}
