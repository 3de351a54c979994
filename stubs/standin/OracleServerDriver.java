/*
 * Stand-in for the Oracle database server, which cannot be had here. Registered as a JDBC driver
 * after the real Oracle driver: when that one is refused, it answers jdbc:oracle:thin:@host:port:service
 * with an in-memory H2 database in Oracle mode, loaded from the script <service>.sql on the classpath.
 */
package standin;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleServerDriver implements Driver {

    private static final String PREFIX = "jdbc:oracle:thin:@";

    static {
        try {
            DriverManager.registerDriver(new OracleServerDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String service = url.substring(url.lastIndexOf(':') + 1);
        try {
            return DriverManager.getConnection("jdbc:h2:mem:" + service
                    + ";MODE=Oracle;INIT=RUNSCRIPT FROM 'classpath:/" + service + ".sql'", info);
        } catch (SQLException e) {
            // DriverManager reports only the first driver's error, the real one's.
            System.err.println("Oracle stand-in: " + e.getMessage());
            throw e;
        }
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
