/*
 * Builds increasing 64-bit ids from the current millisecond, a data-centre id, a worker id and a
 * per-millisecond sequence, each shifted into its own bit field. nextId is synchronized, so
 * sequence and lastTimestamp change together under one lock.
 */
package com.nortavio.core.snow;

/**
 * Snowflake ids: 41 bits of milliseconds since EPOCH, 5 of data centre, 5 of worker, 12 of
 * sequence.
 */
public class SnowflakeIdWorker {

    private static final long EPOCH = 1577836800000L;
    private static final long WORKER_ID_BITS = 5L;
    private static final long DATA_CENTER_ID_BITS = 5L;
    private static final long SEQUENCE_BITS = 12L;
    /**
     * Gives 31: -1 << 5 clears the low five bits, and ~ keeps only those bits. The same limit
     * serves the data-centre id.
     */
    private static final long MAX_ID = ~(-1L << WORKER_ID_BITS);
    /**
     * Gives 4095, so one worker can issue 4096 ids per millisecond.
     */
    private static final long SEQUENCE_MASK = ~(-1L << SEQUENCE_BITS);

    private final long workerId;
    private final long dataCenterId;
    private long sequence = 0L;
    private long lastTimestamp = -1L;

    public SnowflakeIdWorker(long workerId, long dataCenterId) {
        if (workerId < 0 || workerId > MAX_ID || dataCenterId < 0 || dataCenterId > MAX_ID) {
            throw new IllegalArgumentException("workerId and dataCenterId must be between 0 and " + MAX_ID);
        }
        this.workerId = workerId;
        this.dataCenterId = dataCenterId;
    }

    public synchronized long nextId() {
        long timestamp = System.currentTimeMillis();
        // Stops rather than issue ids under an earlier timestamp, which could repeat ids already
        // given out.
        if (timestamp < lastTimestamp) {
            throw new IllegalStateException("Clock moved backwards by " + (lastTimestamp - timestamp) + " ms");
        }
        if (timestamp == lastTimestamp) {
            // Past 4095 the sequence wraps to 0, and the loop below spins until a later
            // millisecond so the restarted sequence cannot repeat an id.
            sequence = (sequence + 1) & SEQUENCE_MASK;
            if (sequence == 0) {
                while (timestamp <= lastTimestamp) {
                    timestamp = System.currentTimeMillis();
                }
            }
        } else {
            sequence = 0L;
        }
        lastTimestamp = timestamp;
        // The timestamp is shifted by 22, the data centre by 17 and the worker by 12. For example,
        // worker 3 and data centre 2 give (id >> 12) & 31 = 3 and (id >> 17) & 31 = 2.
        return ((timestamp - EPOCH) << (SEQUENCE_BITS + WORKER_ID_BITS + DATA_CENTER_ID_BITS))
                | (dataCenterId << (SEQUENCE_BITS + WORKER_ID_BITS))
                | (workerId << SEQUENCE_BITS)
                | sequence;
    }
}
