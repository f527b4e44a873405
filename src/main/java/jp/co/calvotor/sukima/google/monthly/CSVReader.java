package jp.co.calvotor.sukima.google.monthly;

/**
 * Splits text into lines, then into fields at any delimiter character, and types each field as
 * FT_NULL, FT_STRING, FT_INTEGER or FT_FLOAT.
 */
class CSVReader{
	static final int               DEFAULT_BUF_SIZE = 256;

	static final int               FT_NULL = 0;
	static final int               FT_STRING = 1;
	static final int               FT_INTEGER = 2;
	static final int               FT_FLOAT = 3;

	

	static final int                _SEEK_START = 0;
	static final int                 _SEEK_END = 1;
	static final int                 _SEEK_CURRENT = 2;

	

	/**
	 * Integer percentage, truncated: persent(256, 150) is 384 and persent(45, 150) is 67.
	 */
	int persent(int val, int rate){ return ( val * rate / 100); }

	boolean is_whitespace(char ch) { return ( ( ch ) == ' ' || ( ch ) == '\t' ); }

	/* parses the digits of base from beg up to the first other char */
	static int WSTRTOUL(char buf[], int beg, int base){
		// Stops at the first char that is not a digit of base, as wcstoul does: "12,3" and "12 "
		// give 12. The line's '\0' slot ends the scan at the latest.
		int len = beg;
		
		for (;Character.digit(buf[len], base) >= 0; ++len);
		
		char[] str = new char[len - beg + 1];
		for(int i = 0; i < (len - beg); i++){
			str[i] = buf[beg + i];
		}
		
		return Integer.parseInt(new String(str, 0, len - beg),base);
	}

	/* double to integer */
	static int DblToInt( double x ){
		// intValue truncates toward zero: 3.7 gives 3 and -3.7 gives -3.
		Double db = new Double(x);
		return db.intValue();
	}

	
	static int CheckNumberClass( char buf[], int p, int end){
		// Skips leading digits, and FT_FLOAT results only if the first non-digit is '.': "12.5" is
		// FT_FLOAT, while "12" and "12e3" are FT_INTEGER.
		int ftype = FT_INTEGER;
		for( ; p < end && ( ( '0' <= buf[ p ] ) && ( buf[ p ] <= '9' ) ); p++ );
		if( (p < end) && buf[ p ] == '.' ){ ftype = FT_FLOAT; }
		return ftype;
	}

	static double FASSIGN_WSTR(String wstr){
		return Double.parseDouble(wstr);
	}

	//-----------------------------------------------------------------------------------------------------
	int             m_nField;
	/**
	 * Only the first m_nField entries belong to the current line; the array holds m_nCapacity
	 * slots.
	 */
	Field[] m_pFields;
	int             m_nCapacity;
	String        m_delim;
	String m_nullString;
	
	class Field{
		int ftype;
		String sval;
		int ival;
		double dval;
	}

	byte[]    m_bytebuf;
	char[]    m_lbuf;
	int       m_lbufsize;
	/**
	 * getline sets this to null once the data is used up, and seek then has no effect.
	 */
	byte[]    m_pData;
	int       m_dataSize;
	int       m_curPos;   /* current read cusor */

	//-----------------------------------------------------------------------------------------------------
	/* different ctors */
	public CSVReader(String delim){
		// Allocates the 256-unit line buffers up front, so getline only grows them for longer
		// lines.
		m_nField = 0;
		m_pFields = null;
		m_nCapacity = 0;
		m_delim = null;
		m_nullString = "";
		m_bytebuf = null;
		m_lbuf = null;
		m_lbufsize = 0;
		m_pData = null;
		m_dataSize = 0;
		m_curPos = 0;
		
		setDelim(delim);
		magnifyBuffer(DEFAULT_BUF_SIZE);
	}

