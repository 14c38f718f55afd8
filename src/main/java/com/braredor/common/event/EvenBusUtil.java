/*
 * One shared instance whose overloads each end by posting an EventMessage to the default EventBus,
 * so subscribers receive it by that type and tell messages apart by action.
 */
package com.braredor.common.event;

import org.greenrobot.eventbus.EventBus;

public class EvenBusUtil {
    private static final EvenBusUtil INSTANCE = new EvenBusUtil();

    public static EvenBusUtil instance() {
        return INSTANCE;
    }

    public void postEventMesage(String action) {
        postEventMesage(new EventMessage(action));
    }

    public void postEventMesage(String action, Object data) {
        postEventMesage(new EventMessage(action, data));
    }

    public void postEventMesage(EventMessage message) {
        EventBus.getDefault().post(message);
    }
}
