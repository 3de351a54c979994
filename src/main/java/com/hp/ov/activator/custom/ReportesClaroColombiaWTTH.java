/*
 * Workflow node that produces a report and records the outcome as two context attributes. init
 * only checks that the three parameter keys exist in the node configuration. nodeEntered then
 * reads the values under those same names from the process context, not from the configuration,
 * and hands them to Reports.reporte. Success writes code 0, and any exception writes code 100 with
 * the exception text, so the node itself never fails on a reporting error.
 */
package com.hp.ov.activator.custom;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.builtin.wtth.claro.colombia.Reports;

import java.util.HashMap;

public class ReportesClaroColombiaWTTH extends WFProcessNode {

    private final String LOCAL_PATH = "local_path";
    private final String REPORT_TYPE = "report_type";
    private final String PATH_FILE_PROPERTIES = "path_file_properties";

    private final String REPORT_RESULT_CODE = "report_result_code";
    private final String REPORT_RESULT_DESC = "report_result_desc";

    @Override
    public void init(HashMap config) throws WFConfigException {
        // Check mandatory parameters
        if (!config.containsKey(LOCAL_PATH)) {
            throw new WFConfigException(LOCAL_PATH + " is a mandatory parameter");
        }
        if (!config.containsKey(REPORT_TYPE)) {
            throw new WFConfigException(REPORT_TYPE + " is a mandatory parameter");
        }
        if (!config.containsKey(PATH_FILE_PROPERTIES)) {
            throw new WFConfigException(PATH_FILE_PROPERTIES + " is a mandatory parameter");
        }

    }

    public void nodeEntered() throws WFNoSuchAttributeException, WFInvalidAttributeTypeException {
        int result = 0;
        String description = "";

        String localPath, reportType, pathFileProperties;

        try {

            // The superclass is initialised here at entry time rather than in init; any failure
            // here is caught below like a reporting error.
            super.init(config);

            System.out.println("Start Reportes Claro Colombia");

            // A missing context attribute makes toString throw a NullPointerException, which the
            // catch turns into result code 100.
            localPath = context.getAttribute(LOCAL_PATH).toString();
            reportType = context.getAttribute(REPORT_TYPE).toString();
            pathFileProperties = context.getAttribute(PATH_FILE_PROPERTIES).toString();

            System.out.println("localpath:" + localPath);
            System.out.println("reportType:" + reportType);
            System.out.println("pathFileProperties:" + pathFileProperties);

            Reports reports = new Reports();
            reports.reporte(localPath, reportType, pathFileProperties);

            // Success
            result = 0;
            description = "OK. Report delivered succesful.";

        } catch (Exception ex) {
            // Error
            description = ex.toString();
            // 100 is the single failure code; the description keeps the exception class and
            // message so callers can tell causes apart.
            result = 100;
            System.out.println("Error al enviar");
            System.err.print(ex.getMessage());

        }

        // Both attributes are written on every path, so later nodes can branch on the code without
        // checking whether it exists.
        context.setAttribute(REPORT_RESULT_CODE, result);
        context.setAttribute(REPORT_RESULT_DESC, description);

    }

}
