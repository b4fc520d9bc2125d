/*
 * Writes INFO log lines that bracket and time a piece of work. One constructor is for use inside a
 * method: it finds the class and method through ClassUtil.stackTraceElement, then looks up a
 * @Description by method name. The other takes an AOP join point and reads the annotation from the
 * resolved Method. Both record the current user and create a logger named after the target class.
 * The stopwatch starts when the object is created, not in start; success, error and end stop it,
 * and Guava's Stopwatch.stop throws IllegalStateException if called a second time. Uri, remote IP
 * and params appear only if set before the message that prints them.
 */
package com.nortavio.core.lang;

import com.google.common.base.Stopwatch;
import com.nortavio.core.annotation.Description;
import com.nortavio.core.util.ClassUtil;
import com.nortavio.core.util.CollectionUtil;
import com.nortavio.core.util.JoinPointUtil;
import com.nortavio.core.util.SpringUtil;
import com.nortavio.core.util.StringUtil;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 监控日志
 */
public class LogWatch extends BaseObject {

    /**
     * 开始标识
     */
    private String startMark;
    /**
     * 结束标识
     */
    private String endMark;
    /**
     * 业务描述
     */
    private String description;
    /**
     * 请求的资源
     */
    private String uri;
    /**
     * 类名
     */
    private String clazz;
    /**
     * 方法名
     */
    private String method;
    /**
     * 方法参数
     */
    private String params;
    /**
     * 访问人
     */
    private String operator;
    /**
     * 远程主机IP
     */
    private String remoteIP;
    /**
     * 计时器
     */
    private Stopwatch stopwatch = Stopwatch.createStarted();
    /**
     * 日志对象
     */
    private Logger log;

    /**
     * 构造函数
     */
    public LogWatch() {
        // An empty description counts as blank, so the description falls back to the @Description
        // annotation of the calling method.
        this("");
    }

    /**
     * 构造函数
     * 在方法中使用
     *
     * @param description 描述
     */
    public LogWatch(String description) {
        // operator
        operator();

        // class & method
        StackTraceElement element = ClassUtil.stackTraceElement(getClass().getName());
        // The stack frame found for this class's name supplies the class and method recorded here,
        // and the logger name.
        this.clazz = element.getClassName();
        this.method = element.getMethodName();
        // 通过类获取Logger对象
        this.log = LoggerFactory.getLogger(element.getClassName());

        // description
        if (StringUtil.isNotBlank(description)) {
            // 传入描述
            this.description = description;
        } else {
            // 读取方法描述
            this.description = readDescription(this.clazz, this.method);
        }
    }

    /**
     * 构造函数
     * AOP中使用
     *
     * @param joinPoint 连接点
     */
    public LogWatch(ProceedingJoinPoint joinPoint) {
        // operator
        operator();

        // class & method
        Class clazz = JoinPointUtil.getClass(joinPoint);
        // The logger is named after the join point's class, matching the class name recorded.
        this.clazz = clazz.getName();
        // 通过类获取Logger对象
        this.log = LoggerFactory.getLogger(clazz);

        // Using the resolved Method reads the annotation of the exact overload being called,
        // unlike the name lookup in the other constructor.
        Method method = JoinPointUtil.getMethod(joinPoint);
        this.method = method.getName();

        // description
        this.description = readDescription(method);
    }

