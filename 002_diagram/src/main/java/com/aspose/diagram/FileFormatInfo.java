package com.aspose.diagram;

/**
 * The format of an embedded object's data, as FileFormatUtil detects it.
 */
class FileFormatInfo {
    private final int fileFormatType;

    FileFormatInfo(int fileFormatType) {
        this.fileFormatType = fileFormatType;
    }

    /**
     * One of the object format codes of FileFormatUtil; 255 when the format is not known.
     */
    int getFileFormatType() {
        return fileFormatType;
    }
}
