/*
 * For an AspectJ join point, finds the target's real class and the invoked method as declared on
 * that class, not on a proxy or an interface.
 */
package com.nortavio.core.util;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.aop.support.AopUtils;

/**
 * 切点
 */
public final class JoinPointUtil {

    private JoinPointUtil() {

    }

    /**
     * 目标对象的类，而非代理类
     */
    public static Class<?> getClass(ProceedingJoinPoint joinPoint) {
        return AopUtils.getTargetClass(joinPoint.getTarget());
    }

    /**
     * 目标类中声明的被调用方法
     */
    public static Method getMethod(ProceedingJoinPoint joinPoint) {
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        // Maps an interface or proxy method to the implementation on the target class, so that
        // annotations placed there can be read.
        return AopUtils.getMostSpecificMethod(method, getClass(joinPoint));
    }
}
