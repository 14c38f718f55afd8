/*
 * Immutable event carrying an action string and an optional payload; the one-argument constructor
 * leaves data null, so getData returns null for such messages.
 */
package com.braredor.common.event;

public class EventMessage {
    private final String action;
    private final Object data;

    public EventMessage(String action) {
        this(action, null);
    }

    public EventMessage(String action, Object data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public Object getData() {
        return data;
    }
}
