/*
 * Abstract stack-based bytecode interpreter. setByteCode installs the code and an entry pc,
 * setStartAddress can jump and empty the stack, and each step call runs one opcode and returns
 * whether pc is still inside the code. Values are int/string pairs held in a preallocated stack
 * indexed by m_sp, which points at the top slot. Immediate operands follow the opcode in
 * little-endian order. Subclasses supply the error, load, store, call and print hooks.
 */
package jp.co.calvotor.sukima.google.monthly;

abstract class TinyVM
{
	/**
	 * Value
	 */
	class Value
	{
		int ival;		
		String sval;		
		
		
		public Value()				{ this.ival = 0; this.sval = null; }
		
		public Value(int i)			{ this.ival = i; this.sval = null; }
		
		public Value(String s)		{ this.ival = 0; this.sval = s; }
		
		public Value(Value val)		{ this.ival = 0; this.sval = null; this.copy(val); }
		
		/**
		 * ival is always copied. sval is copied only when the source has a string; a null source
		 * string leaves this.sval unchanged.
		 */
		public void copy(Value val)
		{
			this.ival = val.ival; 
			if(val.sval != null) this.sval = new String(val.sval); 
		}
	}
	
	/**
	 * Stack and argument slots are created up front so that pushes write into existing objects.
	 * There are 64 argument slots, which bounds a CALL's argc.
	 */
	public TinyVM(int stack_size)
	{
		m_nStackSize = stack_size;
		m_pStack = new Value[m_nStackSize];			
		int i;
		for(i=0; i < m_nStackSize;i++) m_pStack[i] = new Value();
		m_nArgBufSize = 64;
		m_pArgBuf = new Value[m_nArgBufSize];
		for(i=0; i < m_nArgBufSize;i++) m_pArgBuf[i] = new Value();
	}

	/**
	 * delete stack & args
	 */
	void delete()
	{
		m_pArgBuf = null;
		m_pStack = null;
		m_pCode = null;
		System.gc();
	}

	

	/**
	 * Set ByteCode into VM
	 * @param pByteCode ByteCode
	 * @param p ByteCode start index
	 * @param size ByteCode size
	 */
	protected void setByteCode(byte[] pByteCode, int p, int size)
	{
		m_pCode = pByteCode;
		m_codeSize = size;
		m_pc = p;
		
		
		
	}

	/**
	 * Sets the start address and resets the stack if the address lies within the code
	 * @param pc ByteCode address
	 * 
	 */
	protected void setStartAddress(int pc)
	{
		// An address at or past m_codeSize is ignored, and pc and the stack stay as they were.
		if(pc < m_codeSize)
		{
			m_pc = pc;
			
			// m_sp 0 means empty, because pushes pre-increment: the first push lands in slot 1.
			m_sp = 0;
		}
	}

