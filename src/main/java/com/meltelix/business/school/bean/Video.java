package com.meltelix.business.school.bean;

/**
 * 课程的一个章节视频：标题、时长、地址、章节ID和是否选中。
 */
public class Video {
    public String subid;
    public String video_title;
    public String video_time;
    public String media_url;
    public boolean isChecked;

    public String getSubid() {
        return subid;
    }

    public String getMedia_url() {
        return media_url;
    }
}
