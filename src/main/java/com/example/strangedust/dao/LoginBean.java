package com.example.strangedust.dao;

/**
 * Reply of login, WeChat login and mobile binding. After a WeChat login a non-empty id means the
 * account still needs a mobile number.
 */
public class LoginBean {
    private String token;
    private String id;
    private UserinfoBean userinfo;

    public String getToken() {
        return token;
    }

    public String getId() {
        return id;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public static class UserinfoBean {
        private String mobile;

        public String getMobile() {
            return mobile;
        }
    }
}