	/**
	 * Executes one instruction
	 * @return true while there is code left to execute
	 */
	protected boolean step()
	{
		
		// For binary operators, right is popped first. So SUB on a stack ending in 7, 3 pushes 7-3
		// = 4.
		byte inst = m_pCode[m_pc];
		int left, right, val, i;
		switch(inst)
		{
			case NOP:
			break;
			
			case ADD:
				right = popInt();
				left = popInt();
				pushInt(left + right);
			break;
			
			case SUB:
				right = popInt();
				left = popInt();
				pushInt(left - right);
			break;
			
			case MUL:
				right = popInt();
				left = popInt();
				pushInt(left * right);
			break;
			
			case DIV:
				right = popInt();
				left = popInt();
				if(right != 0) pushInt(left/right);
				else
				{
					// Division by zero is reported through error and still pushes 0, so the stack
					// depth stays the same as in the normal case.
					error("Zero Divide");
					pushInt(0);
				}
			break;
			
			case REM:
				right = popInt();
				left = popInt();
				if(right != 0) pushInt(left%right);
				else
				{
					error("Zero Divide");
					pushInt(0);
				}
			break;
			
			case POW:
				right = popInt();
				left = popInt();
				// An exponent of 0 or less yields 1. For example, 2 and 3 loop three times to give
				// 8; large results wrap like any int multiplication.
				val = 1;
				if(right > 0)
				{
					for(i = right; i > 0; i--) val *= left;
				}
				pushInt(val);
			break;
			
			case NEG:
				val = popInt();
				pushInt(-val);
			break;
			
			case AND:
				right = popInt();
				left = popInt();
				pushInt(left & right);
			break;
			
			case OR:
				right = popInt();
				left = popInt();
				pushInt(left | right);
			break;
			
			case XOR:
				right = popInt();
				left = popInt();
				pushInt(left ^ right);
			break;
			
			case NOT:
				val = popInt();
				pushInt(~val);
			break;
			
			case ASHIFT:
				right = popInt();
				left = popInt();
				// A negative count shifts right instead. ASHIFT keeps the sign (-8 with -2 gives
				// -2), while LSHIFT below uses >>>, which fills with zeros.
				if(right >= 0) pushInt(left << right);
				else pushInt(left >> -right);
			break;
			
			case LSHIFT:
				right = popInt();
				int uval = popInt();
				if(right >= 0) pushInt(uval << right);
				else pushInt(uval >>> -right);
			break;
			
			case PUSH_ZERO:
				pushInt(0);
			break;
			
			case PUSH_BYTE:
				// Each operand case advances pc past its operand, and the shared m_pc++ at the end
				// moves onto the next opcode. For example, PUSH_SHORT at 10 reads bytes 11 and 12,
				// and the next opcode is at 13.
				pushInt(getImmediate8(m_pCode[m_pc + 1]));
				m_pc++;
			break;
			
			case PUSH_SHORT:
				pushInt(getImmediate16(m_pCode, m_pc + 1)); 
				m_pc += 2;
			break;
			
			case PUSH_INT:
				pushInt(getImmediate32(m_pCode, m_pc + 1)); 
				m_pc += 4;
			break;
			
			case PUSH_STRING:
				// len excludes the NUL, so len + 1 plus the final increment lands just after the
				// terminator.
				int len = pushString(m_pCode, m_pc + 1);
				m_pc += len + 1;
			break;
			
			case POP:
				popInt();
			break;
			
			case DUP:
				// A temporary Value is used so that the top slot can be copied into the slot above
				// it.
				Value tmp = new Value(m_pStack[m_sp]);
				m_pStack[++m_sp].copy(tmp);
			break;
			
			case SWAP:
				Value tmp2 = new Value(m_pStack[m_sp]);
				m_pStack[m_sp].copy(m_pStack[m_sp-1]);
				m_pStack[m_sp-1].copy(tmp2);
			break;
			
			case STORE:
				int key = getImmediate16(m_pCode, m_pc + 1);
				// store receives the top Value first, and only then is it popped.
				store(key, m_pStack[m_sp]);
				popInt();
				m_pc += 2;
			break;
			
			case LOAD:
				int key2 = getImmediate16(m_pCode, m_pc + 1);
				// The returned object itself becomes the stack slot, replacing the preallocated
				// Value there.
				m_pStack[++m_sp] = load(key2);
				m_pc += 2;
			break;
			
			case IF_EQ:
				right = popInt();
				left = popInt();
				if(left == right) 
				{
					// A taken branch adds the offset to the branch opcode's own address and
					// returns without the trailing increment. For example, IF_EQ at 20 with offset
					// 12 goes to 32. A branch not taken ends at 25, just past its 4-byte operand.
					m_pc += getImmediate32(m_pCode, m_pc + 1);
					return (m_pc < m_codeSize);
				}
				else m_pc += 4;
			break;
			
			case IF_NE:
				right = popInt();
				left = popInt();
				if(left != right) 
				{
					m_pc += getImmediate32(m_pCode, m_pc + 1);
					return (m_pc < m_codeSize);
				}
				else m_pc += 4;
			break;
			
			case IF_LT:
				right = popInt();
				left = popInt();
				if(left < right) 
				{
					m_pc += getImmediate32(m_pCode, m_pc + 1);
					return (m_pc < m_codeSize);
				}
				else m_pc += 4;
			break;
			
			case IF_LE:
				right = popInt();
				left = popInt();
				if(left <= right) 
				{
					m_pc += getImmediate32(m_pCode, m_pc + 1);
					return (m_pc < m_codeSize);
				}
				else m_pc += 4;
			break;
			
			case IF_GT:
				right = popInt();
				left = popInt();
				if(left > right) 
				{
					m_pc += getImmediate32(m_pCode, m_pc + 1);
					return (m_pc < m_codeSize);
				}
				else m_pc += 4;
			break;
			
			case IF_GE:
				right = popInt();
				left = popInt();
				if(left >= right) 
				{
					m_pc += getImmediate32(m_pCode, m_pc + 1);
					return (m_pc < m_codeSize);
				}
				else m_pc += 4;
			break;
			
			case GOTO:
				m_pc += getImmediate32(m_pCode, m_pc + 1);
				return (m_pc < m_codeSize);
			
			
			case PRINT:
				// Layout: a signed target byte, then NUL-terminated bytes. buf keeps the NUL. pc
				// += len2 + 2, plus the final increment, resumes after the terminator.
				int to = getImmediate8(m_pCode[m_pc + 1]);
				int len2 = 0;
				while((char)m_pCode[m_pc + 2 + len2] != '\0') len2++;
				byte[] buf = new byte[len2 + 1];
				for(i = 0; i < len2 + 1; i++) buf[i] = m_pCode[m_pc + 2 + i];
				print(to, buf);
				m_pc += len2 + 2;
			break;
			
			
			case CALL:
				
				
				// Layout: a 16-bit id, then an 8-bit argc. Arguments are popped last-first, so
				// args[0] is the deepest one. The Value returned by call becomes the new top slot.
				int id = getImmediate16(m_pCode, m_pc + 1);
				
				int argc = getImmediate8(m_pCode[m_pc + 3]);
				for(i = argc - 1; i >= 0; i--)
				{
					m_pArgBuf[i].copy(m_pStack[m_sp--]);
				}
				
				
				m_pStack[++m_sp] = call(id, argc, m_pArgBuf);
				m_pc += 3;
			break;
			
			default:
				// Any byte without a case, CMP included, is reported and then skipped as a
				// one-byte instruction.
				error("Illigal Instruction");
			break;
		}
		m_pc++;
		
		return (m_pc < m_codeSize);
	}

	

