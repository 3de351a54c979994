/*
 * Checks that MigracionArchivo reads a pipe-separated file whose first line is the header, and
 * stores every later line in the context attribute output as a map from header name to field.
 */
package com.hp.ov.activator.mwfm.component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.hp.ov.activator.mwfm.component.builtin.wtth.claro.colombia.MigracionArchivo;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MigracionArchivoTest {

    @TempDir
    File dir;

    private final ProcessContext context = new ProcessContext();

    /**
     * Writes the lines to a new file in the temp folder, passes its path as inputFile, and runs
     * init and then nodeEntered on the shared context.
     */
    private void migrar(String... lineas) throws Exception {
        File file = new File(dir, "migracion.txt");
        Files.write(file.toPath(), Arrays.asList(lineas));
        HashMap config = new HashMap();
        config.put("inputFile", file.getPath());
        MigracionArchivo node = new MigracionArchivo();
        node.context = context;
        node.init(config);
        node.nodeEntered();
    }

    @Test
    void rowsBecomeMapsKeyedByHeader() throws Exception {
        migrar("LINEA|PLAN|ESTADO", "3001|POS|ACTIVO", "3002|PRE");
        List<HashMap<String, String>> output = (List<HashMap<String, String>>) context.getAttribute("output");
        assertEquals(2, output.size());
        assertEquals("ACTIVO", output.get(0).get("ESTADO"));
        assertEquals("3002", output.get(1).get("LINEA"));
        // A short row still gets every header as a key, and a missing trailing field is stored as
        // an empty string.
        assertEquals("", output.get(1).get("ESTADO"));
    }

    @Test
    void emptyFileFails() {
        // A file with no lines, and so no header, makes nodeEntered throw WFException.
        assertThrows(WFException.class, () -> migrar());
    }
}
