/*
 * Gives a counted view of a byte array. load stores the array by reference, with a start index and
 * length, in a DataBlobRep. Copies share that rep and raise its count, and release lowers the
 * count and drops the rep.
 */
package jp.co.calvotor.sukima.google.monthly;

//-----------------------------------------------------------------------------------------------------
//データ保持クラス
class DataBlob{
	DataBlobRep m_pRep;

	static DataBlob load( byte []pData, int size, int offset ){
		DataBlobRep rep = new DataBlobRep();
		
		rep.pData = pData;
		
		rep.start =  offset ;
		rep.totalSize = size;
		// The size runs from offset to the end: 100 bytes from offset 20 gives start 20, size 80.
		rep.size = size - offset;
		
		DataBlob ret = new DataBlob();
		ret.m_pRep = rep;
		
		ret.m_pRep.addRef();
		
		return ret;
	}
	
	static DataBlob load( byte []pData, int size ){
		return load( pData, size, 0 );
	}

	DataBlob(){
		m_pRep = null;
	}

	DataBlob(DataBlob right){
		m_pRep = right.m_pRep;
		if(m_pRep != null){
			m_pRep.addRef();
		}
	}

	void delete(){
		release();
	}

	/* 解放 */
	void release(){
		if(m_pRep != null){
			m_pRep.release();
			m_pRep = null;
		}
	}

	/* 情報取得 */
	final boolean empty() { return ( m_pRep == null ); }

	final int size() { 
		return ( m_pRep != null ) ? m_pRep.size : 0; 
	}
	
	/**
	 * Returns an index into the shared array, not a byte; 0 when empty.
	 */
	final int data( int offset ) {
		return ( m_pRep != null ) ? m_pRep.start + offset : 0; 
	}
	
	final int data() { 
		return data(0); 
	}

	final byte[] copy( byte[] buf, int size ){
		if( m_pRep == null ){ buf = null; }
		else{
			// Copies the smaller of the view's size and size, starting at start.
			int i = m_pRep.size < size ? m_pRep.size : size;
			
			for( int i2 = 0; i2 < i; i2++ ) buf[i2] = m_pRep.pData[m_pRep.start + i2];
		}
		return buf;
	}

	final byte[] copy(){
		if( m_pRep == null ){ return null; }
		
		byte []buf = new byte[m_pRep.size];
		return copy( buf, m_pRep.size );
	}
}
