package com.melrilin.punch.app.model.event;

/** Posted on EventBus after a sign-in, so the sign label refreshes. */
public class SignRefreshEvent {
}
