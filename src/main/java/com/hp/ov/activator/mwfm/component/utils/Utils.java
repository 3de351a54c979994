package com.hp.ov.activator.mwfm.component.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

/**
 * Date and SFTP helpers for the report nodes.
 */
public class Utils {

    /**
     * Today's date as yyyyMMdd.
     */
    public static String getStrDateYYYYMMDD() {
        // The format uses the JVM's time zone. A new instance is made on each call because
        // SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    /**
     * Uploads localFile to remoteFile on the SFTP server ip, port 22, logging in with user and pwd.
     */
    public static void uploadSFTP(String ip, String user, String pwd, String localFile, String remoteFile) throws Exception {
        // The port is always 22.
        Session session = new JSch().getSession(user, ip, 22);
        session.setPassword(pwd.getBytes("UTF-8"));
        // No known_hosts file is kept for the report servers.
        session.setConfig("StrictHostKeyChecking", "no");
        session.connect();
        try {
            ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
            sftp.connect();
            sftp.put(localFile, remoteFile);
            sftp.disconnect();
        } finally {
            // Disconnecting the session also closes the channel, even when connect or put fails.
            session.disconnect();
        }
    }
}
