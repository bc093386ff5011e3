/*
 * Tests BootstrapEnvironment over a temporary web application holding one file,
 * WEB-INF/classes/wsdl/agreement.wsdl. They cover resource lookup with and without a leading slash
 * and the error for a missing resource. They also check the registered addressing context and the
 * deployment endpoint reference.
 */
package org.eltavik.graap.wsag.wsrf.bootstrap;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.muse.ws.addressing.MessageHeaders;
import org.eltavik.graap.wsag.testutils.WsagTestCase;

public class BootstrapEnvironmentTest extends WsagTestCase {

   private static final String DEPLOYMENT_URI = "http://localhost:8080/wsag/services";

   private BootstrapEnvironment environment;

   public BootstrapEnvironmentTest(String testName) {
      super(testName);
   }

   @Override
   protected void setUp() throws Exception {
      super.setUp();
      Path webApp = Files.createTempDirectory("webapp");
      // Data resources resolve under WEB-INF/classes, so the file sits there for the lookups of
      // wsdl/agreement.wsdl.
      Path classes = Files.createDirectories(webApp.resolve("WEB-INF/classes/wsdl"));
      Files.write(classes.resolve("agreement.wsdl"), "agreement wsdl".getBytes(StandardCharsets.UTF_8));
      environment = new BootstrapEnvironment(webApp.toString(), DEPLOYMENT_URI);
   }

   public void testDataResourceWithAndWithoutLeadingSlash() throws Exception {
      assertNotNull(environment.getDataResource("wsdl/agreement.wsdl"));
      // A leading slash is dropped, so both spellings give the same URL.
      assertEquals(environment.getDataResource("wsdl/agreement.wsdl"), environment.getDataResource("/wsdl/agreement.wsdl"));
      assertNull(environment.getDataResource("/wsdl/missing.wsdl"));

      try (InputStream stream = environment.getDataResourceStream("/wsdl/agreement.wsdl")) {
         assertEquals("agreement wsdl", new String(stream.readAllBytes(), StandardCharsets.UTF_8));
      }
   }

   public void testMissingDataResourceStreamNamesResolvedPath() {
      try {
         environment.getDataResourceStream("/wsdl/missing.wsdl");
         fail("a missing resource was opened");
      } catch (RuntimeException expected) {
         // The message ends with the resolved path, slash removed: /wsdl/missing.wsdl becomes
         // wsdl/missing.wsdl.
         assertTrue(expected.getMessage().endsWith(": wsdl/missing.wsdl"));
      }
   }

   public void testAddressingContextAndDeploymentEPR() {
      MessageHeaders context = new MessageHeaders();
      environment.addAddressingContext(context);

      // The environment returns the very object that was registered, not a copy.
      assertSame(context, environment.getAddressingContext());
      // The endpoint address is the deployment URI given to the constructor.
      assertEquals(URI.create(DEPLOYMENT_URI), environment.getDeploymentEPR().getAddress());
   }
}
