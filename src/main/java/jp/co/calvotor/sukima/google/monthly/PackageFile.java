/*
 * Reads entries out of a package held as one byte array from GameSystem.RAWDATA. With the index
 * loaded, an entry is found by name through a binary search over an offset/name table. Each entry
 * begins with a 12-byte record of attribute, stored size and original size, and its body is either
 * copied as is or expanded by a byte-pair decoder. Every read helper advances the shared cursor
 * m_pos, so load first moves it to the entry offset, and close clears all state so open can run
 * again.
 */
package jp.co.calvotor.sukima.google.monthly;

import java.io.EOFException;
import java.io.IOException;

class PackageFile {
    /**
     * Zero means not open; isOpen tests only this field.
     */
    int m_pszPackageFileId = 0;
    int m_fileNum = 0;
    Index m_pIndexList[] = null;
    byte m_data[] = null;
    int m_pos = 0;
    static final int EOF = -1;

    static final String CHARSET = "SJIS";

    class Index {
        int offset = 0;
        String name = null;

        public Index() {
        }
    };

    public PackageFile() {
    }

    public PackageFile(int pszPackageFileId, boolean add_index) {
        open(pszPackageFileId, add_index);
    }

    public PackageFile(int pszPackageFileId) {
        open(pszPackageFileId, false);
    }

    void delete() {
        close();
    }

    /**
     * A set top bit makes attr negative, which load treats as compressed; bits 28 to 30 then pick
     * the method, and only ATTR_BPE is handled.
     */
    static final int ATTR_COMPLESS = 0x80000000;
    static final int ATTR_BPE = 0x10000000;

    /**
     * Builds an n-byte little-endian value at m_pos and moves the cursor past it; for n below 4
     * the top bit is sign-extended, so bytes FE FF with n = 2 give 0xFFFE and then -2.
     */
    private int readLE(byte[] in, int n)
            throws IOException, EOFException {
        int ret = 0, b;

        for (int i = 0; i < n; i++) {
            b = in[m_pos++];
            b &= 0xFF;
            ret |= (b << (i * 8));
        }

        if (n < 4 && (ret & (1 << (n * 8 - 1))) != 0)
            ret |= (0xFFFFFFFF << (n * 8));

        return ret;
    }

    private byte readLEB(byte[] in)
            throws IOException, EOFException {
        return in[m_pos++];
    }

    /**
     * Parses the index from offset 0: a 4-byte entry count, 4 ignored bytes, then per entry a
     * 4-byte offset and a zero-terminated Shift_JIS name; any exception, including a name longer
     * than buf, returns false.
     */
    private boolean loadHeader() {
        final int BUFLEN = 0x100 + 1;
        byte[] buf = new byte[BUFLEN];

        try {
            m_fileNum = readLE(m_data, 4);
            // 4 bytes skipped
            readLE(m_data, 4);

            m_pIndexList = new Index[m_fileNum];

            int i;
            for (i = 0; i < m_fileNum; i++) {
                m_pIndexList[i] = new Index();
                m_pIndexList[i].offset = readLE(m_data, 4);

                int len = 0;
                byte ch = -1;
                while (true) {
                    try {
                        ch = readLEB(m_data);
                        if (ch == 0) break;
                        buf[len++] = ch;
                    } catch (EOFException e) {
                        ch = (byte) EOF;
                        break;
                    }
                }

                if (ch == EOF) break;

                // An empty name leaves name null.
                if (len > 0) {
                    m_pIndexList[i].name = new String(buf, 0, len, CHARSET);
                }
            }

            if (i != m_fileNum) return false;

        } catch (Exception e) {
            e.toString();
            return false;
        }
        return true;
    }

    boolean open(int pszPackageFileId, boolean add_index) {
        // A second open while a package is loaded fails and keeps the current state.
        if (isOpen()) return false;

        m_pszPackageFileId = pszPackageFileId;
        m_data = GameSystem.RAWDATA(m_pszPackageFileId);

        // Without the index m_fileNum stays 0, so load(String) finds nothing and only load(int)
        // with a known offset works.
        if (add_index) {
            return loadHeader();
        }

        return true;
    }

    boolean open(int pszPackageFileId) {
        return open(pszPackageFileId, false);
    }

    void close() {
        m_pszPackageFileId = 0;
        m_pIndexList = null;
        m_fileNum = 0;
        m_data = null;
        m_pos = 0;
    }

    final boolean isOpen() {
        return (m_pszPackageFileId != 0);
    }

    /**
     * Copies cmpsize bytes from the cursor and expands them into exactly orgsize bytes; any other
     * decoded length or an exception yields an empty DataBlob.
     */
    private DataBlob inflateBPE(byte[] in, int cmpsize, int orgsize) {
        byte[] buf = new byte[orgsize];
        byte[] tmp = new byte[cmpsize];

        try {
            for (int i = 0; i < cmpsize; i++) {
                tmp[i] = m_data[m_pos++];
            }

            if (decode(tmp, cmpsize, buf, orgsize) != orgsize) {
                System.out.println("BPE inflate failed!");
                return new DataBlob();
            }

            return DataBlob.load(buf, orgsize);

        } catch (Exception e) {
            buf = null;
            tmp = null;
            GameSystem.trace(e.toString());
        }

        return new DataBlob();
    }

