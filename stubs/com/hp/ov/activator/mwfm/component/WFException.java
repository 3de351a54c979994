/* Stand-in for the workflow engine that loads these plug-ins, which cannot be had here. */
package com.hp.ov.activator.mwfm.component;

public class WFException extends Exception {

    public WFException(String message) {
        super(message);
    }
}
