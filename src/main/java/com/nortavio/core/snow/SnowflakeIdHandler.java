/*
 * Spring component that builds one SnowflakeIdWorker from the configured worker id and data center
 * id, both defaulting to 0, and hands every nextId call to it.
 */
package com.nortavio.core.snow;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class SnowflakeIdHandler {

    private SnowflakeIdWorker snowflakeIdWorker;

    public SnowflakeIdHandler(@Value("${nortavio.snowflake.workerId:0}") long workerId,
            @Value("${nortavio.snowflake.dataCenterId:0}") long dataCenterId) {
        this.snowflakeIdWorker = new SnowflakeIdWorker(workerId, dataCenterId);
    }

    public long nextId() {
        return snowflakeIdWorker.nextId();
    }

}
