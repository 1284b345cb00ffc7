// Stand-in for the com.ansen.http library's NameValuePair, which no Maven registry serves.
package com.ansen.http.net;

/**
 * 一个POST表单参数
 */
public class NameValuePair {
    private String name;
    private String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
