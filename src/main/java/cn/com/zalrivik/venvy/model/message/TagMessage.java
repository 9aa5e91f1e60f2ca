package cn.com.zalrivik.venvy.model.message;

/**
 * The message of the ad service that put a tag on the video; clicks report its id.
 */
public class TagMessage {
    private String id;

    public String getId() {
        return id;
    }
}
