/*
 * Reads a ForeignData element. readAttributes fills the object's type, size, mapping and
 * compression fields, and readElements sends each Rel child to loadImage. loadImage looks up the
 * related foreign data by its r:id and copies image, object and type data onto this object. It
 * patches large embedded .doc objects, and when the foreign type is 64 it parses the object data
 * with IsfParser into geometries.
 */
package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.ByteArrayStream;

class ForeignDataElementReader extends BaseReader
{
    private ForeignData foreignData;

    public ForeignDataElementReader(ForeignData data, ReaderContext context) {
        super(data.getNode(), context);
        this.foreignData = data;
    }

    @Override
    protected void readElements() throws Exception {
        ElementCursor cursor = new ElementCursor();
        cursor.setValue("");
        while (reader.readCellOrSectionName(cursor, "ForeignData")) {
            if ("Rel".equals(cursor.getValue())) {
                this.loadImage();
            }
        }
    }

    @Override
    protected void readAttributes() throws Exception {
        // Each attribute defaults to the object's current value, so an absent attribute leaves
        // that field unchanged. ForeignType and CompressionType are formatted to text for that
        // default and then parsed back.
        foreignData.setForeignType(ValueConverter.parseObjectFlags(getReader().getStringAttribute(
                "ForeignType", ValueConverter.formatMetaType(foreignData.getForeignType()))));
        foreignData.setObjectType(getReader().getIntAttribute("ObjectType",
                foreignData.getObjectType()));
        foreignData.setShowAsIcon(getReader().getTriStateAttribute("ShowAsIcon",
                foreignData.getShowAsIcon()));
        foreignData.setObjectWidth(getReader().getDoubleAttribute("ObjectWidth",
                foreignData.getObjectWidth()));
        foreignData.setObjectHeight(getReader().getDoubleAttribute("ObjectHeight",
                foreignData.getObjectHeight()));
        foreignData.setMappingMode(getReader().getIntAttribute("MappingMode",
                foreignData.getMappingMode()));
        foreignData.setExtentX(getReader().getDoubleAttribute("ExtentX",
                foreignData.getExtentX()));
        foreignData.setExtentY(getReader().getDoubleAttribute("ExtentY",
                foreignData.getExtentY()));
        foreignData.setCompressionType(ValueConverter.parseImageType(getReader().getStringAttribute(
                "CompressionType", ValueConverter.formatImageFormat(foreignData.getCompressionType()))));
        foreignData.setCompressionLevel(getReader().getDoubleAttribute("CompressionLevel",
                foreignData.getCompressionLevel()));
    }

    @Override
    protected void registerHandlers() throws Exception {
        getHandlers().register("Rel", new ElementHandler[]{new ElementHandler(this, "LoadImage")});
    }

    public void loadImage() throws Exception {
        String id = getReader().getStringAttribute("r:id", "");
        // The relationship id is stored even when no foreign data is found for it.
        foreignData.setRelId(id);

        ForeignData data = getReader().getForeignData(id);
        if (data == null) {
            return;
        }

        foreignData.setImageData(data.getImageData());
        foreignData.setImageFormat(data.getImageFormat());
        foreignData.setObjectData(data.getObjectData());
        foreignData.setObjectSourceFullName(data.getObjectSourceFullName());
        foreignData.setValue(data.getImageData());
        foreignData.setImageType(data.getImageType());

        // The patch applies only when the source name contains ".doc" and the object data is
        // longer than 4096 bytes.
        if (data.getObjectData() != null) {
            foreignData.setObjectData(data.getObjectData());
            if (data.getObjectSourceFullName() != null
                    && data.getObjectSourceFullName().indexOf(".doc") != -1
                    && data.getObjectData().length > 4096) {
                this.fixObjectHeader(data.getObjectData());
            }
            foreignData.setObjectData(data.getObjectData());
        }

        // Parse failures are caught, and geometries are then not set by this call.
        if (foreignData.getForeignType() == 64) {
            try {
                IsfParser isfParser = new IsfParser(new ByteArrayStream(foreignData.getObjectData()));
                GeometryCollection collection = isfParser.parse();
                foreignData.setGeometries(collection);
            }
            catch (Exception exp) {
            }
        }
    }

    // patches fixed header bytes of a large embedded .doc object
    private void fixObjectHeader(byte[] data) {
        // Writes into the array it is given; the caller's length check above 4096 keeps indexes
        // 1105 to 1119 in range.
        data[1105] = 9;
        data[1106] = 2;
        data[1112] = -64;
        data[1119] = 70;
    }
}
