/*
 * Builds a delimited report from an Oracle query and delivers it. reporte loads a properties file,
 * and every report-specific setting is looked up under the report name as prefix, such as
 * name.sql, name.header and name.div, while connection settings come from the shared bd.* keys.
 * Rows come from getStringFromDB, the header line goes first, the file is written locally, and
 * then name.out picks email, SFTP or no delivery. Failures while loading the properties or
 * querying are rethrown with a short prefix; other failures propagate unchanged.
 */
package com.hp.ov.activator.mwfm.component.builtin.wtth.claro.colombia;

import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.builtin.wtth.utils.utils;
import com.hp.ov.activator.mwfm.component.utils.Utils;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import oracle.jdbc.driver.OracleDriver;

public class Reports extends WFProcessNode {
    // Config parameters
    private final String REPORT_PATH = "report_path";
    private final String REPORT_TYPE = "report_type";
    private final String REPORT_PROPERTIES = "report_properties";

    private final String REPORT_RESULT_CODE = "report_result_code";
    private final String REPORT_RESULT_DESC = "report_result_desc";

    private String report_path = null;
    private String report_type = null;
    private String report_properties = null;

    private String report_result_code = null;
    private String report_result_desc = null;

    private String server;
    private String dbClass;
    private String port;
    private String user;
    private String pwd;
    private String service;
    private String sqlQuery;
    private String sqlQueryR;
    private String cabecera;
    private String separador;

    public void reporte(String path, String reporte, String properties) throws Exception {
        System.out.println("hasta aqui mi reporte ramiro");
        Properties pro = new Properties();
        List<String> lineas = new ArrayList<String>();

        // The stream is closed by try-with-resources; any open or parse failure is reported as a
        // missing file.
        try (FileInputStream in = new FileInputStream(properties)) {
            pro.load(in);
        } catch (Exception e) {
            throw new Exception("Properties File does not exist: " + e.getMessage());
        }

        String sqlQuery = pro.getProperty(reporte + ".sql");
        String header = pro.getProperty(reporte + ".header");
        String div = pro.getProperty(reporte + ".div");
        String out = pro.getProperty(reporte + ".out");
        // The column count comes from the header, because StringTokenizer treats each character of
        // div as a delimiter and skips empty tokens. For example, header "ID;NOMBRE;FECHA" with
        // div ";" gives 3, which is how many columns each row reads.
        int campos = new StringTokenizer(header, div).countTokens();
        //base de datos
        String server = pro.getProperty("bd.server");
        String dbClass = pro.getProperty("bd.class");
        String port = pro.getProperty("bd.port");
        String user = pro.getProperty("bd.user");
        String pwd = pro.getProperty("bd.pwd");
        String service = pro.getProperty("bd.service");

        lineas.add(header);
        try {
            // Any failure while connecting or reading rows is rethrown as an SQL Error with the
            // cause's message.
            lineas.addAll(getStringFromDB(dbClass, server, port, user, pwd, service, sqlQuery, campos, div));
        } catch (Exception e) {
            throw new Exception("SQL Error: " + e.getMessage());
        }

        System.out.println("campos:" + campos);

        String name = "";
        // The .date key must be present, because a missing key returns null and equals then
        // throws. With filename "rep" and ext "csv", the name is "rep" plus the YYYYMMDD date plus
        // ".csv", or plain "rep.csv".
        if (pro.getProperty(reporte + ".date").equals("true")) {
            name = pro.getProperty(reporte + ".filename") + Utils.getStrDateYYYYMMDD() + "." + pro.getProperty(reporte + ".ext");
        } else {
            name = pro.getProperty(reporte + ".filename") + "." + pro.getProperty(reporte + ".ext");
        }
        // The file is written before any delivery attempt, so it stays on disk even if mail or
        // upload fails.
        utils.writeFile(path, name, lineas);
        if ("email".equals(out)) {
            System.out.println("email");
            utils.sendMail(pro.getProperty("mail.server"),
                    pro.getProperty("mail.port"),
                    pro.getProperty("mail.user"),
                    pro.getProperty("mail.pwd"),
                    pro.getProperty(reporte + ".emails"),
                    pro.getProperty(reporte + ".subject"),
                    pro.getProperty(reporte + ".content"),
                    path,
                    name);
            // The log line repeats the mail arguments with the password masked as ****.
            System.out.println("" + pro.getProperty("mail.server") + "," +
                    pro.getProperty("mail.port") + "," +
                    pro.getProperty("mail.user") + "," +
                    "****" + "," +
                    pro.getProperty(reporte + ".emails") + "," +
                    pro.getProperty(reporte + ".subject") + "," +
                    pro.getProperty(reporte + ".content") + "," +
                    path + "," +
                    name);
        } else if ("sftp".equals(out)) {
            System.out.println("sftp");

            System.out.println("sftp\n " + pro.getProperty(reporte + ".ip") + "," +
                    pro.getProperty(reporte + ".user") + "," +
                    "****" + "," +
                    reporte + "," +
                    path + name + "," +
                    pro.getProperty(reporte + ".pathremote") + "/" + name);
            // The local file is path + name with no separator added, so path must end with one;
            // the remote target is pathremote, then "/", then name.
            Utils.uploadSFTP(pro.getProperty(reporte + ".ip"),
                    pro.getProperty(reporte + ".user"),
                    pro.getProperty(reporte + ".pwd"), path + name,
                    pro.getProperty(reporte + ".pathremote") + "/" + name);
        } else {
            // Any other out value, or a missing one, leaves only the local file.
            System.out.println("Option not valid to send, only create the report");
        }

    }


    public static List<String> getStringFromDB(String dbclass, String server, String port, String usr, String pwd, String service, String sqlQuery, int num, String separador) throws SQLException {
        DriverManager.registerDriver(new OracleDriver());
        List<String> reporte = new ArrayList<String>();

        Connection conn = DriverManager.getConnection(
                dbclass + ":@" + server + ":" + port + ":" + service,
                usr,
                pwd);
        try {
            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(sqlQuery);
            while (rset.next()) {
                String linea = "";
                // Columns are 1-based, and the separator goes only between values. With num 3 the
                // result is "a;b;c", and an SQL NULL is appended as the text "null".
                for (int i = 1; i <= num; i++) {
                    linea = linea + rset.getString(i);
                    if (i < num)
                        linea = linea + separador;
                }
                reporte.add(linea);
            }

            stmt.close();
        } finally {
            // Closed also when the query or reading the rows throws; that releases the statement.
            conn.close();
        }

        return reporte;
    }
}
