/* Stand-in for the workflow engine that loads these plug-ins, which cannot be had here. */
package com.hp.ov.activator.mwfm.component;

import java.util.HashMap;

public abstract class WFRule {

    protected HashMap config;
    protected ProcessContext context;

    public void init(HashMap config) throws WFConfigException {
        this.config = config;
    }

    public abstract boolean eval() throws WFException;
}
