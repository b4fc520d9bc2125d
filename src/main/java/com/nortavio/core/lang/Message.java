package com.nortavio.core.lang;

/**
 * 消息
 */
public class Message extends BaseObject {

    /**
     * 消息码
     */
    private String code;

    /**
     * 消息内容
     */
    private String content;

    /**
     * 消息码
     */
    public String getCode() {
        // Code and content are set on their own. Nothing here looks one up from the other.
        return code;
    }

    /**
     * 消息内容
     */
    public String getContent() {
        return content;
    }

    /**
     * 消息码
     *
     * @param code 消息码
     */
    public void setCode(final String code) {
        this.code = code;
    }

    /**
     * 消息内容
     *
     * @param content 消息内容
     */
    public void setContent(final String content) {
        this.content = content;
    }

}
