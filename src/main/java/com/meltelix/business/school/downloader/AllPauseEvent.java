/*
 * Event object that carries, in its public list field, the BodyBean items it concerns.
 */
package com.meltelix.business.school.downloader;

import com.meltelix.business.school.bean.BodyBean;

import java.util.List;

public class AllPauseEvent {
    public List<BodyBean> list;

    public AllPauseEvent(List<BodyBean> list) {
        this.list = list;
    }
}