    /**
     * Moves the cursor to offset and reads the 12-byte entry record before the body.
     */
    DataBlob load(int offset) {
        System.gc();
        try {
            m_pos = offset;

            int attr = readLE(m_data, 4);
            int cmpsize = readLE(m_data, 4);
            int orgsize = readLE(m_data, 4);

            // Example: attr 0x90000000 is negative and masks to 0x10000000, so the body is BPE; a
            // non-negative attr means cmpsize bytes are copied unchanged.
            if (attr >= 0) {
                byte[] buf = new byte[cmpsize];
                for (int i = 0; i < buf.length; i++) {
                    buf[i] = m_data[m_pos++];
                }

                return DataBlob.load(buf, cmpsize);
            } else if ((attr & 0x70000000) == ATTR_BPE) {
                return inflateBPE(m_data, cmpsize, orgsize);
            } else {
                System.out.println("未定義の圧縮モード");
            }

        } catch (Exception e) {
            GameSystem.trace(e.toString());
        }

        return new DataBlob();
    }

    /**
     * The query is lowercased, so index names must be lowercase and sorted ascending by
     * String.compareTo for the halving search to find them; with an empty index high starts at -1
     * and the loop is skipped.
     */
    DataBlob load(String pszFileName) {
        String szText = pszFileName.toLowerCase();
        int low = 0;
        int high = m_fileNum - 1;

        try {
            while (low <= high) {
                int mid = (low + high) / 2;
                int res = m_pIndexList[mid].name.compareTo(szText);

                if (res < 0) {
                    low = mid + 1;
                } else if (res > 0) {
                    high = mid - 1;
                } else {
                    return load(m_pIndexList[mid].offset);
                }
            }
        } catch (Exception e) {
            GameSystem.trace(e.toString());
        }

        GameSystem.trace("File not found " + pszFileName);

        return new DataBlob();
    }

    /**
     * Expands byte-pair coded data block by block until datasize bytes are consumed, returning the
     * total written, or 0 if output would pass bufsize; each block holds a pair table, a 16-bit
     * length and that many codes.
     */
    private int decode(byte[] pSrcData, int datasize, byte[] pBuffer,
                       int bufsize) {
        final int MAX_FREQ = 0xFF; // 255

        int[] left = new int[MAX_FREQ + 1];
        int[] right = new int[MAX_FREQ + 1];
        int[] stack = new int[30];
        int sp;
        int cur;
        int count = 0;
        int symbol;
        int len = 0;

        int src = 0;
        int src_last = datasize;

        byte[] out = pBuffer;
        int outcnt = 0;

        while (src != src_last) {
            int i;

            /* ペアテーブルを読み出す */
            cur = src;
            count = pSrcData[cur++] & 0xFF;

            for (symbol = 0; symbol <= MAX_FREQ; ++symbol) {
                left[symbol] = symbol;
            }

            symbol = 0;
            for (; ; ) {
                // A count above 127 skips count - 127 symbols, leaving them literal, then reads
                // one entry; e.g. 130 at symbol 0 moves to symbol 3 with count 0.
                if (count > 127) {
                    symbol += count - 127;
                    count = 0;
                }

                if (symbol == MAX_FREQ + 1) {
                    break;
                }

                // Reads count + 1 entries; a left byte differing from its symbol marks a pair and
                // is followed by the right byte.
                for (i = 0; i <= count; ++i) {
                    left[symbol] = pSrcData[cur++] & 0xFF;

                    if (symbol != left[symbol]) {
                        right[symbol] = pSrcData[cur++] & 0xFF;
                    }

                    ++symbol;
                }

                if (symbol == MAX_FREQ + 1) {
                    break;
                }

                // 次
                count = pSrcData[cur++] & 0xFF;
            }


            /* 16bit の伸張後サイズを読み出す */
            i = (pSrcData[cur++] & 0xFF) * 256;
            // With the high byte read above, this reads the low byte, so 01 2C give a length of
            // 300 codes.
            src = cur++;
            i += pSrcData[src++] & 0xFF;

            /* 伸張実行 */
            for (sp = 0, cur = src, len = i; ; ) {
                if (sp != 0) {
                    symbol = stack[--sp];
                } else {
                    if (len-- == 0) break;
                    symbol = pSrcData[cur++] & 0xFF;
                }

                if (symbol == left[symbol]) {
                    // Output past bufsize returns 0, which inflateBPE reports as a failure.
                    if (outcnt >= bufsize) return 0;
                    out[outcnt++] = (byte) symbol;
                } else {
                    // ペアを右、左の順に積み、左から展開する
                    stack[sp++] = right[symbol];
                    stack[sp++] = left[symbol];
                }
            }

            src = cur;
        }

        return outcnt;
    }
}