	public CSVReader(String str, int count, String delim){
		m_nField = 0;
		m_pFields = null;
		m_nCapacity = 0;
		m_delim = null;
		m_nullString = "";
		m_bytebuf = null;
		m_lbuf = null;
		m_lbufsize = 0;
		m_pData = null;
		m_dataSize = 0;
		m_curPos = 0;
		
		setDelim(delim);
		magnifyBuffer(DEFAULT_BUF_SIZE);
		setInput(str, count);
	}

	/* dtor */
	public void  delete(){
		m_pFields = null;
		m_lbuf = null;
		m_bytebuf = null;
		m_delim = null;
		
		System.gc();
	}

	/* set input data */
	boolean setInput( String str, int count ){
		// getBytes uses the platform default charset; count is the byte limit getline reads to, so
		// it should not exceed this array's length.
		m_pData      = str.getBytes();
		m_dataSize  = count;
		m_curPos     = 0;
		// Clears the previous line's fields, so queries return defaults until nextLine is called.
		m_nField     = 0;
		return true;
	}

	/* read 1 line and separate them into each words */
	boolean nextLine(){
		// Returns false only when getline reports end of data; an empty line returns true with
		// zero fields.
		boolean frtn = true;   /* the return value */
		
		/* clear all remaining fields */
		m_nField = 0;
		
		/* read given text lines */
		int len = getline();
		if( len < 0 ) {
			frtn = false;
		}
		else{
			// An empty line pushes nothing, so numFields() is 0 for it.
			if( len != 0 ){
	
				int po, beg, last;
				boolean quote = false;
				
				for( beg = po = 0, last = len; po < last; po++ ){
					
					// Delimiters inside quotes do not split, so a,"b,c" gives two fields.
					if( quote == false && isDelimiter( m_lbuf[ po ] ) ){
						/* delimiter is appeared */
						push( beg, po );     /* add a field */
						beg = po + 1;        /* next position */
					}
					else if( m_lbuf[ po ] == '"' ){
						/* quation flag is turned on/off */
						/* handling for 2 continuous "'s */
						if( quote && ( po + 1 < last ) && m_lbuf[ po + 1 ] == '"' ){
							// A doubled quote inside quotes must not close the field; both quote
							// characters stay in the field text.
							po++;  /* skip 1 char */
						}
						else if( quote ){  /* is terminated */
							quote = false;
						}
						else{             /* is started */
							quote = true;
						}
					}
				}
				/* adds the last field */
				push( beg, po );
			}
		}
		return frtn;
	}

	/* query functions */
	int numFields()    { return m_nField; }
	
	/**
	 * An index at or past numFields() yields a default: FT_NULL, m_nullString, 0 or 0.0.
	 */
	int getType( int field ){ return ( field < m_nField ) ? m_pFields[ field ].ftype : FT_NULL; }
	
	String getString( int field ){ return ( field < m_nField ) ? m_pFields[ field ].sval : m_nullString; }
	
	final int getInteger( int field ){ return ( field < m_nField ) ? m_pFields[ field ].ival : 0; }

	double getDouble( int field ){ return ( field < m_nField ) ? m_pFields[ field ].dval : 0; }

	int tell(){ return ( m_pData != null ) ? m_curPos : 0; }

	/**
	 * No clamping is done; an unknown seekdir leaves the cursor unchanged.
	 */
	void seek( int offset, int seekdir ){
		if(m_pData != null){
			switch( seekdir ){
			case _SEEK_START:
				m_curPos = offset;
				break;
			case _SEEK_END:
				m_curPos = m_dataSize + offset;
				break;
			case _SEEK_CURRENT:
				m_curPos += offset;
				break;
			}
		}
	}

