package com.melrilin.punch.app.model.event;

/** Posted on EventBus when the connectivity changes. */
public class NetStatusEvent {
}
