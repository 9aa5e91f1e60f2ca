package com.meltelix.business.school.bean;

/**
 * One downloaded course of one user (table DOWN_COURESE_BEAN). Its chapters are BodyBean rows
 * whose DownCourseId holds this id and whose parentCid holds this cid.
 */
public class DownCoureseBean {

    private Long id;
    //课程ID
    private String cid;
    //用户ID
    private String uid;
    //课程名称
    private String name;
    //课程图片
    private String img;
    //观看人数
    private String counts;
    //是否选中
    private boolean isSelect = false;

    public DownCoureseBean() {
    }

    public DownCoureseBean(Long id, String cid, String uid, String name, String img, String counts, boolean isSelect) {
        this.id = id;
        this.cid = cid;
        this.uid = uid;
        this.name = name;
        this.img = img;
        this.counts = counts;
        this.isSelect = isSelect;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    @Override
    public String toString() {
        return "DownCoureseBean{" +
                "id=" + id +
                ", cid='" + cid + '\'' +
                ", uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", img='" + img + '\'' +
                ", counts='" + counts + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
