package com.example.strangedust.dao;

/**
 * The user's profile: avatar url, nickname and numeric id.
 */
public class UserInfoBean {
    private String pic;
    private String nickname;
    private int user_id;

    public String getPic() {
        return pic;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUser_id() {
        return user_id;
    }
}
