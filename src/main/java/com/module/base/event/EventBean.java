/*
 * Generic event envelope holding a string tag and an optional payload. EventSinkHandle matches the
 * tag against EventSink sign values and passes the payload to the matching sink, or calls the sink
 * without arguments when the payload is null.
 */
package com.module.base.event;

public class EventBean<T> {

    private String event_market;   //事件标识
    private T event_object;        //事件对应的内容

    public EventBean() {
    }

    public EventBean(String event_market) {
        this.event_market = event_market;
    }

    public EventBean(T event_object) {
        this.event_object = event_object;
    }

    public EventBean(String event_market, T event_object) {
        this.event_market = event_market;
        this.event_object = event_object;
    }

    public String getEvent_market() {
        return event_market;
    }

    public Object getEvent_object() {
        return event_object;
    }
}