	protected int getPC() { return m_pc; }

	protected int getCodeSize() { return m_codeSize; }

	private void pushInt(int val)
	{
		
		m_pStack[++m_sp].ival = val;
	}

	private void pushString(String s)
	{
		
		
		m_pStack[++m_sp].sval = s;
	}

	private int pushString(byte[] p, int ofs)
	{
		int len = 0;
		while((char)p[len + ofs] != '\0') len++;
		byte[] buf = new byte[len + 1];
		int i;
		for(i = 0; i < len + 1; i++) buf[i] = p[ofs + i];
		
		try
		{
			
			// The bytes are decoded as Shift_JIS. If decoding throws, nothing is pushed, but len
			// is still returned, so pc still skips the string.
			pushString(new String(buf, 0, len, "SJIS"));
		}
		catch(Exception e){}
		
		return len;
	}

	private int popInt() { return m_pStack[m_sp--].ival; }

	private String popString() { return m_pStack[m_sp--].sval; }

	private static int getImmediate8(byte p)
	{
		int ret = p & 0xff;
		// Sign-extends the byte: 0xFF gives -1 and 0x80 gives -128.
		if((ret & 0x80) != 0) ret = -((~ret & 0xff) + 1);
		return ret;
	}

	private static int getImmediate16(byte[] p, int ofs)
	{
		// The low byte comes first: 0x34, 0x12 gives 0x1234, and 0xFE, 0xFF sign-extends to -2.
		int ret = p[ofs] & 0xff;
		ret |= (p[ofs + 1] & 0xff) << 8;
		if((0x8000 & ret) != 0) ret = -((~ret & 0xffff) + 1);
		return ret;
	}

	private static int getImmediate32(byte[] p, int ofs)
	{
		// All four bytes fill the int, so bit 31 carries the sign without any extra step.
		int ret = p[ofs] & 0xff;
		ret |= (p[ofs + 1] & 0xff) << 8;
		ret |= (p[ofs + 2] & 0xff) << 16;
		ret |= (p[ofs + 3] & 0xff) << 24;
		return ret;
	}

	protected abstract void error(String message);

	protected abstract Value load(int key);

	protected abstract void store(int key, Value value);

	
	protected abstract Value call(int id, int argc, Value[] args);
	
	protected abstract void print(int to, byte[] buf);

	
	static final int NOP         = 0;
    static final int ADD         = 1;
    static final int SUB         = 2;
    static final int MUL         = 3;
    static final int DIV         = 4;
    static final int REM         = 5;
    static final int POW         = 6;
    static final int NEG         = 7;
    static final int AND         = 8;
    static final int OR          = 9;
    static final int XOR         = 10;
    static final int NOT         = 11;
    static final int ASHIFT      = 12;
    static final int LSHIFT      = 13;
    static final int CMP         = 14;
    static final int PUSH_ZERO   = 15;
    static final int PUSH_BYTE   = 16;
    static final int PUSH_SHORT  = 17;
    static final int PUSH_INT    = 18;
    static final int PUSH_STRING = 19;
    static final int POP         = 20;
    static final int DUP         = 21;
    static final int SWAP        = 22;
    static final int STORE       = 23;
    static final int LOAD        = 24;
    static final int IF_EQ       = 25;
    static final int IF_NE       = 26;  
    static final int IF_LT       = 27;  
    static final int IF_LE       = 28;
    static final int IF_GT       = 29;
    static final int IF_GE       = 30;
    static final int GOTO        = 31;  
    static final int PRINT       = 32;  
    static final int CALL        = 33;  

	/**
	 * setByteCode keeps a reference to the caller's array rather than a copy.
	 */
	byte[] m_pCode = null;
	int m_codeSize = 0;


	/** Program counter */
	int m_pc = 0;

	/** Stack pointer */
	int m_sp = 0;

	Value[] m_pArgBuf = null;
	int m_nArgBufSize = 0;

	int m_nStackSize;
	Value[] m_pStack;

}
