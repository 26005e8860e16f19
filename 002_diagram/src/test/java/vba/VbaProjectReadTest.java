/*
 * Opens orders.vsdm from the test classpath through the public Diagram API and checks the VBA
 * project's name, the full source text of its second module and the type and library id of its
 * only reference. Every expected value must match the resource byte for byte.
 */
package vba;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

import com.aspose.diagram.Diagram;
import com.aspose.diagram.VbaModule;
import com.aspose.diagram.VbaProject;
import com.aspose.diagram.VbaProjectReference;

/** A caller outside the library's package reads orders.vsdm's VBA project: OrdersMacros, two modules, a registered stdole. */
class VbaProjectReadTest
{
    @Test
    void readsNameModulesAndReferences() throws Exception
    {
        VbaProject project = new Diagram(Paths.get(VbaProjectReadTest.class.getResource("/orders.vsdm").toURI()).toString()).getVbaProject();
        assertEquals("OrdersMacros", project.getName());

        assertEquals(2, project.getModules().getCount());
        // Index 1 is the second of the two modules. Its expected text begins with the Attribute
        // VB_Name line and ends each line with CRLF.
        VbaModule module = project.getModules().get(1);
        assertEquals("Attribute VB_Name = \"Module1\"\r\nSub Greet()\r\n    MsgBox \"Orders ready\"\r\nEnd Sub\r\n", module.getCodes());

        assertEquals(1, project.getReferences().getCount());
        VbaProjectReference reference = project.getReferences().get(0);
        assertEquals(2, reference.getType());
        assertEquals("*\\G{00020430-0000-0000-C000-000000000046}#2.0#0#C:\\Windows\\System32\\stdole2.tlb#OLE Automation", reference.getLibid());
    }
}
