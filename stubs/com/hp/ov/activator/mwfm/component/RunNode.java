/*
 * Stand-in for the workflow engine: the example that does the engine's part for one node or rule.
 * Usage: RunNode <class> name=value ...
 */
package com.hp.ov.activator.mwfm.component;

import java.util.HashMap;

public class RunNode {

    public static void main(String[] args) throws Exception {
        Object component = Class.forName(args[0]).newInstance();
        HashMap config = new HashMap();
        ProcessContext context = new ProcessContext();
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            config.put(pair[0], pair[1]);
            context.setAttribute(pair[0], pair[1]);
        }
        if (component instanceof WFRule) {
            WFRule rule = (WFRule) component;
            rule.context = context;
            rule.init(config);
            System.out.println(rule.eval());
        } else {
            WFProcessNode node = (WFProcessNode) component;
            node.context = context;
            node.init(config);
            node.nodeEntered();
        }
        System.out.println(context.attributes);
    }
}
