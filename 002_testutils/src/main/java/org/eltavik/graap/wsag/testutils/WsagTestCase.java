/*
 * JUnit 3 base test case that frames each test in info-level log banners naming it, opened before
 * the subclass fixture's setUp runs and closed after its tearDown, so fixture output lands inside
 * the frame.
 */
package org.eltavik.graap.wsag.testutils;

import junit.framework.TestCase;

import org.apache.log4j.Logger;

/**
 * Base class for WS-Agreement test cases.
 * 
 */
public class WsagTestCase extends TestCase {

   public final static String DEFAULT_ENGINE_CONFIGURATION =
         "/wsag4j-engine.config";

   private static Logger log = Logger.getLogger(WsagTestCase.class);

   /**
    * The name is what getName() returns in the banners, and JUnit 3 uses it to pick the test
    * method to run.
    */
   public WsagTestCase(String testName) {
      super(testName);
   }

   @Override
   protected void setUp() throws Exception {
      // The guard skips building the banner strings when info logging is off.
      if (log.isInfoEnabled()) {
         log.info("");
         log
               .info("================================================================================");
         log.info("  Entering unit test: " + getName());
         log
               .info("--------------------------------------------------------------------------------");
      }
      // The parent setUp runs after the opening banner so its output appears inside the frame.
      super.setUp();
   }

   @Override
   protected void tearDown() throws Exception {
      // The parent tearDown runs before the closing banner for the same reason.
      super.tearDown();
      if (log.isInfoEnabled()) {
         log
               .info("--------------------------------------------------------------------------------");
         log.info("  Leaving unit test: " + getName());
         log
               .info("================================================================================");
         log.info("");
      }
   }

}
