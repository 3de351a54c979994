/* Stand-in for the workflow engine that loads these plug-ins, which cannot be had here. */
package com.hp.ov.activator.mwfm.component;

public class WFConfigException extends WFException {

    public WFConfigException(String message) {
        super(message);
    }
}
