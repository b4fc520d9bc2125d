/*
 * Abstract lock identified by a string key. Subclasses implement acquire, which returns whether
 * the lock was obtained, and release. They can use the protected key, the key prefix and the
 * volatile locked flag.
 */
package com.nortavio.core.lang;

/**
 * 分布式锁
 */
public abstract class DistributedLock {

    /**
     * 锁前缀
     */
    protected static final String LOCK_PREFIX = "LOCK_";

    /**
     * 锁key
     */
    protected String lockKey;

    /**
     * 是否上锁
     */
    protected volatile boolean locked = false;

    /**
     * 返回锁key
     */
    public String getLockKey() {
        return lockKey;
    }

    /**
     * 获取锁
     *
     * @return 返回拿到锁的标记
     */
    public abstract boolean acquire();

    /**
     * 释放锁
     */
    public abstract void release();
}