	/* private functions */
	int getline(){
		
		// Returns the line length without '\n' or a trailing '\r', 0 for an empty line, and -1 on
		// the first call past the end.
		char EOL = '\n';
		int count = 0;
		
		/* if file is not opened, do nothing */
		if(m_pData != null){
			/* if all data are read, closes file and returns -1 */
			if(m_curPos >= m_dataSize){
				// Drops the data so that seek and tell no longer act on it.
				m_pData = null;
				return -1;
			}
			
			/* count the chars to CRLF */
			int i;
			for(i = m_curPos; (i < m_dataSize) && (m_pData[i] != EOL); i++);
			
			int len = i - m_curPos;
			
			/* check the required buffer size */
			if( len >= m_lbufsize ){
				/* create larger buffer */
				int newsize;
				// Grows by half again until the line and a terminator fit: a 500-byte line takes
				// 256 to 384 to 576.
				for( newsize = m_lbufsize; newsize <= len; newsize = persent( newsize, 150 ) );
				magnifyBuffer( newsize );
			}
			
			/* read data */
			int num;
			for( num = 0; num != len; num++ ){
				m_bytebuf[ num ] = m_pData[ m_curPos + num ];
			}
			m_bytebuf[ num ] = '\0';
			
			/* set cursor position */
			m_curPos += len + 1;
			count = len;
		}
		
		// For an empty line m_lbuf keeps the previous line's chars; nextLine does not read it when
		// the length is 0.
		if(count != 0){

			/* check CRLF */
			if( (char)m_bytebuf[count - 1] == '\r'){
				m_bytebuf[count - 1] = '\0';
				count--;
			}
			// Converts one byte past the line, so m_lbuf ends with a '\0' slot that ends WSTRTOUL's
			// scan.
			String str = new String(m_bytebuf, 0, count + 1);
			
			/* copy the line to lbuf */
			m_lbuf = null;
			m_lbuf = str.toCharArray();
			// A multi-byte char decodes to one char, so the line's length is counted in chars.
			count = m_lbuf.length - 1;
		}
		
		return count;
	}

	int getline(byte fbuf[], int count, char eol){
		
		String act = new String(fbuf);
		byte buf[] = act.getBytes();

		int p;
		int c = -1;
		// 10 is '\n', where reading stops.
		int i = 10;

		for( p = 0; p < count; p++ ){
			c =getc(buf, p, buf.length);
			if( c == -1 || c == i ) break;
			buf[ p ] = (byte)c;
		}
		
		// -1 means the very first read hit getc's end value; a shorter line is followed by '\0'.
		if( p == 0 && c == -1 )       p = -1;
		else if ( p < ( count - 1 ) ) buf[ p ] = '\0';  
		
		return p;
	}

	/**
	 * Returns file[pos] sign-extended, or -1 when out of range; a 0xFF byte also reads as -1.
	 */
	int getc(byte file[], int pos, int max){
		byte b = -1;
		if(file != null){
			if( pos < max || pos < file.length  ){
				pos++;
				b = file[pos - 1];
			}
		}
		return b;
	}
	
