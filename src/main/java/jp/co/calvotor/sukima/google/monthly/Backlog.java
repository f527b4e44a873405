/*
 * Keeps up to 30 preallocated log entries, newest at index 0. setLog copies every slot's text one
 * place down, which drops the last slot, then copies the new entry into slot 0 and raises the
 * count up to the cap. clear empties every slot and the count.
 */
package jp.co.calvotor.sukima.google.monthly;

class Backlog implements DefineList {
	static final int LOG_NUM = 30;
	Log[] m_logs = new Log[LOG_NUM];
	int	m_num = 0;

	public static class Log {
		String[] messageText;				//本文
		String nameplate;					//ネームプレート

		int line;

		Log(int line) {
			messageText = new String[line];
			this.line = line;
			for(int i = 0; i < this.line; i++){
				messageText[i] = new String();
			}
			nameplate = "";
		}

		void clear() {
			nameplate = "";
			for(int i = 0; i < line; i++){
				messageText[i] = "";
			}
		}

		/**
		 * Reads line entries from l, so l needs at least as many message lines as this entry.
		 */
		void copy( Log l)
		{
			for(int i = 0; i < line; i++){
				messageText[i] = new String(l.messageText[i]);
			}
			nameplate = new String(l.nameplate);
		}

	}

	Backlog(int line) {
		for ( int i = 0; i < LOG_NUM; i++ ) {
			m_logs[i] = new Log(line);
		}
	}

	Log getLog( int i )
	{
		return m_logs[i];
	}

	void setLog( Log log ) {
		//空のメッセージは無視
		if(log.messageText[0] == null || log.messageText[0].length() == 0) return;

		for(int i = LOG_NUM - 1; i > 0; i--){
			m_logs[i].copy(m_logs[i-1]);
		}
		m_logs[0].copy(log);
		if(m_num < LOG_NUM){
			m_num++;
		}
	}

	int getNum()
	{
		return m_num;
	}

	void clear() {
		for(int i = 0; i < LOG_NUM; i++){
			m_logs[i].clear();
		}
		m_num = 0;
	}
}
