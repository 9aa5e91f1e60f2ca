/*
 * An empty marker type whose class alone identifies the event.
 */
package com.meltelix.business.school.downloader;

public class NotifyEvent {
    public NotifyEvent() {
    }
}
