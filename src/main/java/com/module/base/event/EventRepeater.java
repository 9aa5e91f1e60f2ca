/*
 * The default send posts the EventBean on EventBus's default bus; implementers supply only the
 * receiving side.
 */
package com.module.base.event;

import org.greenrobot.eventbus.EventBus;

public interface EventRepeater {

    default void onEventSendRepeater(EventBean eventBean){
        EventBus.getDefault().post(eventBean);
    }

    void onEventSinkRepeater(EventBean eventBean);
}
