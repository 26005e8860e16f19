import com.aspose.diagram.Diagram;

/**
 * Opens a drawing (VDX, VSDX, VSD, ...) and saves it: as PDF when the output name ends in
 * ".pdf", otherwise as VSDX. Save format codes of Diagram.save: 0 VDX, 8 PDF, 15 VSDX.
 *
 * java -cp 002_diagram/target/classes:$(cat 002_diagram/cp.txt) 002_diagram/examples/ToPdf.java in.vdx out.pdf
 */
public class ToPdf
{
    public static void main(String[] args) throws Exception
    {
        Diagram diagram = new Diagram(args[0]);
        diagram.save(args[1], args[1].toLowerCase().endsWith(".pdf") ? 8 : 15);
    }
}
