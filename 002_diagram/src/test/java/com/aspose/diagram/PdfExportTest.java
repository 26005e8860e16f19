package com.aspose.diagram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * PDF export (save format 8 and PdfSaveOptions). orders.vdx is one 6 x 4 inch page: a yellow
 * ellipse "Customer Größe", a blue rectangle "注文", a connector with an arrow between them and an
 * 8 x 6 pixel PNG picture.
 * The files are read back here: their objects, the page's content and the ToUnicode maps of the
 * fonts its strings are set in.
 */
class PdfExportTest
{
    @TempDir
    Path dir;

    private static Diagram orders() throws Exception
    {
        return new Diagram(Paths.get(PdfExportTest.class.getResource("/orders.vdx").toURI()).toString());
    }

    private static String latin1(byte[] bytes)
    {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    /** The objects of a PDF by number: the dictionary text and the raw stream bytes. */
    private static Map<Integer, String> objects(byte[] pdf, Map<Integer, byte[]> streams)
    {
        String text = latin1(pdf);
        Map<Integer, String> objects = new HashMap<>();
        Matcher m = Pattern.compile("(\\d+) 0 obj\r\n").matcher(text);
        while (m.find())
        {
            int end = text.indexOf("endobj", m.end());
            int stream = text.indexOf(">>stream\r\n", m.end());
            int n = Integer.parseInt(m.group(1));
            if (stream >= 0 && stream < end)
            {
                streams.put(n, Arrays.copyOfRange(pdf, stream + 10, text.indexOf("\r\nendstream", stream)));
                end = stream + 2;
            }
            objects.put(n, text.substring(m.end(), end));
        }
        return objects;
    }

    private static int ref(String dict, String key)
    {
        Matcher m = Pattern.compile(key + " (\\d+) 0 R").matcher(dict);
        assertTrue(m.find(), key + " in " + dict);
        return Integer.parseInt(m.group(1));
    }

    /** The inflated bytes, or null when they are no deflate data. */
    private static byte[] inflate(byte[] data)
    {
        try
        {
            Inflater inflater = new Inflater();
            inflater.setInput(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (!inflater.finished())
            {
                int n = inflater.inflate(buffer);
                if (n == 0 && inflater.needsInput())
                    return null;
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
        catch (java.util.zip.DataFormatException e)
        {
            return null;
        }
    }

    /** A stream's data, inflated when its dictionary says FlateDecode. */
    private static String data(Map<Integer, String> objects, Map<Integer, byte[]> streams, int n)
    {
        byte[] data = streams.get(n);
        return latin1(objects.get(n).contains("/FlateDecode") ? inflate(data) : data);
    }

    /**
     * The page's text: each string's two-byte codes read through the ToUnicode map of the font
     * the last Tf set (octal and backslash escapes undone).
     */
    private static String pageText(Map<Integer, String> objects, Map<Integer, byte[]> streams, String content)
    {
        Map<String, Map<Integer, Character>> fonts = new HashMap<>();
        for (String dict : objects.values())
        {
            Matcher m = Pattern.compile("/(F\\d+) (\\d+) 0 R").matcher(dict);
            while (m.find())
            {
                String font = objects.get(Integer.parseInt(m.group(2)));
                if (!font.contains("/ToUnicode"))
                    continue;
                Map<Integer, Character> codes = new HashMap<>();
                Matcher c = Pattern.compile("<(\\p{XDigit}{4})><(\\p{XDigit}{4})>").matcher(data(objects, streams, ref(font, "/ToUnicode")));
                while (c.find())
                    codes.put(Integer.parseInt(c.group(1), 16), (char) Integer.parseInt(c.group(2), 16));
                fonts.put(m.group(1), codes);
            }
        }
        StringBuilder text = new StringBuilder();
        Matcher tf = Pattern.compile("/(F\\d+) [\\d.]+ Tf").matcher(content);
        Map<Integer, Character> font = null;
        for (int i = 0; i < content.length(); i++)
        {
            if (tf.region(i, content.length()).lookingAt())
                font = fonts.get(tf.group(1));
            if (content.charAt(i) != '(')
                continue;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (i++; content.charAt(i) != ')'; i++)
            {
                char c = content.charAt(i);
                if (c == '\\' && Character.isDigit(content.charAt(i + 1)))
                {
                    c = (char) Integer.parseInt(content.substring(i + 1, i + 4), 8);
                    i += 3;
                }
                else if (c == '\\')
                    c = content.charAt(++i);
                bytes.write(c);
            }
            byte[] b = bytes.toByteArray();
            for (int k = 0; k + 1 < b.length; k += 2)
                text.append(font.get(((b[k] & 0xFF) << 8) | (b[k + 1] & 0xFF)));
            text.append(' ');
        }
        return text.toString();
    }

    /**
     * Format 8 writes one 6 x 4 inch page with the shapes' fills, the picture as an RGB JPEG and
     * the text of the ellipse.
     */
    @Test
    void saveAsPdfWritesShapesAndText() throws Exception
    {
        Path file = dir.resolve("orders.pdf");
        orders().save(file.toString(), 8);

        byte[] pdf = Files.readAllBytes(file);
        assertTrue(latin1(pdf).startsWith("%PDF-1.5"));
        Map<Integer, byte[]> streams = new HashMap<>();
        Map<Integer, String> objects = objects(pdf, streams);
        String page = objects.values().stream().filter(d -> d.contains("/Type /Page ")).findFirst().get();
        assertTrue(page.contains("/MediaBox [0 0 432 288]"), page);
        assertTrue(objects.values().stream().anyMatch(d -> d.contains("/Type /Pages /Count 1 ")));

        String content = data(objects, streams, ref(page, "/Contents"));
        // yellow ellipse (Bézier curves, filled and stroked), blue rectangle
        assertTrue(content.contains("1 1 0 rg") && content.contains(" c ") && content.contains("b*"), content);
        assertTrue(content.matches("(?s).*0\\.4\\d* 0\\.6\\d* 1 rg.*"), content);
        // numbers outside the strings have no exponent (the ellipse's near-zero coordinates)
        assertTrue(!content.replaceAll("\\((\\\\.|[^\\\\)])*\\)", "").matches("(?s).*\\dE-?\\d.*"), content);
        assertTrue(pageText(objects, streams, content).contains("Customer Größe"), pageText(objects, streams, content));
        String image = objects.values().stream().filter(d -> d.contains("/Subtype /Image")).findFirst().get();
        assertTrue(image.contains("/Width 8 /Height 6 /ColorSpace /DeviceRGB") && image.contains("/DCTDecode"), image);
    }

    /**
     * A picture that is a 32-bit bitmap with no alpha channel (8 x 6 red pixels, the fourth byte of
     * each 0) is written opaque: its image has the red pixels and no soft mask.
     */
    @Test
    void aBitmapWithoutAlphaIsWrittenOpaque() throws Exception
    {
        java.nio.ByteBuffer bmp = java.nio.ByteBuffer.allocate(54 + 8 * 6 * 4).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        bmp.put((byte) 'B').put((byte) 'M').putInt(bmp.capacity()).putInt(0).putInt(54);
        bmp.putInt(40).putInt(8).putInt(6).putShort((short) 1).putShort((short) 32).putInt(0).putInt(8 * 6 * 4).putInt(3780).putInt(3780).putInt(0).putInt(0);
        while (bmp.hasRemaining())
            bmp.putInt(0x00FF0000);
        Path in = dir.resolve("bitmap.vdx");
        Files.writeString(in, "<VisioDocument xmlns=\"http://schemas.microsoft.com/visio/2003/core\"><Pages><Page ID=\"0\">"
                + "<PageSheet><PageProps><PageWidth>3</PageWidth><PageHeight>3</PageHeight></PageProps></PageSheet><Shapes>"
                + "<Shape ID=\"1\" Type=\"Foreign\"><XForm><PinX>1.5</PinX><PinY>1.5</PinY><Width>2</Width><Height>1.5</Height>"
                + "<LocPinX>1</LocPinX><LocPinY>0.75</LocPinY></XForm><Foreign><ImgWidth>2</ImgWidth><ImgHeight>1.5</ImgHeight></Foreign>"
                + "<ForeignData ForeignType=\"Bitmap\">" + java.util.Base64.getEncoder().encodeToString(bmp.array())
                + "</ForeignData></Shape></Shapes></Page></Pages></VisioDocument>");
        Path file = dir.resolve("bitmap.pdf");
        new Diagram(in.toString()).save(file.toString(), 8);

        Map<Integer, byte[]> streams = new HashMap<>();
        Map<Integer, String> objects = objects(Files.readAllBytes(file), streams);
        int image = objects.entrySet().stream().filter(e -> e.getValue().contains("/Subtype /Image")).findFirst().get().getKey();
        assertTrue(!objects.get(image).contains("/SMask"), objects.get(image));
        assertTrue(data(objects, streams, image).startsWith("\u00FF\u0000\u0000"), objects.get(image));
    }

    /**
     * A metafile picture with an ANSI text record ("Hi!", one byte a character, then a spacing of 7
     * units a character): the page shows its three characters, each set 7 units after the one before.
     */
    @Test
    void ansiTextOfAMetafilePictureIsReadOneByteACharacter() throws Exception
    {
        int[] records = {
            1, 88, 0, 0, 199, 199, 0, 0, 5292, 5292, 0x464D4520, 0x10000, 200, 3, 1, 0, 0, 0, 1024, 768, 271, 203,
            83, 92, 0, 0, 199, 199, 1, 0, 0, 20, 100, 3, 76, 0, 0, 0, -1, -1, 80, 0x00216948, 7, 7, 7, // "Hi!"
            14, 20, 0, 16, 20 };
        java.nio.ByteBuffer emf = java.nio.ByteBuffer.allocate(records.length * 4).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        for (int value : records)
            emf.putInt(value);
        Path in = dir.resolve("text.vdx");
        Files.writeString(in, "<VisioDocument xmlns=\"http://schemas.microsoft.com/visio/2003/core\"><Pages><Page ID=\"0\">"
                + "<PageSheet><PageProps><PageWidth>3</PageWidth><PageHeight>3</PageHeight></PageProps></PageSheet><Shapes>"
                + "<Shape ID=\"1\" Type=\"Foreign\"><XForm><PinX>1.5</PinX><PinY>1.5</PinY><Width>2</Width><Height>2</Height>"
                + "<LocPinX>1</LocPinX><LocPinY>1</LocPinY></XForm><Foreign><ImgWidth>2</ImgWidth><ImgHeight>2</ImgHeight></Foreign>"
                + "<ForeignData ForeignType=\"EnhMetaFile\">" + java.util.Base64.getEncoder().encodeToString(emf.array())
                + "</ForeignData></Shape></Shapes></Page></Pages></VisioDocument>");
        PdfSaveOptions options = new PdfSaveOptions();
        options.setRenderingEnabled(false);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new Diagram(in.toString()).save(out, options);

        Map<Integer, byte[]> streams = new HashMap<>();
        Map<Integer, String> objects = objects(out.toByteArray(), streams);
        String page = objects.values().stream().filter(d -> d.contains("/Type /Page ")).findFirst().get();
        String content = data(objects, streams, ref(page, "/Contents"));
        assertTrue(pageText(objects, streams, content).startsWith("H i ! "), pageText(objects, streams, content));
        assertEquals(2, content.split("\r\n7 -0 Td ", -1).length - 1, content);
    }

    /** An italic text after an upright one in the same font is set in a font object of its own. */
    @Test
    void italicTextAfterUprightTextGetsItsOwnFont() throws Exception
    {
        String lined = new String(Files.readAllBytes(Paths.get(PdfExportTest.class.getResource("/lined.vdx").toURI())), StandardCharsets.UTF_8);
        Path in = dir.resolve("italic.vdx");
        Files.write(in, lined.replace("<Text>Right", "<Char IX=\"0\"><Size>0.08333333</Size><Style>2</Style></Char><Text>Right").getBytes(StandardCharsets.UTF_8));
        Path file = dir.resolve("italic.pdf");
        new Diagram(in.toString()).save(file.toString(), 8);

        Map<Integer, byte[]> streams = new HashMap<>();
        Map<Integer, String> objects = objects(Files.readAllBytes(file), streams);
        String page = objects.values().stream().filter(d -> d.contains("/Type /Page ")).findFirst().get();
        String content = data(objects, streams, ref(page, "/Contents"));
        // Left's font, then Right's
        Matcher tf = Pattern.compile("/(F\\d+) [\\d.]+ Tf").matcher(content);
        assertTrue(tf.find(), content);
        String upright = tf.group(1);
        assertTrue(tf.find() && !upright.equals(tf.group(1)), content);
    }

    private static byte[] md5(byte[]... parts) throws Exception
    {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        for (byte[] part : parts)
            md5.update(part);
        return md5.digest();
    }

    private static byte[] hex(String text, String key)
    {
        Matcher m = Pattern.compile(key + " ?\\[?<(\\p{XDigit}+)>").matcher(text);
        assertTrue(m.find(), key);
        byte[] bytes = new byte[m.group(1).length() / 2];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) Integer.parseInt(m.group(1).substring(i * 2, i * 2 + 2), 16);
        return bytes;
    }

    /**
     * The page content decrypted with the 128-bit RC4 key of the user password (the standard
     * security handler, revision 3) and inflated; null when it does not inflate.
     */
    private static String openContent(byte[] pdf, String password) throws Exception
    {
        Map<Integer, byte[]> streams = new HashMap<>();
        Map<Integer, String> objects = objects(pdf, streams);
        String text = latin1(pdf);
        String trailer = text.substring(text.lastIndexOf("trailer"));
        String encrypt = objects.get(ref(trailer, "/Encrypt"));
        int p = Integer.parseInt(encrypt.replaceAll("(?s).*/P (-?\\d+).*", "$1"));

        byte[] padding = { 40, -65, 78, 94, 78, 117, -118, 65, 100, 0, 78, 86, -1, -6, 1, 8, 46, 46, 0, -74, -48, 104, 62, -128, 47, 12, -87, -2, 100, 83, 105, 122 };
        byte[] padded = Arrays.copyOf(password.getBytes(StandardCharsets.UTF_8), 32);
        System.arraycopy(padding, 0, padded, password.length(), 32 - password.length());
        byte[] key = md5(padded, hex(encrypt, "/O"), new byte[] { (byte) p, (byte) (p >> 8), (byte) (p >> 16), (byte) (p >> 24) }, hex(trailer, "/ID"));
        for (int i = 0; i < 50; i++)
            key = md5(key);

        int contents = ref(objects.values().stream().filter(d -> d.contains("/Type /Page ")).findFirst().get(), "/Contents");
        byte[] objectKey = md5(key, new byte[] { (byte) contents, (byte) (contents >> 8), (byte) (contents >> 16), 0, 0 });
        Cipher rc4 = Cipher.getInstance("ARCFOUR");
        rc4.init(Cipher.DECRYPT_MODE, new SecretKeySpec(objectKey, "ARCFOUR"));
        byte[] content = inflate(rc4.doFinal(streams.get(contents)));
        return content == null ? null : latin1(content);
    }

    /**
     * Encryption details with a user password (128-bit RC4, print allowed): the file names its
     * standard security handler, and its streams open with the user password only.
     */
    @Test
    void encryptionDetailsEncryptTheStreams() throws Exception
    {
        PdfEncryptionDetails details = new PdfEncryptionDetails();
        details.setUserPassword("secret");
        details.setOwnerPassword("boss");
        details.setPermissions(4);
        details.setEncryptionAlgorithm(1);
        PdfSaveOptions options = new PdfSaveOptions();
        options.setEncryptionDetails(details);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        orders().save(out, options);

        byte[] pdf = out.toByteArray();
        assertTrue(latin1(pdf).contains("/Filter /Standard"));
        assertTrue(latin1(pdf).contains("/P -3900 /R 3 /V 2 /Length 128"), latin1(pdf));
        assertTrue(openContent(pdf, "secret").contains("1 1 0 rg"));
        assertNull(openContent(pdf, ""));
    }

    /** The document info's /CreationDate is the drawing's creation time. */
    @Test
    void creationDateIsTheDrawingsCreationTime() throws Exception
    {
        Diagram diagram = new Diagram(Paths.get(PdfExportTest.class.getResource("/plain.vdx").toURI()).toString());
        diagram.getDocumentProps().setTimeCreated(new DateTime(2020, 1, 2, 3, 4, 5));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        diagram.save(out, 8);

        String pdf = latin1(out.toByteArray());
        assertTrue(pdf.contains("/CreationDate(D:20200102030405)"), pdf.replaceAll("(?s).*(/CreationDate\\([^)]*\\)).*", "$1"));
    }

    /**
     * Compliance 2 (PDF/A-1b): a PDF 1.4 file whose catalog has the sRGB output intent with an ICC
     * profile of three components, and whose XMP metadata names part 1, conformance B and the
     * drawing's title, as its document info does.
     */
    @Test
    void pdfA1bComplianceWritesOutputIntentAndMetadata() throws Exception
    {
        PdfSaveOptions options = new PdfSaveOptions();
        options.setCompliance(2);
        Diagram diagram = orders();
        diagram.getDocumentProps().setTitle("Orders");
        diagram.getDocumentProps().setCreator("Ann");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        diagram.save(out, options);

        byte[] pdf = out.toByteArray();
        assertTrue(latin1(pdf).startsWith("%PDF-1.4"));
        Map<Integer, byte[]> streams = new HashMap<>();
        Map<Integer, String> objects = objects(pdf, streams);
        String catalog = objects.values().stream().filter(d -> d.contains("/Type /Catalog")).findFirst().get();
        assertTrue(catalog.contains("/S /GTS_PDFA1"), catalog);
        int profile = ref(catalog, "/DestOutputProfile");
        assertTrue(objects.get(profile).contains("/N 3"));
        assertEquals("acsp", data(objects, streams, profile).substring(36, 40));
        String xmp = data(objects, streams, ref(catalog, "/Metadata"));
        assertTrue(xmp.contains("<pdfaid:part>1</pdfaid:part>") && xmp.contains("<pdfaid:conformance>B</pdfaid:conformance>"), xmp);
        assertTrue(xmp.contains("<dc:title>\n<rdf:Alt>\n<rdf:li xml:lang=\"x-default\">Orders</rdf:li>"), xmp);
        assertTrue(xmp.contains("<dc:creator>\n<rdf:Seq>\n<rdf:li>Ann</rdf:li>"), xmp);
        String info = objects.get(ref(latin1(pdf).substring(latin1(pdf).lastIndexOf("trailer")), "/Info"));
        assertTrue(info.contains("/Title(Orders)") && info.contains("/Author(Ann)"), info);
    }
}
