/*
 * Carries one public URL path string, set once at construction.
 */
package com.meltelix.business.school.downloader;

public class StartPauseEvent {
    public String urlPath;

    public StartPauseEvent(String urlPath) {
        this.urlPath = urlPath;
    }
}
