// Stand-in for ADF's logger (oracle.adf.share.logging): a java.util.logging.Logger with ADF's extra overloads.
package oracle.adf.share.logging;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class ADFLogger extends Logger {
    private static final Map<String, ADFLogger> sLoggers = new HashMap<String, ADFLogger>();

    protected ADFLogger(String name) {
        super(name, null);
    }

    /** One logger per name; messages are keys of the named bundle when it can be loaded. */
    public static synchronized ADFLogger createADFLogger(String name, String bundleName) {
        ADFLogger logger = sLoggers.get(name);
        if (logger == null) {
            logger = new ADFLogger(name);
            if (bundleName != null) {
                try {
                    ClassLoader cl = Thread.currentThread().getContextClassLoader();
                    logger.setResourceBundle(ResourceBundle.getBundle(bundleName, java.util.Locale.getDefault(),
                                                                      cl != null ? cl : ADFLogger.class.getClassLoader()));
                } catch (RuntimeException e) {
                    // no bundle: messages are logged as given
                }
            }
            if (!LogManager.getLogManager().addLogger(logger))
                logger.setParent(Logger.getLogger(name));
            sLoggers.put(name, logger);
        }
        return logger;
    }

    public void logp(Level level, String sourceClass, String sourceMethod, String msg, Object[] params,
                     Throwable thrown) {
        if (!isLoggable(level))
            return;
        LogRecord r = new LogRecord(level, msg);
        r.setSourceClassName(sourceClass);
        r.setSourceMethodName(sourceMethod);
        r.setParameters(params);
        r.setThrown(thrown);
        r.setLoggerName(getName());
        r.setResourceBundle(getResourceBundle());
        log(r);
    }

    public void throwing(Level level, String sourceClass, String sourceMethod, Throwable thrown) {
        logp(level, sourceClass, sourceMethod, "THROW", null, thrown);
    }

    public void finest(String sourceClass, String sourceMethod, String msg) {
        logp(Level.FINEST, sourceClass, sourceMethod, msg);
    }

    public void finer(String sourceClass, String sourceMethod, String msg) {
        logp(Level.FINER, sourceClass, sourceMethod, msg);
    }

    public void fine(String sourceClass, String sourceMethod, String msg) {
        logp(Level.FINE, sourceClass, sourceMethod, msg);
    }

    public void fine(String sourceClass, String sourceMethod, String msg, Object[] params) {
        logp(Level.FINE, sourceClass, sourceMethod, msg, params);
    }

    public void info(String sourceClass, String sourceMethod, String msg) {
        logp(Level.INFO, sourceClass, sourceMethod, msg);
    }

    public void info(String msg, Throwable thrown) {
        log(Level.INFO, msg, thrown);
    }

    public void info(String msg, Object param) {
        log(Level.INFO, msg, param);
    }

    public void warning(String sourceClass, String sourceMethod, String msg) {
        logp(Level.WARNING, sourceClass, sourceMethod, msg);
    }

    public void warning(String sourceClass, String sourceMethod, String msg, Object[] params) {
        logp(Level.WARNING, sourceClass, sourceMethod, msg, params);
    }

    public boolean isFinest() {
        return isLoggable(Level.FINEST);
    }

    public boolean isFiner() {
        return isLoggable(Level.FINER);
    }

    public boolean isFine() {
        return isLoggable(Level.FINE);
    }
}
