/* Stand-in for the workflow engine that loads these plug-ins, which cannot be had here. */
package com.hp.ov.activator.mwfm.component;

import java.util.HashMap;

public class WFProcessNode {

    protected HashMap config;
    protected ProcessContext context;

    public void init(HashMap config) throws WFConfigException {
        this.config = config;
    }

    public void nodeEntered() throws WFException {
    }

    public String getStringValue(String name) {
        return (String) config.get(name);
    }

    public void setValue(String name, Object value) {
        context.setAttribute(name, value);
    }
}
