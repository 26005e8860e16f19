/*
 * Builds an OPC parts archive in memory while visiting a document: each visit method serializes
 * one part through a CellWriter into a byte stream and adds it as a zip entry, and leaveGroup
 * finishes the archive and saves it as a VisioServerData stream through a compound writer over
 * sourceStream into targetStream. The archive is created in the constructor, and parts are added
 * by the visits that come before leaveGroup; close and finish only finish the archive.
 */
package com.aspose.diagram;

import com.aspose.diagram.StringHelper;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.common.zip.ZipWriter;

/**
 *      Saves the package parts according to the OPC standard
 */
class OpcPackageWriter extends NodeVisitor {
	 
    /**
     * archiveData receives the zip bytes written through archive; both live for the writer's
     * lifetime.
     */
    private ByteArrayStream archiveData;
    private ZipWriter archive;
    private DiagramModel sourceStream;
    private DiagramModel targetStream;
      
    public OpcPackageWriter(DiagramModel sourceStream, DiagramModel targetStream) throws Exception {
        this.sourceStream = sourceStream;
        this.targetStream = targetStream; 
        createArchive();
    }
    
    @Override
    public void visitGroup(DocumentModel document) throws Exception {
    	// The CellWriter is finished before corePropsStream is read, so the copied bytes include
    	// all of that writer's output; the part goes to docProps/core.xml.
    	ByteArrayStream corePropsStream = new ByteArrayStream();
    	CellWriter writer = new CellWriter(corePropsStream);
        try {
        	new CorePropertiesWriter(document, writer).write();
        }
        finally {
            if (writer != null) {
            	writer.finish();
            }
        }
        ByteArrayStream ds = new ByteArrayStream(corePropsStream.toArray());
        addFile("core.xml", "docProps", ds); 
    }
        
   @Override
   public void leaveGroup(DocumentModel document) throws Exception {
	   saveVisioServerData();
   }
        
   @Override
   public void visitExtendedProperties(StyleRecord properties) throws Exception {
	   // Same pattern as visitGroup for the extended properties, stored as docProps/app.xml next
	   // to core.xml.
	   ByteArrayStream ms = new ByteArrayStream();
   	   CellWriter writer = new CellWriter(ms);
       try {
       	   new ExtendedPropertiesWriter(properties, writer).write();
       }
       finally {
           if (writer != null) {
           		writer.finish();
           }
       }
       ByteArrayStream ds = new ByteArrayStream(ms.toArray());
       addFile("app.xml", "docProps", ds); 
   }
   
   @Override
   public void visitRelationships(PackageRelationshipCollection relationships) throws Exception {
	   // Package relationships go to _rels/.rels.
	   ByteArrayStream ms = new ByteArrayStream();
   	   CellWriter writer = new CellWriter(ms);
       try {
       	   new RelationshipsWriter(relationships, writer).write();
       }
       finally {
           if (writer != null) {
           		writer.finish();
           }
       }
       ByteArrayStream ds = new ByteArrayStream(ms.toArray());
       addFile(".rels", "_rels", ds); 
   }
   
   @Override
   public void visitContentTypes(SheetContainer contentTypes) throws Exception {
	   ByteArrayStream ms = new ByteArrayStream();
   	   CellWriter writer = new CellWriter(ms);
       try {
       	   new ContentTypesWriter(contentTypes, writer).write();
       }
       finally {
           if (writer != null) {
           		writer.finish();
           }
       }
       ByteArrayStream ds = new ByteArrayStream(ms.toArray());
       // An empty directory puts [Content_Types].xml at the archive root.
       addFile("[Content_Types].xml", "", ds); 
   }
   
   @Override
   public void visitDataGraphic(ThemeCollection themes) throws Exception {
	   ByteArrayStream ms = new ByteArrayStream();
   	   CellWriter writer = new CellWriter(ms);
       try {
    	   new DataGraphicWriter(themes, writer).write();
       }
       finally {
           if (writer != null) {
           		writer.finish();
           }
       }       
       ByteArrayStream ds = new ByteArrayStream(ms.toArray());
       // Backslash-separated here; addFile turns this into Documents/1/DataGraphic.xml.
       String dir = StringHelper.format("{0}\\{1}", "Documents", "1");
       addFile("DataGraphic.xml", dir, ds); 
   }   

   @Override
   public void visitPage(CellState page, int pageNumber) throws Exception {
	   ByteArrayStream ms = new ByteArrayStream();
   	   CellWriter writer = new CellWriter(ms);
       try {
       	   new PageSerializer(page, writer).write();
       }
       finally {
           if (writer != null) {
           		writer.finish();
           }
       }       
       ByteArrayStream ds = new ByteArrayStream(ms.toArray());
       // Page numbers start at 0, so page 0 becomes Documents/1/Pages/ShapeInfo1.xml.
       String name = StringHelper.format("ShapeInfo{0}.xml", pageNumber + 1);
       String dir = StringHelper.format("{0}\\{1}\\{2}", "Documents", "1", "Pages");
       addFile(name, dir, ds); 
   }   
        
   /**
    * close and finish complete the parts archive; once it is complete, finishing it again does
    * nothing.
    */
   public void close() throws Exception {
   	   finish();
   }
   
   public void finish() throws Exception {
       archive.finish();
   }
    
   /**
    * The parts go into a zip archive held in memory; saveVisioServerData stores that archive.
    */
   private void createArchive() throws Exception {
	   archiveData = new ByteArrayStream();
	   archive = new ZipWriter(archiveData);
   }

   /**
    * Adds one part under dir; the backslashes between directory levels become the zip's slashes.
    */
   private void addFile(String name, String dir, ByteArrayStream data) throws Exception {
	   // For dir Documents\1\Pages and name ShapeInfo2.xml the entry is
	   // Documents/1/Pages/ShapeInfo2.xml; with an empty dir the name stands alone.
	   String entryName = dir.length() == 0 ? name : dir.replace('\\', '/') + "/" + name;
	   archive.putNextEntry(entryName);
	   // Each part is written as one entry and closed before the next putNextEntry.
	   byte[] bytes = data.toArray();
	   archive.write(bytes, 0, bytes.length);
	   archive.closeEntry();
   }
   
   /**
    * Adds a VisioServerData stream holding the finished parts archive to the root storage of a
    * compound writer over sourceStream and saves the result to targetStream. ms is closed even if
    * saving fails.
    */
   private void saveVisioServerData() throws Exception {
	   // The archive is finished before archiveData is copied, so the stored stream holds the
	   // completed archive.
	   archive.finish();
	   ByteArrayStream ms = new ByteArrayStream(archiveData.toArray());
	   try {
           CompoundStreamWriter streamWriter = new CompoundStreamWriter(sourceStream);
           streamWriter.getRootStorage().addStream("VisioServerData", ms);
           streamWriter.save(targetStream);
       } finally {
           if (ms != null) { ms.close(); }
       }
   }   
}
