/* Stand-in for the workflow engine that loads these plug-ins, which cannot be had here. */
package com.hp.ov.activator.mwfm.component;

import java.util.HashMap;

/** The attributes of one running process, by name. */
public class ProcessContext {

    HashMap attributes = new HashMap();

    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }

    public void logDebug(String message) {
        System.out.println(message);
    }

    public void logDebug2(String message) {
        System.out.println(message);
    }
}
