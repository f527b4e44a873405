/*
 * Base for cooperative game threads: an interrupt flag set by interrupt, cleared by
 * cancelInterrupt and read by isInterrupted or CHKIRP, plus WaitFrame, which drives the subclass's
 * YIELD step. halt only sets m_halt, which this class never reads.
 */
package jp.co.calvotor.sukima.google.monthly;

abstract class GameThread
{
    protected  boolean  m_interrupt = false;
    protected  boolean  m_halt = false;

    public void         interrupt()         { m_interrupt = true; }
    public void         cancelInterrupt()   { m_interrupt = false; }
    public boolean      isInterrupted()     { return m_interrupt; }
    public boolean      CHKIRP()            { return m_interrupt; }
    abstract boolean    YIELD();
    void                WaitFrame()         { WaitFrame( 1 ); }
    /**
     * Calls YIELD up to nframe times and stops at the first true; nframe of 0 or less yields
     * nothing.
     */
    void                WaitFrame( int nframe )
                        {
                            int i;
                            for( i = 0; i < nframe; i++ ){
                                if( YIELD() ){
                                    return;
                                }
                            }
                        }
    void                halt()              { m_halt = true; }
};
