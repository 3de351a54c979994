/*
 * Turns a pipe-delimited text file into a list of maps, one per data row, keyed by the column
 * names in the file's first line. The file name comes from the "inputFile" value, and the list is
 * stored as "output". Any failure, including an empty file or a read error, is rethrown as a
 * WFException carrying the cause's message.
 */
package com.hp.ov.activator.mwfm.component.builtin.wtth.claro.colombia;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.builtin.wtth.utils.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MigracionArchivo extends WFProcessNode {

    public void init(HashMap config) throws WFConfigException {
        super.init(config);
    }


    public void nodeEntered() throws WFException {

        List<HashMap<String, String>> xmlResult = new ArrayList<HashMap<String, String>>();

        try {
            List<String> archivo = utils.readFile(getStringValue("inputFile"));
            // The header line is consumed so that the loop sees only data rows; an empty file
            // throws here.
            String[] header = archivo.remove(0).split("\\|");
            for (String linea : archivo) {
                // The pipe is escaped because split takes a regex, and split drops trailing empty
                // fields; for example "1|2|" gives two fields.
                String[] contenido = linea.split("\\|");
                HashMap<String, String> line = new HashMap<String, String>();
                for (int i = 0; i < header.length; i++) {
                    // Rows shorter than the header get "" for the missing columns, so header
                    // "a|b|c" with row "1|2" yields a=1, b=2, c="". Extra fields beyond the header
                    // are ignored.
                    if (contenido.length <= i) {
                        line.put(header[i],"");
                    } else {
                        line.put(header[i],contenido[i]);
                    }
                }
                xmlResult.add(line);
            }
            setValue("output", xmlResult);
        } catch (Exception e) {
            throw new WFException("Error procesando el archivo: \n" + e.getLocalizedMessage());
        }
    }
}
