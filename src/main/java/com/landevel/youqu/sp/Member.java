/*
 * Holds a name and a password as plain strings with getters and setters and no checks of their
 * own.
 */
package com.landevel.youqu.sp;

/**
 * A saved login account.
 */
public class Member {

    private String name;
    private String password;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
