package cn.com.zalrivik.venvy.constant;

/**
 * The side of its anchor that a bubble or wave tip opens towards.
 */
public enum AnchorSide {
    LEFT, RIGHT
}
