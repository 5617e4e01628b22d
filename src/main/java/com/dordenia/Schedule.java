/*
 * Like ClassOptions, declares nothing beyond a constructor forwarding id and name upward.
 */
package com.dordenia;

/**
 * Id and name of one schedule (time) option from get_init; the row label is the name.
 */
public class Schedule extends EventOptions {

    public Schedule(String id, String name) {
        super(id, name);
    }
}