    /**
     * 读取方法描述
     *
     * @param clazz  类
     * @param method 方法
     */
    private String readDescription(String clazz, String method) {
        // Searches only methods declared by the named class, not inherited ones. A loading error
        // or any other exception yields null, so a missing description never stops construction.
        try {
            // 获取方法列表
            Method[] methods = Class.forName(clazz).getDeclaredMethods();
            if (CollectionUtil.isEmpty(methods)) {
                return null;
            }
            // 存在同名方法时，无法获取正确描述
            for (Method m : methods) {
                // The first method with this name ends the search even when it lacks the
                // annotation, so a later overload that has one is never checked.
                if (method.equals(m.getName())) {
                    return readDescription(m);
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 读取方法描述 @Description
     *
     * @param method 方法
     */
    private String readDescription(Method method) {
        // A missing annotation and a blank value both give null, which leaves the description out
        // of every message.
        Description annotation = method.getAnnotation(Description.class);
        if (annotation != null && StringUtil.isNotBlank(annotation.value())) {
            return annotation.value();
        }

        return null;
    }

    /**
     * 开始
     */
    public void start() {
        // The line is built as mark, then description, then [START] only when no start mark is
        // set, then each field that is present. For example, description "Create order" and uri
        // "/orders" give "Create order [START] URI: /orders; " followed by the other fields.
        StringBuilder msg = new StringBuilder();
        if (StringUtil.isNotBlank(this.startMark)) {
            msg.append(this.startMark).append(" ");
        }
        if (StringUtil.isNotBlank(description)) {
            msg.append(description).append(" ");
        }
        if (StringUtil.isBlank(this.startMark)) {
            msg.append("[START]").append(" ");
        }
        if (StringUtil.isNotBlank(uri)) {
            msg.append("URI: ").append(uri).append("; ");
        }
        if (StringUtil.isNotBlank(operator)) {
            msg.append("Operator: ").append(operator).append("; ");
        }
        if (StringUtil.isNotBlank(clazz)) {
            msg.append("Class: ").append(clazz).append("; ");
        }
        if (StringUtil.isNotBlank(method)) {
            msg.append("Method: ").append(method).append("; ");
        }
        if (StringUtil.isNotBlank(remoteIP)) {
            msg.append("RemoteIP: ").append(remoteIP).append("; ");
        }
        // Params are printed only here; message() omits them, so success and error lines never
        // include them.
        if (StringUtil.isNotBlank(params)) {
            msg.append("Params: ").append(params).append(" ");
        }
        // 输出
        log.info(msg.toString());
    }

    /**
     * 结束
     */
    public void end() {
        // 成功
        success(null);
    }

    /**
     * 输出内容
     */
    private StringBuilder message() {
        // Shared tail for success, error and both watch methods. Each field appears only when not
        // blank; marks, description and params are left out.
        StringBuilder msg = new StringBuilder();
        if (StringUtil.isNotBlank(uri)) {
            msg.append("URI: ").append(uri).append("; ");
        }
        if (StringUtil.isNotBlank(operator)) {
            msg.append("Operator: ").append(operator).append("; ");
        }
        if (StringUtil.isNotBlank(clazz)) {
            msg.append("Class: ").append(clazz).append("; ");
        }
        if (StringUtil.isNotBlank(method)) {
            msg.append("Method: ").append(method).append("; ");
        }
        if (StringUtil.isNotBlank(remoteIP)) {
            msg.append("RemoteIP: ").append(remoteIP).append("; ");
        }

        return msg;
    }

    /**
     * 成功
     *
     * @param result 方法结果
     */
    public void success(Object result) {
        // 结束计时
        this.stopwatch.stop();

        // Stops the stopwatch first so the printed time covers creation up to this call; a second
        // call to success or error makes the stop throw.
        StringBuilder msg = new StringBuilder();
        if (StringUtil.isNotBlank(this.endMark)) {
            msg.append(this.endMark).append(" ");
        }
        if (StringUtil.isNotBlank(description)) {
            msg.append(description).append(" ");
        }
        if (StringUtil.isBlank(this.endMark)) {
            msg.append("[END]").append(" ");
        }

        // Stopwatch.toString prints the elapsed time with a unit, for example "12.34 ms".
        msg.append("[SUCCESS] Time: ").append(stopwatch.toString()).append("; ");
        msg.append(message());
        // Result text is added only when its rendering is not blank.
        String resultStr = StringUtil.message(result);
        if (StringUtil.isNotBlank(resultStr)) {
            msg.append("Result: ").append(resultStr).append(" ");
        }

        // 输出
        log.info(msg.toString());
    }

    /**
     * 失败
     *
     * @param reason 失败原因
     */
    public void error(String reason) {
        // 结束计时
        this.stopwatch.stop();

        // Same layout as success, but with "[ERROR], Time:" and a reason instead of a result; the
        // line is still logged at INFO.
        StringBuilder msg = new StringBuilder();
        if (StringUtil.isNotBlank(endMark)) {
            msg.append(endMark).append(" ");
        }
        if (StringUtil.isNotBlank(description)) {
            msg.append(description).append(" ");
        }
        if (StringUtil.isBlank(endMark)) {
            msg.append("[END]").append(" ");
        }
        msg.append("[ERROR], Time: ").append(stopwatch.toString()).append("; ");
        msg.append(message());

        if (StringUtil.isNotBlank(reason)) {
            msg.append("Reason: ").append(reason).append(" ");
        }

        // 输出
        log.info(msg.toString());
    }

    /**
     * 关注参数或方法
     *
     * @param key     键
     * @param message 关注信息
     */
    public void watch(String key, Object message) {
        // Does not touch the stopwatch, so it can be called any number of times before the ending
        // call. A value that renders blank is printed as "key: null; ".
        StringBuilder msg = new StringBuilder();
        if (StringUtil.isNotBlank(description)) {
            msg.append(description).append(" ");
        }
        msg.append("[WATCH]").append(" ");
        String messageStr = StringUtil.message(message);
        if (StringUtil.isNotBlank(messageStr)) {
            msg.append(key).append(": ").append(messageStr).append("; ");
        } else {
            msg.append(key).append(": null; ");
        }
        msg.append(message());

        // 输出
        log.info(msg.toString());
    }

    /**
     * Logs the throwable's message and passes the throwable to the logger so its stack trace
     * follows the line; e must not be null or getMessage throws.
     */
    public void watch(Throwable e) {
        StringBuilder msg = new StringBuilder();
        if (StringUtil.isNotBlank(description)) {
            msg.append(description).append(" ");
        }
        msg.append("[WATCH]").append(" ");
        msg.append("Throwable: ").append(e.getMessage()).append("; ");
        msg.append(message());
        // 输出
        log.info(msg.toString(), e);
    }

    /**
     * 方法参数
     *
     * @param args 方法参数
     */
    public void params(Object... args) {
        // Call before start, since start is the only message that prints params.
        this.params = StringUtil.message(args);
    }

    /**
     * 设置访问人
     * 本标记由系统处理，不由开发人员控制
     */
    private void operator() {
        // Stores "username[id]", e.g. "admin[1001]", or null when no user is found, which drops
        // Operator from every message.
        UserInfo userInfo = SpringUtil.getUser();

        String operatorLog = null;

        if (userInfo != null) {
            operatorLog = userInfo.getUsername() + "[" + userInfo.getId() + "]";
        }

        this.operator = operatorLog;
    }

    /**
     * 开始标识
     */
    public String getStartMark() {
        return startMark;
    }

    /**
     * 结束标识
     */
    public String getEndMark() {
        return endMark;
    }

    /**
     * 业务描述
     */
    public String getDescription() {
        return description;
    }

    /**
     * 请求的资源
     */
    public String getUri() {
        return uri;
    }

    /**
     * 类名
     */
    public String getClazz() {
        return clazz;
    }

    /**
     * 方法名
     */
    public String getMethod() {
        return method;
    }

    /**
     * 方法参数
     */
    public String getParams() {
        return params;
    }

    /**
     * 访问人
     */
    public String getOperator() {
        return operator;
    }

    /**
     * 远程主机IP
     */
    public String getRemoteIP() {
        return remoteIP;
    }

    /**
     * 计时器
     */
    public Stopwatch getStopwatch() {
        return stopwatch;
    }

    /**
     * 日志对象
     */
    public Logger getLog() {
        return log;
    }

    /**
     * 开始标识
     *
     * @param startMark 开始标识
     */
    public void setStartMark(final String startMark) {
        this.startMark = startMark;
    }

    /**
     * 结束标识
     *
     * @param endMark 结束标识
     */
    public void setEndMark(final String endMark) {
        this.endMark = endMark;
    }

    /**
     * 业务描述
     *
     * @param description 业务描述
     */
    public void setDescription(final String description) {
        // Overrides the description read from @Description; it applies to every message written
        // afterwards.
        this.description = description;
    }

    /**
     * 请求的资源
     *
     * @param uri 请求的资源
     */
    public void setUri(final String uri) {
        this.uri = uri;
    }

    /**
     * 类名
     *
     * @param clazz 类名
     */
    public void setClazz(final String clazz) {
        this.clazz = clazz;
    }

    /**
     * 方法名
     *
     * @param method 方法名
     */
    public void setMethod(final String method) {
        this.method = method;
    }

    /**
     * 方法参数
     *
     * @param params 方法参数
     */
    public void setParams(final String params) {
        this.params = params;
    }

    /**
     * 访问人
     *
     * @param operator 访问人
     */
    public void setOperator(final String operator) {
        this.operator = operator;
    }

    /**
     * 远程主机IP
     *
     * @param remoteIP 远程主机IP
     */
    public void setRemoteIP(final String remoteIP) {
        this.remoteIP = remoteIP;
    }

    /**
     * 计时器
     */
    public void setStopwatch(final Stopwatch stopwatch) {
        // success and error stop and print this replacement, so it should be running; stopping one
        // that is already stopped throws.
        this.stopwatch = stopwatch;
    }

    /**
     * 日志对象
     */
    public void setLog(final Logger log) {
        this.log = log;
    }

}
