/*
 * Runs the ReportesClaroColombiaWTTH node end to end: each test writes a properties file, enters
 * the node with it, and then reads report_result_code from the context. Delivery by mail is
 * checked on an in-process GreenMail SMTP server, and delivery by SFTP on an Apache MINA SSHD
 * server, both stopped in finally. On success the code is 0 and LINEAS is delivered; a failure
 * gives code 100 and a description.
 */
package com.hp.ov.activator.mwfm.component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.custom.ReportesClaroColombiaWTTH;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;

import javax.mail.BodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReportesClaroColombiaWTTHTest {

    private static final List<String> LINEAS = Arrays.asList("LINEA;ESTADO", "3001;ACTIVO", "3002;null");
    /**
     * The attachment and the uploaded file are both named with the report type, then today's date
     * as eight digits, then .csv.
     */
    private static final String NOMBRE = "servicios" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".csv";

    @TempDir
    File dir;

    private ProcessContext context = new ProcessContext();

    /** Writes the test's properties with one key changed and enters the node with them. */
    private void entrar(String clave, String valor) throws Exception {
        Properties pro = new Properties();
        pro.load(new FileInputStream("src/test/resources/reportes-test.properties"));
        pro.setProperty(clave, valor);
        File file = new File(dir, "reportes.properties");
        try (FileOutputStream out = new FileOutputStream(file)) {
            pro.store(out, null);
        }
        entrar(file.getPath());
    }

    private void entrar(String properties) throws Exception {
        HashMap config = new HashMap();
        // The trailing separator lets the folder and the file name be joined by plain
        // concatenation, as utils.writeFile and sendMail do.
        config.put("local_path", dir.getPath() + File.separator);
        config.put("report_type", "servicios");
        config.put("path_file_properties", properties);
        context.attributes.putAll(config);
        ReportesClaroColombiaWTTH node = new ReportesClaroColombiaWTTH();
        node.context = context;
        node.init(config);
        node.nodeEntered();
    }

    @Test
    void mailsTheReport() throws Exception {
        GreenMail mail = new GreenMail(ServerSetupTest.SMTP);
        mail.setUser("reportes@localhost", "reportes", "secreto");
        mail.start();
        try {
            entrar("servicios.out", "email");
            assertEquals(0, context.getAttribute("report_result_code"));
            MimeMessage[] recibidos = mail.getReceivedMessages();
            // GreenMail keeps one copy for each recipient, so two messages means the report went
            // to two addresses.
            assertEquals(2, recibidos.length);
            // Part 1 is the attachment because sendMail adds the text part first and the file
            // second.
            BodyPart adjunto = ((MimeMultipart) recibidos[0].getContent()).getBodyPart(1);
            assertEquals(NOMBRE, adjunto.getFileName());
            String texto = new Scanner(adjunto.getInputStream(), "UTF-8").useDelimiter("\\A").next();
            // Splitting on an optional carriage return accepts both CRLF and LF line endings in
            // the attachment.
            assertEquals(LINEAS, Arrays.asList(texto.split("\r?\n")));
        } finally {
            mail.stop();
        }
    }

    @Test
    void uploadsTheReportBySftp() throws Exception {
        File remoto = new File(dir, "remoto");
        // The salida folder is created first, since an SFTP put writes a file but makes no
        // directories.
        new File(remoto, "salida").mkdirs();
        SshServer sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        // Port 22 is needed because Utils.uploadSFTP always connects on that port.
        sshd.setPort(22);
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        // Only reportes with the password secreto may log in, and these credentials can only come
        // from the test properties.
        sshd.setPasswordAuthenticator((user, pwd, session) -> "reportes".equals(user) && "secreto".equals(pwd));
        sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        // The virtual file system roots every remote path at remoto, so salida/NOMBRE lands under
        // that folder.
        sshd.setFileSystemFactory(new VirtualFileSystemFactory(remoto.toPath()));
        sshd.start();
        try {
            entrar("servicios.out", "sftp");
            assertEquals(0, context.getAttribute("report_result_code"));
            assertEquals(LINEAS, Files.readAllLines(new File(remoto, "salida/" + NOMBRE).toPath()));
        } finally {
            sshd.stop();
        }
    }

    @Test
    void failuresGiveCode100() throws Exception {
        // A query on a table that does not exist must be caught by the node and reported rather
        // than thrown.
        entrar("servicios.sql", "SELECT * FROM NO_EXISTE");
        assertEquals(100, context.getAttribute("report_result_code"));
        assertTrue(context.getAttribute("report_result_desc").toString().contains("SQL Error: Table \"NO_EXISTE\" not found"));

        // The context is reused, so this second run must overwrite both result attributes left by
        // the first.
        entrar(new File(dir, "no_existe.properties").getPath());
        assertEquals(100, context.getAttribute("report_result_code"));
        assertTrue(context.getAttribute("report_result_desc").toString().contains("Properties File does not exist"));
    }

    @Test
    void initNeedsTheReportParameters() {
        assertThrows(WFConfigException.class, () -> new ReportesClaroColombiaWTTH().init(new HashMap()));
    }
}
