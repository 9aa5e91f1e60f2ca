/*
 * Holds seven string values, each with a get/set pair. Six of the fields are also public, while
 * num is package-private.
 */
package com.meltelix.business.school.bean;

public class JiDiBean {
    public String userName;
    public String identity;
    public String quanzhong;
    public String gongxiandu;
    public String factdhjf;
    public String factsyjf;
    /**
     * Package-private, unlike the other fields, so code outside this package reaches it only
     * through getNum and setNum. Like the rest, it is plain text, so numeric content is neither
     * parsed nor checked.
     */
    String num;



    public void setNum(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setQuanzhong(String quanzhong) {
        this.quanzhong = quanzhong;
    }

    public void setGongxiandu(String gongxiandu) {
        this.gongxiandu = gongxiandu;
    }

    public void setFactdhjf(String factdhjf) {
        this.factdhjf = factdhjf;
    }

    public void setFactsyjf(String factsyjf) {
        this.factsyjf = factsyjf;
    }


    public String getUserName() {
        return userName;
    }

    public String getIdentity() {
        return identity;
    }

    public String getQuanzhong() {
        return quanzhong;
    }

    public String getGongxiandu() {
        return gongxiandu;
    }

    public String getFactdhjf() {
        return factdhjf;
    }

    public String getFactsyjf() {
        return factsyjf;
    }
}
