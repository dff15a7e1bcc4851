package net.quavavia.thompson.io;

import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.LogManager;
import org.apache.log4j.PropertyConfigurator;

/**
 * Class containing error message and debugging log4j logs.  Note: the
 * configuration of the logs needs to be done by calling initialise once
 * at the start.
 */
public class Logs
{
  /**
   * Initialise the log4j configuration.  This should be called no later than
   * the first usage of the class and only once.
   *
   * @param properties the log4j configuration properties.  This should be
   *                   initialised from a suitable configuration file before
   *                   use.
   */
  public static void initialise(Properties properties)
  {
    // Explicitly initialise the log4j environment (for specifying custom
    // configuration)
    PropertyConfigurator.configure(properties);
  }

  /**
   * Close down the log4j system (after which it can no longer be used for
   * logging anything).
   */
  public static void shutdown()
  {
    // Call this after the last log write. The static Log fields stay non-null afterward, but their
    // output is lost.
    LogManager.shutdown();
  }

  /**
   * Reference to the application's Log for generic logging requirements.
   */
  public static final Log APPLICATION_LOG =
      LogFactory.getLog("net.quavavia.thompson.application");


  /**
   * The log to use to record a complete resultant record.
   */
  public static final Log RESULT_LOG =
      LogFactory.getLog("net.quavavia.thompson.results");

  /**
   * The log to use for recording the results of answers.
   */
  public static final Log ANSWER_RESULT_LOG =
      LogFactory.getLog("net.quavavia.thompson.results.answers");

  /**
   * The log to use for recording the results of a game.
   */
  public static final Log GAME_RESULT_LOG =
      LogFactory.getLog("net.quavavia.thompson.results.game");

  /**
   * The log to use for log messages about the quiz setup that was used.
   */
  public static final Log SETUP_RESULT_LOG =
      LogFactory.getLog("net.quavavia.thompson.results.setup");

  public static final String BLANK_LINE = "";
}
