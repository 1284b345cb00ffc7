// Stand-in for the com.ansen.http library's HttpConfig, which no Maven registry serves.
package com.ansen.http.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HTTPCaller的配置：代理、调试日志、公共参数
 */
public class HttpConfig {
    //是否走系统代理
    private boolean agent;
    //是否打印请求日志
    private boolean debug;
    //日志TAG
    private String tagName;
    //每个请求都带上的公共参数
    private Map<String, String> commonField = new LinkedHashMap<>();

    public boolean isAgent() {
        return agent;
    }

    public void setAgent(boolean agent) {
        this.agent = agent;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public Map<String, String> getCommonField() {
        return commonField;
    }

    public void addCommonField(String key, String value) {
        commonField.put(key, value);
    }
}
