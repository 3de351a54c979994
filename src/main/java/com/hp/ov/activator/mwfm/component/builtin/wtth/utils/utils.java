package com.hp.ov.activator.mwfm.component.builtin.wtth.utils;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * File and mail helpers for the report and migration nodes.
 */
public class utils {

    /**
     * Returns the lines of the file in a list that the caller may change.
     */
    public static List<String> readFile(String file) throws Exception {
        // Files.readAllLines does not promise a list that can be changed, hence the copy. The
        // platform default charset decodes the file, and bytes it cannot decode throw.
        return new ArrayList<String>(Files.readAllLines(Paths.get(file), Charset.defaultCharset()));
    }

    /**
     * Writes each line to path + name; path must end with a separator.
     */
    public static void writeFile(String path, String name, List<String> lines) throws Exception {
        // Creates the file or truncates an existing one. Every line, the last one included, ends
        // with the platform line separator.
        Files.write(Paths.get(path + name), lines, Charset.defaultCharset());
    }

    /**
     * Sends the file path + name, attached as name, to the comma-separated emails through the SMTP
     * server at server:port, logging in as user.
     */
    public static void sendMail(String server, String port, String user, String pwd, String emails,
            String subject, String content, String path, String name) throws Exception {
        Properties props = new Properties();
        props.put("mail.smtp.host", server);
        props.put("mail.smtp.port", port);
        // With auth on, Transport.send below logs in with user and pwd.
        props.put("mail.smtp.auth", "true");
        MimeMessage message = new MimeMessage(Session.getInstance(props));
        // The login user is also the sender, so user must be a valid address.
        message.setFrom(new InternetAddress(user));
        // A malformed address in the list throws before anything is sent.
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(emails));
        message.setSubject(subject);

        MimeBodyPart text = new MimeBodyPart();
        text.setText(content);
        MimeBodyPart attachment = new MimeBodyPart();
        // A file that does not exist fails only when the message is sent.
        attachment.attachFile(new File(path + name));
        attachment.setFileName(name);
        MimeMultipart multipart = new MimeMultipart();
        multipart.addBodyPart(text);
        multipart.addBodyPart(attachment);
        message.setContent(multipart);

        // This call opens the connection, sends the message and closes the connection again.
        Transport.send(message, user, pwd);
    }
}
