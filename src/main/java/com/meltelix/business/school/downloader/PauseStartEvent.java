/*
 * Carries one public URL path string, set once at construction.
 */
package com.meltelix.business.school.downloader;

public class PauseStartEvent {
    public String urlPath;
    public PauseStartEvent(String urlPath){
        this.urlPath = urlPath;
    }
}
