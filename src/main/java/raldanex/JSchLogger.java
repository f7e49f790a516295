/*
 * Adapts JSch's logging interface to a java.util.logging Logger by mapping JSch's five severities
 * onto JUL levels. Reporting every level as enabled leaves all filtering to the wrapped logger's
 * level and handlers.
 */
package raldanex;

public class JSchLogger implements com.jcraft.jsch.Logger {
     private java.util.logging.Logger logger;

    public JSchLogger(java.util.logging.Logger logger) {
      this.logger = logger;
    }

    @Override
    public boolean isEnabled(int level) {
      return true;
    }

    @Override
    public void log(int level, String message) {
      java.util.logging.Level l;
      switch (level) {
        case DEBUG:
          l = java.util.logging.Level.FINE;
          break;
        case INFO:
          l = java.util.logging.Level.INFO;
          break;
        case WARN:
          l = java.util.logging.Level.WARNING;
          break;
        case ERROR:
        case FATAL:
        // Unrecognised levels are logged as SEVERE.
        default:
          l = java.util.logging.Level.SEVERE;
          break;
      }
      this.logger.log(l, message);
    }
    
}
