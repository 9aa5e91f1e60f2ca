/*
 * Plain public fields for one media entry; isChecked starts false and every String starts null.
 */
package com.meltelix.business.school.bean;

public class VideoBean {
    public String courseid;
    public String mediasubid;
    public String mediasubname;
    public String mediasubpath;
    public String tiptype;
    public String id;
    public boolean isChecked;
    public String ids;
    public String isfree;
    public String guide;
}
