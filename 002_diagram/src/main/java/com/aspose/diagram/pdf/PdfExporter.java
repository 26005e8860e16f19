/*
 * Builds the whole PDF in memory and then copies it to the stream in one write. The image is
 * encoded as JPEG and becomes object 4. Objects 1 to 5 are written in number order, and the byte
 * offset of each is recorded just before it. These offsets then give the cross-reference table,
 * and the trailer points back to that table.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.PdfSaveOptions;
import com.aspose.diagram.runtime.system.io.DiagramModel;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes a raster image as a PDF document of one page: the page has the image's size at the
 * options' resolution, and the image is embedded as JPEG (DCTDecode) at the options' quality.
 */
public class PdfExporter
{
    public static void export(BufferedImage image, PdfSaveOptions options, DiagramModel stream) throws Exception
    {
        byte[] jpeg = encodeJpeg(image, options.getJpegQuality());
        // A resolution of zero or less falls back to 96 dpi.
        float horizontal = options.getHorizontalResolution() > 0 ? options.getHorizontalResolution() : 96f;
        float vertical = options.getVerticalResolution() > 0 ? options.getVerticalResolution() : 96f;
        // The page size in points is pixels × 72 / dpi: 960 px at 96 dpi gives 720 points (10
        // inches), and at 192 dpi gives 360.
        String width = ByteUtil.formatDouble(image.getWidth() * 72.0 / horizontal);
        String height = ByteUtil.formatDouble(image.getHeight() * 72.0 / vertical);
        // The cm operator scales the image's unit square to the full page, then Do paints Im1 into
        // it.
        String content = width + " 0 0 " + height + " 0 0 cm /Im1 Do";

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ArrayList<Integer> offsets = new ArrayList<Integer>();
        write(out, "%PDF-1.4\n");
        // offsets.get(k) holds the start of object k + 1, so the order of these writes must match
        // the object numbers.
        offsets.add(out.size());
        write(out, "1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
        offsets.add(out.size());
        write(out, "2 0 obj\n<< /Type /Pages /Kids [3 0 R] /Count 1 >>\nendobj\n");
        offsets.add(out.size());
        write(out, "3 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height
            + "] /Resources << /XObject << /Im1 4 0 R >> >> /Contents 5 0 R >>\nendobj\n");
        offsets.add(out.size());
        write(out, "4 0 obj\n<< /Type /XObject /Subtype /Image /Width " + image.getWidth() + " /Height "
            + image.getHeight() + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length "
            + jpeg.length + " >>\nstream\n");
        out.write(jpeg);
        write(out, "\nendstream\nendobj\n");
        offsets.add(out.size());
        // The /Length uses the character count, which equals the byte count because the content is
        // ASCII written as ISO-8859-1.
        write(out, "5 0 obj\n<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream\nendobj\n");

        // This is the value written after startxref.
        int xref = out.size();
        StringBuilder table = new StringBuilder();
        // There are six entries here: the free entry 0 plus objects 1 to 5. Each entry, with its
        // space and newline, is exactly 20 bytes.
        table.append("xref\n0 ").append(offsets.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets)
        {
            table.append(String.format("%010d 00000 n \n", offset));
        }
        table.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
            .append(xref).append("\n%%EOF\n");
        write(out, table.toString());

        byte[] bytes = out.toByteArray();
        stream.write(bytes, 0, bytes.length);
    }

    private static byte[] encodeJpeg(BufferedImage image, int quality) throws Exception
    {
        BufferedImage rgb = image;
        // Any other image type is drawn over white into an RGB copy, so transparent pixels come
        // out white rather than being lost in some other way.
        if (image.getType() != BufferedImage.TYPE_INT_RGB)
        {
            rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = rgb.createGraphics();
            try
            {
                g.setColor(java.awt.Color.WHITE);
                g.fillRect(0, 0, rgb.getWidth(), rgb.getHeight());
                g.drawImage(image, 0, 0, null);
            }
            finally
            {
                g.dispose();
            }
        }
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("jpeg");
        // next() throws NoSuchElementException when no JPEG writer is installed.
        ImageWriter writer = writers.next();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        ImageOutputStream output = ImageIO.createImageOutputStream(buffer);
        try
        {
            writer.setOutput(output);
            ImageWriteParam param = writer.getDefaultWriteParam();
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            // The quality is clamped to 0–100 and then scaled: 85 gives 0.85, and 150 gives 1.0.
            param.setCompressionQuality(Math.max(0, Math.min(100, quality)) / 100f);
            writer.write(null, new IIOImage(rgb, null, null), param);
        }
        finally
        {
            // Closing the image stream flushes it into the buffer before toByteArray reads it.
            output.close();
            writer.dispose();
        }
        return buffer.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text)
    {
        // ISO-8859-1 gives one byte per character, so out.size() counts the same bytes the offsets
        // refer to.
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }
}
