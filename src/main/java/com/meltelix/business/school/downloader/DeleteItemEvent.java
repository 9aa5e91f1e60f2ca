/*
 * Event carrying a list of BodyBean rows; the constructor stores the given list as is.
 */
package com.meltelix.business.school.downloader;

import com.meltelix.business.school.bean.BodyBean;

import java.util.List;

public class DeleteItemEvent {
    public List<BodyBean> list;

    public DeleteItemEvent(List list) {
        this.list = list;
    }
}
