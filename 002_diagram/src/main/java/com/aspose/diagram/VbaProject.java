package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;

/**
 * The VBA project of a document: its modules with their source, its references, and the
 * compound file (vbaProject.bin) it is kept in.
 */
public class VbaProject {
    private Diagram diagram;
    private OleStorage root;
    private boolean parsed;
    private String name = "";
    private byte[] signature;
    private Collection<VbaModule> modules = new Collection<VbaModule>();
    private Collection<VbaProjectReference> references = new Collection<VbaProjectReference>();
    private Collection<String> streams = new Collection<String>();

    /**
     * Read from the dir stream of the project: the encoding of its texts, its constants and its
     * version; the text of its PROJECT stream; and the agile signature part of the package.
     */
    Encoding encoding = Encoding.getEncoding(1252);
    String constants = "";
    long majorVersion;
    int minorVersion;
    String projectText = "";
    byte[] signatureAgile;

    /**
     * A project with no modules, for a document that has none.
     */
    public VbaProject(Diagram diagram) {
        this.diagram = diagram;
        this.parsed = true;
    }

    /**
     * A project over the root storage of its compound file, or, when root is null, over the
     * document's VBA project data; target names the part the project came from in a package,
     * whose data the document keeps.
     */
    VbaProject(Diagram diagram, OleStorage root, String target) {
        this.diagram = diagram;
        this.root = root;
    }

    public String getName() throws Exception {
        refresh();
        return name;
    }

    public Collection<VbaModule> getModules() throws Exception {
        refresh();
        return modules;
    }

    public Collection<VbaProjectReference> getReferences() throws Exception {
        refresh();
        return references;
    }

    /**
     * The names of the streams and storages at the root of the project's compound file.
     */
    public Collection<String> getStreams() throws Exception {
        refresh();
        return streams;
    }

    public byte[] getSignature() {
        return signature;
    }

    public void setSignature(byte[] value) {
        signature = value;
    }

    /**
     * Reads the project from its compound file once: the PROJECT stream, then the dir stream
     * with the references and modules, then each module's source.
     */
    void refresh() throws Exception {
        if (parsed) {
            return;
        }
        parsed = true;
        if (root == null && diagram.getVbProjectData() != null) {
            root = new CompoundStreamWriter(new ByteArrayStream(diagram.getVbProjectData())).getRootStorage();
        }
        if (root == null) {
            return;
        }
        for (Object item : root.getNames()) {
            streams.add((String) item);
        }
        OleStorage vba = root.getStorage("VBA");
        if (vba == null || vba.getStream("dir") == null) {
            return;
        }
        readDir(decompress(vba.getStream("dir"), 0), vba);
        ByteArrayStream project = root.getStream("PROJECT");
        if (project != null) {
            projectText = encoding.getString(project.toArray());
        }
    }

    private static byte[] decompress(ByteArrayStream stream, int offset) throws Exception {
        VbaCompressor compressor = new VbaCompressor();
        compressor.decompressStream(stream, offset);
        return ((ByteArrayStream) compressor.output).toArray();
    }

    /**
     * Walks the records of the decompressed dir stream: each is an id (2 bytes), a size (4) and
     * that many bytes, except PROJECTVERSION (0x0009), whose size field is followed by 6 bytes.
     */
    private void readDir(byte[] dir, OleStorage vba) throws Exception {
        int pos = 0;
        String streamName = null;
        int offset = 0;
        while (pos + 6 <= dir.length) {
            int id = ByteReader.readInt16(dir, pos) & 0xFFFF;
            int size = ByteReader.readInt32(dir, pos + 2);
            pos += 6;
            if (id == 0x0009) {
                majorVersion = ByteReader.readInt32(dir, pos) & 0xFFFFFFFFL;
                minorVersion = ByteReader.readInt16(dir, pos + 4) & 0xFFFF;
                pos += 6;
                continue;
            }
            switch (id) {
                case 0x0003:
                    encoding = Encoding.getEncoding(ByteReader.readInt16(dir, pos) & 0xFFFF);
                    break;
                case 0x0004:
                    name = text(dir, pos, size);
                    break;
                case 0x000C:
                    constants = text(dir, pos, size);
                    break;
                case 0x000D:
                case 0x002F:
                    references.add(new VbaProjectReference(id == 0x000D ? 2 : 0, text(dir, pos + 4, ByteReader.readInt32(dir, pos)), null));
                    break;
                case 0x000E: {
                    int absoluteSize = ByteReader.readInt32(dir, pos);
                    String absolute = text(dir, pos + 4, absoluteSize);
                    int relativeSize = ByteReader.readInt32(dir, pos + 4 + absoluteSize);
                    String relative = text(dir, pos + 8 + absoluteSize, relativeSize);
                    references.add(new VbaProjectReference(1, absolute, relative));
                    break;
                }
                case 0x001A:
                    streamName = text(dir, pos, size);
                    break;
                case 0x0031:
                    offset = ByteReader.readInt32(dir, pos);
                    break;
                case 0x002B:
                    ByteArrayStream module = streamName == null ? null : vba.getStream(streamName);
                    if (module != null) {
                        modules.add(new VbaModule(encoding.getString(decompress(module, offset))));
                    }
                    streamName = null;
                    offset = 0;
                    break;
                case 0x0010:
                    return;
                default:
                    break;
            }
            pos += size;
        }
    }

    private String text(byte[] data, int pos, int size) {
        byte[] bytes = new byte[size];
        System.arraycopy(data, pos, bytes, 0, size);
        return encoding.getString(bytes);
    }

    /**
     * The project's compound file (vbaProject.bin) as a stream; null when the document has no
     * project data.
     */
    DiagramModel save(CompoundStreamWriter writer) throws Exception {
        if (diagram.getVbProjectData() != null) {
            return new ByteArrayStream(diagram.getVbProjectData());
        }
        if (root == null) {
            return null;
        }
        ByteArrayStream output = new ByteArrayStream();
        new CompoundStreamWriter(root).save(output);
        output.setPosition(0L);
        return output;
    }

    DiagramModel serialize(CompoundStreamWriter writer) throws Exception {
        return save(writer);
    }
}
