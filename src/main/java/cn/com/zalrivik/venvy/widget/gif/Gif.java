package cn.com.zalrivik.venvy.widget.gif;

import java.io.File;

/**
 * A GIF to load: getFile runs on a loading thread and gives the GIF's file, or null on failure.
 */
public interface Gif {
    File getFile();
}
