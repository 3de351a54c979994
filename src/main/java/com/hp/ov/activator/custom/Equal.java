/*
 * Decides a workflow branch by checking whether two configured operands are equal as strings. Each
 * operand is either a literal, given after a "constant:" prefix, or the name of a context
 * attribute whose toString value is used. init checks both operands exist once, and eval resolves
 * them again on every call.
 */
package com.hp.ov.activator.custom;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFRule;

import java.util.HashMap;

public class Equal extends WFRule {
    
    public void init(HashMap config) throws WFConfigException {
        super.init(config);
        
        // Only the presence of the keys is checked, so a key mapped to null still passes here and
        // fails later in eval on startsWith.
        if (!config.containsKey("op1") || !config.containsKey("op2")) {
            throw new WFConfigException("op1 and op2 are mandatory parameters for equality nodes");
        }
    }
    
    public boolean eval() throws WFException {   
        String op1, op2;
        Object attribute;
        
        op1 = (String)config.get("op1");
        // The prefix is stripped and the rest used literally; for example "constant:OK" yields
        // "OK", and "constant:" alone yields an empty string.
        if (op1.startsWith("constant:")) {
            op1 = op1.substring("constant:".length());
        } else {        
            attribute = context.getAttribute(op1);
            // An attribute that is not set counts as an empty string, so it equals "constant:" or
            // any other attribute that resolves to "".
            if (attribute == null) {
                context.logDebug2("op1 is null.  Setting to empty string.");
                op1 = "";
            } else {
                op1 = attribute.toString();
            }        
        }
        
        op2 = (String)config.get("op2");        
        if (op2.startsWith("constant:")) {
            op2 = op2.substring("constant:".length());
        } else {
            attribute = context.getAttribute(op2);
            if (attribute == null) {
                context.logDebug2("op2 is null.  Setting to empty string.");
                op2 = "";
            } else {
                op2 = attribute.toString();
            }
        }
        context.logDebug("Equal. OP1: " + op1 + ". OP2: " + op2 + ". VALUE: " + op1.equals(op2));
        // Comparison is exact and case-sensitive on the resolved text.
        return op1.equals(op2);
    }
}
