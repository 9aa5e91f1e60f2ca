package com.meltelix.business.school.downloader;

/**
 * What DownloadService tells the download screens about a chapter's file: PROGRESS (16) while it
 * comes in, FINISHED (17) once it is complete. data is the chapter's mediasubpath.
 */
public class DownEvent {
    public static final int PROGRESS = 16;
    public static final int FINISHED = 17;
    private final int type;
    private final String data;

    public DownEvent(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
