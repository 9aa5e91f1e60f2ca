package com.module.config.bean;

/**
 * Body of getAppOnline.jspx: state "1" means the page asked for (by source and type) is shown.
 */
public class ShowViewBean {

    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
