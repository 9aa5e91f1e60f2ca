/*
 * Holds one user's aliasname as a plain string, null until set.
 */
package com.module.user.bean;

public class UserNameBean{
    private String aliasname;

    public void setAliasname(String aliasname) {
        this.aliasname = aliasname;
    }

    public String getAliasname() {
        return aliasname;
    }
}
