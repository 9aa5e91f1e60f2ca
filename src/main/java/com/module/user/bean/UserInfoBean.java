package com.module.user.bean;

/**
 * One element of getUinfo.jspx's body: each of the user's facts is an object of its own. Only
 * the nickname and the avatar are kept; the other facts of the reply are skipped.
 */
public class UserInfoBean {

    private UserNameBean userAliasname;
    private UserImgBean userImg;

    public UserNameBean getUserAliasname() {
        return userAliasname;
    }

    public UserImgBean getUserImg() {
        return userImg;
    }

    /**
     * The avatar: img is a path on the image host, or a full URL, and empty when the user has
     * none.
     */
    public static class UserImgBean {

        private String img;

        public String getImg() {
            return img;
        }
    }
}
