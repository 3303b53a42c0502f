package com.ss.union.gamecommon.network;

/**
 * A name and value: a request parameter or one field of a logged event.
 */
public class Event {
    public final String name;
    public final String value;

    public Event(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
