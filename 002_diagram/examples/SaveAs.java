import com.aspose.diagram.Diagram;

/**
 * The library's short example: opens a drawing (VDX, VSDX, VSD, ...) and saves it in the format
 * its output name asks for: ".vdx" VDX, ".svg" SVG, ".pdf" PDF, anything else VSDX (see the README).
 */
public class SaveAs
{
    public static void main(String[] args) throws Exception
    {
        String out = args[1].toLowerCase();
        // Save format codes of Diagram.save: 0 VDX, 8 PDF, 12 SVG, 15 VSDX.
        int format = out.endsWith(".vdx") ? 0 : out.endsWith(".svg") ? 12 : out.endsWith(".pdf") ? 8 : 15;
        new Diagram(args[0]).save(args[1], format);
    }
}
