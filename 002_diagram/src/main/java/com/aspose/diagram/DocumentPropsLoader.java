package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.ByteArrayStream;

import java.util.HashMap;

class DocumentPropsLoader extends ElementProcessor {
    private BinaryDocumentReader document;

    private Diagram diagram;

    public DocumentPropsLoader(Diagram diagram, BinaryDocumentReader document) throws Exception {
        super(diagram.getDocumentProps().getContext(), document.getDocument());
        this.document = document;
        this.diagram = diagram;

    }

    @Override
    protected void execute() throws Exception {
        ByteArrayStream stream = document.getReader().getRoot().openStream("\u0005SummaryInformation");
        if (stream != null) {
            byte[] buffer = new byte[(int) stream.getLength()];
            stream.read(buffer, 0, (int) stream.getLength());
            PropSetEntry parser = new PropSetEntry();
            parser.read(buffer);

            HashMap<Integer, Object> shapeProps = null;
            byte[] pictureStream = null;
            if (parser.getProperties().size() > 0) {
                FormatId entry = (FormatId) parser.getProperties().get(0);
                shapeProps = entry.getValues();

                diagram.getDocumentProps().setTitle((String) shapeProps.get(2));
                diagram.getDocumentProps().setSubject((String) shapeProps.get(3));
                diagram.getDocumentProps().setCreator((String) shapeProps.get(4));
                diagram.getDocumentProps().setKeywords((String) shapeProps.get(5));
                diagram.getDocumentProps().setDesc((String) shapeProps.get(6));
                diagram.getDocumentProps().setTemplate((String) shapeProps.get(7));
                if (shapeProps.containsKey(12)) {
                    diagram.getDocumentProps().setTimeCreated((DateTime) shapeProps.get(12));
                }
                if (shapeProps.containsKey(9)) {
                    diagram.getDocumentProps().setBuildNumberEdited((String) shapeProps.get(9));
                }
                if (shapeProps.containsKey(11)) {
                    diagram.getDocumentProps().setTimePrinted((DateTime) (shapeProps.get(11)));
                }

                if (shapeProps.containsKey(12)) {
                    diagram.getDocumentProps().setTimeCreated((DateTime) (shapeProps.get(12)));
                }

                if (shapeProps.containsKey(13)) {
                    diagram.getDocumentProps().setTimeSaved((DateTime) (shapeProps.get(13)));
                }
                if (shapeProps.containsKey(17)) {
                    pictureStream = (byte[]) (shapeProps.get(17));
                    int len = pictureStream.length;

                    if (len > 8) {
                        byte[] dib = new byte[len - 8];
                        System.arraycopy(pictureStream, 8, dib, 0, len - 8);
                        diagram.getDocumentProps().setPreviewPicture(dib);
                    }
                }
            }
        }
        stream = document.getReader().getRoot().openStream("\u0005DocumentSummaryInformation");
        if (stream != null) {
            byte[] buffer = new byte[(int) stream.getLength()];
            stream.read(buffer, 0, (int) stream.getLength());
            PropSetEntry parser = new PropSetEntry();
            parser.read(buffer);

            HashMap<Integer, Object> shapeProps = null;
            byte[] pictureStream = null;
            if (parser.getProperties().size() > 0) {
                FormatId entry = (FormatId) parser.getProperties().get(0);
                shapeProps = entry.getValues();

                if (shapeProps.containsKey(2))
                    diagram.getDocumentProps().setCategory((String) shapeProps.get(2));
                if (shapeProps.containsKey(14))
                    diagram.getDocumentProps().setManager((String) shapeProps.get(14));
                if (shapeProps.containsKey(15))
                    diagram.getDocumentProps().setCompany((String) shapeProps.get(15));
            }
        }

        loadBuildNumbers();

    }

    private void loadBuildNumbers() {
        byte[] data = getNode().getContent().getBytes();
        if (data.length <= 0)
            return;

        diagram.getDocumentProps().setBuildNumberCreated(ValueConverter.versionToString((long) ByteReader.readInt(data, 148)));
        diagram.getDocumentProps().setBuildNumberEdited(ValueConverter.versionToString((long) ByteReader.readInt(data, 152)));

    }
}
