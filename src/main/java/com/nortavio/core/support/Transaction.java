package com.nortavio.core.support;

/**
 * Handles are untyped; pass back exactly the object that open returned.
 */
public interface Transaction {

    /**
     * 开启事务
     *
     * @param methodNames 调用事务的方法名称
     * @return 事务对象
     */
    Object open(String...methodNames);

    /**
     * 提交事务
     *
     * @param transaction 开启事务的对象
     */
    void commit(Object transaction);

    /**
     * 回滚事务
     *
     * @param transaction 开启事务的对象
     */
    void rollback(Object transaction);

}
