/*
 * Checks the Equal rule the way the engine runs it: a config map holds op1 and op2, the rule gets
 * the shared ProcessContext, and init is called before eval.
 */
package com.hp.ov.activator.mwfm.component;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.custom.Equal;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

class EqualTest {

    private final ProcessContext context = new ProcessContext();

    private boolean eval(String op1, String op2) throws Exception {
        HashMap config = new HashMap();
        config.put("op1", op1);
        config.put("op2", op2);
        Equal rule = new Equal();
        rule.context = context;
        rule.init(config);
        return rule.eval();
    }

    @Test
    void comparesAttributeWithConstant() throws Exception {
        context.setAttribute("estado", "ACTIVO");
        assertTrue(eval("estado", "constant:ACTIVO"));
        assertFalse(eval("estado", "constant:SUSPENDIDO"));
        // An attribute that was never set equals an empty constant, so a missing attribute and an
        // empty string are treated alike.
        assertTrue(eval("ausente", "constant:"));
    }

    @Test
    void initNeedsBothOperands() {
        final HashMap config = new HashMap();
        config.put("op1", "estado");
        // A config without op2 must fail in init, before eval can run.
        assertThrows(WFConfigException.class, () -> new Equal().init(config));
    }
}