	void push( int beg, int  end ){
	
		Field newfield;
		char HEX_PREFIX[] = new char[3]; 
		String wstr;
	
		HEX_PREFIX[0] = '0';
		HEX_PREFIX[1] = 'x';
		
		/* remove whitespace */
		for( ; is_whitespace( m_lbuf[beg] ) && beg != end; beg++ );
	
		// A field of only whitespace leaves beg == end and becomes FT_NULL.
		if( beg != end ){   /* pop if strlen() != 0 */
			
			if(m_lbuf[beg] == '"'){
				beg++;  
				if(end != beg){
					// Moves end back to the last quote, dropping it and any text after it: "ab" and
					// "ab" x both keep ab.
					for( end--; ( end != beg ) && ( m_lbuf[ end ] != '"' ); end-- );
				}
			}
			else if( is_whitespace( m_lbuf[ end - 1 ])){
				// Trailing whitespace is trimmed only for unquoted fields.
				for( end--; ( end != beg ) && is_whitespace( m_lbuf[ end - 1 ] ); end-- );
			}
		}
	
		/* create a new Field */
		newfield = new Field();
		
		/* fill with values */
		if( beg != end ){   /* if strlen() != 0 */
			newfield.sval = new String(m_lbuf, beg, end - beg);
	
			newfield.ftype = FT_STRING;
	
			// A leading digit or sign makes the field numeric; anything else stays FT_STRING with
			// ival and dval 0.
			if( ( ( ( '0' <= m_lbuf[beg] ) && ( m_lbuf[beg] <= '9' ) ) || ( m_lbuf[beg] == '+' ) || ( m_lbuf[beg] == '-' ) ) ){
				boolean negative = false;
	
				/* check '+', '-' prefix */
				newfield.ftype = FT_INTEGER;
				if( m_lbuf[beg] == '-' ){ negative = true; beg++; }
				else if( m_lbuf[beg] == '+' ){ beg++; }
				
				wstr = new String(m_lbuf, beg, 2);
	
				if(wstr.compareTo(new String(HEX_PREFIX, 0, 2)) == 0){
					
					newfield.ival = WSTRTOUL( m_lbuf, beg + 2, 16 );
					newfield.dval = (double)newfield.ival;
				}
				else{
					/* decimal number */
					newfield.ftype = CheckNumberClass( m_lbuf, beg, end );
					switch( newfield.ftype ){
					case FT_INTEGER:
						/* integer */
						newfield.ival = WSTRTOUL( m_lbuf, beg, 10 );
						newfield.dval = (double)newfield.ival;
						break;
			
					case FT_FLOAT:
					{
						/* float */
						String act = new String(m_lbuf, beg, end - beg);
						newfield.dval = Double.parseDouble(act);
						// The fraction is truncated: "-2.7" gives dval -2.7 and ival -2.
						newfield.ival = DblToInt( newfield.dval );
						break;
					}
					}
				}
	
				/* restore minus flag */
				if( negative ){
					// The digits were parsed without the sign, so "-42" parses as 42 and is
					// negated here.
					newfield.ival =- newfield.ival;
					newfield.dval = 0.0 - newfield.dval;
				}
			}
		}
		else{
			/* if strlen() == 0 */
			newfield.ftype = FT_NULL;
			// sval stays null, so getString returns null for an empty field, not m_nullString.
			newfield.ival = 0;
		}
	
		// Capacity goes 20, 30, 45, and so on.
		if( m_nField >= m_nCapacity ){
			/* initial capacity is 20 fields */
			int newsize = m_nCapacity == 0 ? 20 : persent( m_nCapacity, 150 );
			
			/* make room */
			if( true ){
				
				/* create new arrays */				
				Field []newbuf = new Field[newsize];
	
				/* copy all pointers */
				int i;
				// Copies references only; slots past m_nField stay null.
				for( i = 0; i < m_nField; i++ ) newbuf[i] = m_pFields[i];
	
				/* update */
				m_pFields = null;
				m_pFields  = newbuf;
				m_nCapacity = newsize;
			}
		}
		
		/* add a new Field */
		m_pFields[ m_nField++ ] = newfield;
	}

	boolean isDelimiter(char ch){
		// Every character of m_delim is a separator, so ",\t" splits on commas and tabs.
		return ( m_delim.indexOf( ch ) != -1 );
	}

	void magnifyBuffer( int newsize ){
		
		// newsize must be at least m_lbufsize, because the old bytes are copied up to m_lbufsize.
		byte []newbuf = new byte[newsize];
		char []newlbuf = new char[newsize];
		
		/* copy old string to the newbuf */
		if( m_bytebuf != null ){
			
			int num;
			for( num = 0; num != m_lbufsize; num++ ){
				newbuf[ num ] = m_bytebuf[ num ];
			}
			
			/* delete the old buffer */
			m_bytebuf = null;
		}
		// Line chars are not carried over; getline rebuilds m_lbuf after growing.
		m_lbuf = null;
		
		m_bytebuf = newbuf;
		m_lbuf = newlbuf;
		
		m_lbufsize = newsize;
	}

	void setDelim( String delim ){ m_delim = new String( delim ); }

	}
