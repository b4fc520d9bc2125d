/*
 * Logs each call on a bean whose target is a BaseService: a LogWatch records the arguments and
 * marks the start, then reports either the thrown exception's message or the returned value.
 */
package com.nortavio.core.acpects;

import com.nortavio.core.lang.LogWatch;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class ServiceLogAspect {

    /**
     * target() matches by runtime type, so subclasses of BaseService are wrapped too.
     */
    @Pointcut("target(com.nortavio.core.support.BaseService)")
    public void pointcut() {
    }

    @Around("pointcut()")
    public Object around(ProceedingJoinPoint joinPoint) throws Throwable {
        LogWatch logWatch = new LogWatch(joinPoint);
        logWatch.params(joinPoint.getArgs());
        logWatch.setStartMark("→→→→→→");
        logWatch.setEndMark("←←←←←←");
        // 开始监听
        logWatch.start();
        Object result = null;
        try {
            result = joinPoint.proceed();
        } catch (Throwable e) {
            // 捕捉到异常
            logWatch.error(e.getMessage());
            // Rethrowing hands the original exception to the caller, and success is not reported
            // on this path.
            throw e;
        }
        // 接口调用成功
        logWatch.success(result);
        return result;
    }
}
