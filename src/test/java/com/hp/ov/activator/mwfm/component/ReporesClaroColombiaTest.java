/*
 * Runs the ReporesClaroColombia program and its probando helper, and checks the dated
 * semicolon-separated CSV the program writes and the text the helper prints.
 */
package com.hp.ov.activator.mwfm.component;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hp.ov.activator.custom.ReporesClaroColombia;
import com.hp.ov.activator.mwfm.component.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ReporesClaroColombiaTest {

    @Test
    void writesServiciosWtthFromTheWorkingFolder() throws Exception {
        // The program's fixed Windows folder is part of the file name on other systems.
        File reporte = new File("C:\\Users\\ReportUser\\Downloads\\servicios_wtth_" + Utils.getStrDateYYYYMMDD() + ".csv");
        try {
            ReporesClaroColombia.main(new String[0]);
            // The header and all three rows must match exactly and in order, with ; between
            // fields.
            assertEquals(Arrays.asList("LINEA;PLAN;ESTADO", "6013001001;Hogar 20 Mbps;ACTIVO",
                    "6013001002;Hogar 50 Mbps;SUSPENDIDO", "6013001003;Empresas 100 Mbps;ACTIVO"),
                    Files.readAllLines(reporte.toPath()));
        } finally {
            // The report is removed even when the assertion fails, so no dated file is left
            // behind.
            reporte.delete();
        }
    }

    @Test
    void probandoPrintsEachArgumentOnItsOwnLine() {
        PrintStream original = System.out;
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        // System.out is swapped for an autoflushing buffer so the printed text can be compared,
        // and the finally block restores it before the assertion.
        System.setOut(new PrintStream(salida, true));
        try {
            ReporesClaroColombia.probando("uno", "dos");
        } finally {
            System.setOut(original);
        }
        // Using System.lineSeparator makes the expected text match the platform's line endings.
        assertEquals("uno" + System.lineSeparator() + "dos" + System.lineSeparator(), salida.toString());
    }
}
