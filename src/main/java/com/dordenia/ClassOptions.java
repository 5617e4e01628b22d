/*
 * Adds no fields or methods; both constructor values go straight to EventOptions.
 */
package com.dordenia;

/**
 * Id and name of one class option from get_init; the row label is the name.
 */
public class ClassOptions extends EventOptions {

    public ClassOptions(String id, String name) {
        super(id, name);
    }
}
