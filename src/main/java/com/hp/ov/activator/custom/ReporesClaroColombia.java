/*
 * Runs one report generation by hand with a fixed output directory, report type and properties
 * file, printing any failure; probando just prints each argument on its own line.
 */
package com.hp.ov.activator.custom;

import com.hp.ov.activator.mwfm.component.builtin.wtth.claro.colombia.Reports;

public class ReporesClaroColombia {

    public static void main(String[] args) {
        try {
            Reports reports = new Reports();
            // The directory ends in a separator because Reports builds the local upload path by
            // plain concatenation of directory and file name.
            reports.reporte("C:\\Users\\ReportUser\\Downloads\\", "servicioswtth", "reportes.properties");
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("" + e.getMessage());
            System.out.println("Hola");
        }
    }

    public static void probando(String... x) {
        for (String s : x) {
            System.out.println(s);
        }
    }

}
