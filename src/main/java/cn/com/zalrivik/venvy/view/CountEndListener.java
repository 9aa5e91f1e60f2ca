package cn.com.zalrivik.venvy.view;

/**
 * Interest in the end of a NumberCounterView count.
 */
interface CountEndListener {
}
