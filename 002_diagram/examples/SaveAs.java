import com.aspose.diagram.Diagram;

/**
 * The library's short example: opens a drawing (VDX, VSDX, VSD, ...) and saves it in the format
 * its output name asks for: ".vdx" VDX, ".svg" SVG, anything else VSDX (see the README).
 */
public class SaveAs
{
    public static void main(String[] args) throws Exception
    {
        String out = args[1].toLowerCase();
        // Save format codes of Diagram.save: 0 VDX, 12 SVG, 15 VSDX.
        int format = out.endsWith(".vdx") ? 0 : out.endsWith(".svg") ? 12 : 15;
        new Diagram(args[0]).save(args[1], format);
    }
}
