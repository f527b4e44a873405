/*
 * Holds the byte array, start index and sizes that DataBlob views share, with a count that addRef
 * and release move.
 */
package jp.co.calvotor.sukima.google.monthly;

//-----------------------------------------------------------------------------------------------------
//データ保持クラス
class DataBlobRep{

	int size;        /**< データのサイズ */
	int totalSize;   /**< 全データのサイズ */
	int refCnt;
	byte[] pData;
	int start;
	
	DataBlobRep(){
		refCnt = 0;
		pData = null;
		start = 0;
	}

	/* 解放 */
	void delete(){ pData = null; }

	/* 参照カウンター */
	void release(){ refCnt--; }
	void addRef(){ refCnt++; }
	};
