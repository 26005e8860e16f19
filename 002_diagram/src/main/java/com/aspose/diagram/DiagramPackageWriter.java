/*
 * Serializes a Diagram into a zip package, one entry per part, all through a single ZipWriter.
 * write() drives the fixed sequence: package properties and relationship parts, then masters,
 * pages, optional solutions and data record sets, themes, comments, the document part, windows and
 * the content-types part. collectImages walks page and master shapes before any page or master
 * relationship part is written. It writes media and embedding parts, assigns ids from the shared
 * nextRelId counter, and fills documentRelationships, masterImageRelationships and each master's
 * relationship list, which later steps read. Entries from a previously loaded source archive are
 * copied only for the custom UI prefix.
 */
package com.aspose.diagram;

import com.aspose.diagram.common.zip.ZipArchive;
import com.aspose.diagram.common.zip.ZipEntry;
import com.aspose.diagram.common.zip.ZipWriter;
import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.codec.IntFormatter;
import com.aspose.diagram.collections.CollectionUtils;
import com.aspose.diagram.pdf.ByteUtil;
import com.aspose.diagram.pdf.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class DiagramPackageWriter
{
	/**
	 * Shared counter for images and embedded objects; collectImages resets it to 1, and each new
	 * image or object uses the current value both in its "rId" id and in its part file name (for
	 * example rId3 and image3 or OleObject3), so ids and file names stay aligned.
	 */
	private int nextRelId = 1;
	/**
	 * Numbers the master relationships of the page being written; reset for each page, then raised
	 * by writePage above any numbered hyperlink id already in documentRelationships.
	 */
	private int masterRelId = 1;
	private Diagram diagram = null;
	private DiagramModel outputStream = null;
	/**
	 * Used only to build the content-types writer.
	 */
	private int writeOptions;
	private ZipWriter zipWriter = null;
	/**
	 * Set only when the diagram cache holds a source archive loader; while null, every copy method
	 * returns without writing.
	 */
	private ZipArchive sourceArchive = null;
    
	private ArrayList rootRelationships= new ArrayList();
    /**
     * Page-side image, OLE and ActiveX links gathered by collectImages; appended to every page's
     * relationship list and handed to the content-types writer.
     */
    private ArrayList documentRelationships= new ArrayList();
    /**
     * Plain image links from master shapes; read only by the content-types writer.
     */
    private ArrayList masterImageRelationships= new ArrayList();

    /**
     * Keyed by relationship id; stops a second shape with an id already recorded here from writing
     * its image part again.
     */
    private HashMap imageShapes= new HashMap();
    /**
     * Maps an image target path to the relationship id first assigned to it, so shapes with the
     * same path share one id and one media part.
     */
    private HashMap imagePaths= new HashMap();


    DiagramPackageWriter(
        Diagram diagram,
        DiagramModel stream,
        int writeOptions)
    {
        this.writeOptions = writeOptions;
        this.diagram = diagram;
        this.outputStream = stream;
    }


    void write() throws Exception 
    {
        // Must run first: it creates the zipWriter that every later step writes to.
        openSourceArchive();
        writeCustomUi();
        writeValidation();
        writeRootRelationships();
        writeThumbnail();
        writeAppProperties();
        writeCoreProperties();
        writeCustomProperties();
        writeDocumentRelationships();
        writeVbaProject();

        // Has to come before the master and page relationship steps, because it fills the
        // relationship lists they read and assigns the ids those lists contain.
        collectImages();

        // Master index, relationship and content parts exist only when the diagram has at least
        // one master.
        if (diagram.getMasters().getCount() > 0)
        {
            writeMasters();
            writeMastersRelationships();
            writeMasterParts();
        }

        writePagesIndex();
        writePagesPart();
        writePageParts();

        // Solution parts are written only when at least one solution XML exists.
        if (diagram.getSolutionXMLs().getCount() > 0)
        {
            writeSolutionsIndex();
            writeSolutionsRelationships();
            writeSolutions();
        }

        // Connection and record-set parts are written only when the diagram has data connections.
        if (diagram.getDataConnections().getCount() > 0)
        {
            writeDataConnections();
            writeRecordSetsIndex();
            writeRecordSetsRelationships();
            writeRecordSets();
        }

        writeThemes();
        writeComments();
        writeDocument();
        writeWindows();
        // Written after every other part, passing in the relationship lists gathered by
        // collectImages.
        writeContentTypes(documentRelationships);
        // Completes the archive; no entry can be added after this.
        zipWriter.finish();
    }

    private void writeCustomUi() throws Exception 
    {
        // Without a cache there is no source archive to copy the custom UI parts from.
        if (diagram.cache == null)
        {
            return;
        }

        if (diagram.getRibbonX() != null && diagram.getRibbonX().length() > 0)
        {
            // Copies every source entry under this prefix unchanged, keeping its name.
            copySourcePartsByPrefix("visio/customUI/");
        }
    }


    private void writePagesPart() throws Exception 
    {

        // The index relationship part comes first, then one relationship part per page.
        XmlWriter writer = XmlPartFactory.createPartWriter("visio/pages/_rels/pages.xml.rels", zipWriter, true);
        RelationshipsWriter.writePageRelationships(diagram.getPages(), writer);
        writer.beginSection();
        for (Page page : diagram.getPages())
        {
            // Each page numbers its master links independently; writePage may raise this starting
            // value.
            masterRelId = 1;
            writePage(page);
        }
    }

    /**
     * Returns the largest number after the three-character "rId" prefix among HyperlinkInfo labels
     * in documentRelationships, or 0 when none exist; labels rId2 and rId7 give 7.
     */
    private int maxPageRelId() {
    	int maxId = 0;
    	for (int i=0;i<this.documentRelationships.size();i++) {
    		// Entries that are not HyperlinkInfo are ignored.
    		if (this.documentRelationships.get(i) instanceof HyperlinkInfo) {
    			int id = IntFormatter.parse(((HyperlinkInfo)this.documentRelationships.get(i)).label.substring(3));
    			if (id > maxId) {
    				maxId = id;
    			}
    		}
    	}
    	return maxId;
    }
    /**
     * Builds one page's relationship part: master links for the shapes on the page first, then
     * every entry of documentRelationships.
     */
    private void writePage(Page page) throws Exception 
    {
        ArrayList pageMasters= new ArrayList();
        HyperlinkInfo masterLink= null;
        if (this.documentRelationships.size() > 0) 
        {
        	// Starts master ids past the largest existing id, so with rId7 present the first
        	// master link becomes rId8 and does not clash with the document links appended below.
        	masterRelId = maxPageRelId()+1;
        }
        // Per-page map from master part index to its link, so each master is linked at most once
        // per page.
        HashMap allMasters= new HashMap();
        collectMasterRelationships(pageMasters, page.getShapes(), allMasters, masterLink);
        
        CollectionUtils.addAllCollection(pageMasters, this.documentRelationships);
        // Named by page index + 1, the same number writePageParts uses for the page part.
        XmlWriter writer = XmlPartFactory.createPartWriter("visio/pages/_rels/page" + (page.getIndex() + 1) + ".xml.rels", zipWriter, true);
        RelationshipsWriter.writeRelationships(writer, pageMasters);
        writer.beginSection();
    }


    /**
     * Walks shapes from last to first, descending into child shapes; the first time a master part
     * index is seen it creates a master link with the next masterRelId, records it in allMasters
     * and adds it to masterData, and later shapes with that master add nothing.
     */
    private void collectMasterRelationships(
        ArrayList masterData,
        ShapeCollection shapes,
        HashMap allMasters,
        HyperlinkInfo masterLink) 
    {
        if (shapes == null)
        {
            return;
        }

        // Reverse order means ids follow shapes backwards: if shape 0 uses master A and shape 1
        // uses master B, B gets the lower id.
        for (int i = (shapes.getCount() - 1); i >= 0; i--)
        {
            Shape shape = shapes.get(i);
            if (shape.getMaster() != null)
            {
                if (allMasters.containsKey(shape.getMaster().getPartIndex()))
                {
                	collectMasterRelationships(masterData, shape.getShapes(), allMasters, masterLink);
                    continue;
                }
                // The target uses part index + 1, matching the file names produced by
                // writeMasterParts.
                masterLink = new HyperlinkInfo("rId" + this.masterRelId, "http://schemas.microsoft.com/visio/2010/relationships/master", "../masters/master" + (shape.getMaster().getPartIndex() + 1) + ".xml", null);
                this.masterRelId++;
                allMasters.put(shape.getMaster().getPartIndex(), masterLink);
                CollectionUtils.addAndGetIndex(masterData, masterLink);
            }
            else
            {
            	collectMasterRelationships(masterData, shape.getShapes(), allMasters, masterLink);
            }
            collectMasterRelationships(masterData, shape.getShapes(), allMasters, masterLink);
        }

    }

    
    /**
     * Writes the list as the relationship part of partName by appending ".rels"; callers pass the
     * embedding or ActiveX path returned by the object writers.
     */
    private void writeRelationshipsPart(ArrayList data, String partName) throws Exception
	{
        XmlWriter writer = XmlPartFactory.createPartWriter(partName + ".rels", zipWriter, true);
        RelationshipsWriter.writeRelationships(writer, data);
        writer.beginSection();
	}

	
    private void writeValidation() throws Exception
	{
    	String partName = "visio/validation.xml";
		// No validation part when the diagram has no validation data or it is empty.
		if (diagram.getValidation() == null || diagram.getValidation().isEmpty()) return;
		
		XmlWriter writer = XmlPartFactory.createPartWriter(partName, zipWriter, true);
		new ValidationWriter(diagram.getValidation()).write(writer);
        writer.beginSection();
	}


    private void writeVbaProject() throws Exception 
    {
        VbaProject project = diagram.vbaProject;
        if (project == null)
            return;
        // Nothing is written when the project has no modules, no streams, no project text and the
        // diagram has no ribbon XML.
        if (project.getModules().getCount() == 0 && project.getStreams().getCount() ==0 && 
        	(project.projectText == null || project.projectText.length() == 0) && (diagram.getRibbonX() == null || diagram.getRibbonX().length() == 0)) {
        	return;
        }		
        
        ArrayList relData= new ArrayList();

        byte[] data;
        // Local numbering for vbaProject.bin.rels: signatures present get rId1 and rId2 in the
        // order checked below.
        int relId = 1;
        DiagramModel oStream = null;
        oStream = project.save((CompoundStreamWriter)null);
        // A null stream from save means no project part and no signature parts.
        if (oStream == null) 
        	return;
        data = ByteUtil.readAllBytes(oStream);
        String partName = "visio/vbaProject.bin";
        writePart(this.zipWriter, partName, data, 0, data.length);
        byte[] vbaSignature = project.getSignature();
        if (vbaSignature != null && vbaSignature.length > 0)
        {
        	partName = "visio/vbaProjectSignature.bin";
            writePart(this.zipWriter, partName, vbaSignature, 0, vbaSignature.length);
            HyperlinkInfo link= new HyperlinkInfo("rId" + (relId++), "http://schemas.microsoft.com/office/2006/relationships/vbaProjectSignature", "vbaProjectSignature.bin", null);
            CollectionUtils.addAndGetIndex(relData, link);
        }
        byte[] vbaSignatureAgile = project.signatureAgile;
        if (vbaSignatureAgile != null && vbaSignatureAgile.length > 0)
        {
        	partName = "visio/vbaProjectSignatureAgile.bin";
            writePart(this.zipWriter, partName, vbaSignatureAgile, 0, vbaSignatureAgile.length);
            HyperlinkInfo link= new HyperlinkInfo("rId" + (relId++), "http://schemas.microsoft.com/office/2014/relationships/vbaProjectSignatureAgile", "vbaProjectSignatureAgile.bin", null);
            CollectionUtils.addAndGetIndex(relData, link);
        }
        // The relationship part exists only if at least one signature was written.
        if (relData.size() > 0) writeVbaRelationships(relData);
    }

    private void writeVbaRelationships(ArrayList relationships) throws Exception 
    {
        XmlWriter writer = XmlPartFactory.createPartWriter("visio/_rels/vbaProject.bin.rels", zipWriter, true);
        RelationshipsWriter.writeRelationships(writer, relationships);
        writer.beginSection();
    }

    /**
     * Writes one embedded object found in a master and adds its link to that master's relationship
     * list; the caller advances nextRelId afterwards. Returns the path to which the caller appends
     * ".rels", e.g. nextRelId 4 with extension .xlsx writes visio/embeddings/OleObject4.xlsx and
     * returns visio/embeddings/_rels/OleObject4.xlsx.
     */
    private String writeMasterOleObject(Master master, Shape shape, HyperlinkInfo masterLink) throws Exception
	{
        // The extension comes from the resolved file format, with ".bin" as fallback; the checks
        // below force ".bin" for certain format codes and object-type flags.
        String extension = FileFormatUtil.getExtension(shape.getForeignData().getResolvedFileFormatType(), ".bin");

        if (shape.getForeignData().getResolvedFileFormatType() == 0x16 || (shape.getForeignData().getObjectType() & 0x100) != 0 || shape.getForeignData().storedAsBinary)
        {
            extension = ".bin";
        }
		else if (shape.getForeignData().getResolvedFileFormatType() == 0x1c && (shape.getForeignData().getObjectType() & 0x4000) != 0)
        {
            extension = ".bin";
        }
        
		String oleObjectId = "OleObject" + nextRelId;
        String oleObjectPath = "visio/embeddings/" + oleObjectId + extension; 
        HyperlinkInfo oleObjectLink;

		// These package extensions get a package relationship; every other extension gets an OLE
		// object relationship.
		if (".xlsx".equals(extension) || ".docx".equals(extension) || ".vsdx".equals(extension) || ".sldx".equals(extension) || ".pptx".equals(extension))
        {
            oleObjectLink = new HyperlinkInfo("rId" + nextRelId, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/package", "../embeddings/" + oleObjectId + extension, null);
        }
        else
        {
            oleObjectLink = new HyperlinkInfo("rId" + nextRelId, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject", "../embeddings/" + oleObjectId + extension, null);
        }

        String relData = "visio/embeddings/_rels/" + oleObjectId + extension;

		// Raw data takes precedence over the value; when both are null no part is written, but the
		// link and id are still recorded.
		if (shape.getForeignData().rawData != null)
        {
            writePart(zipWriter,oleObjectPath, shape.getForeignData().rawData, 0, shape.getForeignData().rawData.length);
        }
        else if (shape.getForeignData().getValue() != null)
        {
            writePart(zipWriter,oleObjectPath, shape.getForeignData().getValue(),  0, shape.getForeignData().getValue().length);
        }
        // Stores the id on the foreign data, which carries it to other writers for the shape.
        shape.getForeignData().setRelId("rId" + nextRelId);

        CollectionUtils.addAndGetIndex(master.getRelationshipList(), oleObjectLink);
        return relData;
	}
    /**
     * Page-side counterpart of writeMasterOleObject: same extension choice, part path and returned
     * path, but the link goes into documentRelationships and so appears in every page's
     * relationship part.
     */
    private String writeOleObject(Shape shape, HyperlinkInfo masterLink) throws Exception
	{
        String extension = FileFormatUtil.getExtension(shape.getForeignData().getResolvedFileFormatType(), ".bin");

        if (shape.getForeignData().getResolvedFileFormatType() == 0x16 || (shape.getForeignData().getObjectType() & 0x100) != 0 || shape.getForeignData().storedAsBinary)
        {
            extension = ".bin";
        }
		else if (shape.getForeignData().getResolvedFileFormatType() == 0x1c && (shape.getForeignData().getObjectType() & 0x4000) != 0)
        {
            extension = ".bin";
        }
        String oleObjectId = "OleObject" + nextRelId;
        String oleObjectPath = "visio/embeddings/" + oleObjectId + extension; 

        HyperlinkInfo oleObjectLink;
        // Relative to the folder of the relationship part's source, one level below visio/.
        String targetPath = "../embeddings/" + oleObjectId + extension;
		if (".xlsx".equals(extension) || ".docx".equals(extension) || ".vsdx".equals(extension) || ".sldx".equals(extension) || ".pptx".equals(extension))
        {
            oleObjectLink = new HyperlinkInfo("rId" + nextRelId, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/package", targetPath, null);
        }
        else
        {
            oleObjectLink = new HyperlinkInfo("rId" + nextRelId, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject",targetPath, null);
        }

        String relData = "visio/embeddings/_rels/" + oleObjectId + extension;
		if (shape.getForeignData().rawData != null)
        {
            writePart(zipWriter, oleObjectPath, shape.getForeignData().rawData, 0, shape.getForeignData().rawData.length);
        }
        else if (shape.getForeignData().getValue() != null)
        {
            writePart(zipWriter, oleObjectPath, shape.getForeignData().getValue(),  0, shape.getForeignData().getValue().length);
        }
        shape.getForeignData().setRelId("rId" + nextRelId);
        CollectionUtils.addAndGetIndex(documentRelationships, oleObjectLink);
        return relData;
	}

    /**
     * Recursively writes images and embedded objects for a page shape and its children, creating
     * links and advancing nextRelId once for each new image or object.
     */
    private void writeShapeImages(Shape shape) throws Exception 
    {
        if ((shape.getForeignData() != null)  && shape.getForeignData().getImageData() != null)
        {
            HyperlinkInfo link = null;
            // Default target built from nextRelId and the image data; the loop below replaces it
            // with the last key of the image link targets, if any.
            String imagePath = UriEncoder.buildPartPath("../media/image", nextRelId, shape.getForeignData().getImageData());
            shape.getForeignData().setRelId("rId" + nextRelId);
            Iterator it= shape.getForeignData().getImageLinkTargets().keySet().iterator();
            while (it.hasNext())
            {
               imagePath= (String)it.next();
            }
            // A path already written reuses its first id, and no new part or link is created.
            if (this.imagePaths.containsKey(imagePath))
            {
                shape.getForeignData().setRelId((String)this.imagePaths.get(imagePath));
                return;
            }
            this.imagePaths.put(imagePath, shape.getForeignData().getRelId());
            if(!imageShapes.containsKey( shape.getForeignData().getRelId() ))
            {
                String relData=null;
               
                // With an empty path nothing is written and the counter is not advanced, although
                // the path and id are already recorded above.
                if (imagePath.length() > 0)
                {
                    // For this foreign type the image is the preview of an embedded object: the
                    // object binary is written first, then a relationship part for that object
                    // pointing to the image.
                    if (shape.getForeignData().getForeignType() == 0x4)
                    {
                        String headerExtension = "";
                        String headerData = "";
                        String objectPath = "";
                        // Treated as an ActiveX control only when the object-type flag is set and
                        // the type name contains "activeX"; otherwise it is stored as an OLE
                        // object.
                        if ((shape.getForeignData().getObjectType() & 0x400) != 0 && shape.getForeignData().typeName != null && shape.getForeignData().typeName.indexOf("activeX") != -1)
                        {
                            String extension = FileFormatUtil.getExtension(shape.getForeignData().getResolvedFileFormatType(), ".bin");
                            String activeXId = "activeX" + nextRelId;
                            String activeXPath = "visio/activeX/" + activeXId + extension;
                            String targetPath = "../activeX/" + activeXId + extension;
                            relData = "visio/activeX/_rels/" + activeXId + extension;
                            HyperlinkInfo activeXLink;
                            activeXLink = new HyperlinkInfo("rId" + nextRelId, "http://schemas.microsoft.com/office/2006/relationships/activeXControlBinary", targetPath, null);
                          
                        	byte[] activeXData = shape.getActiveXControl().getData();
                            if(activeXData != null)
                            {
                            	writePart(zipWriter, activeXPath, activeXData,0, activeXData.length);
                            }
                            CollectionUtils.addAndGetIndex(this.documentRelationships, activeXLink);
                        }
                        else
                        {
                            relData = writeOleObject(shape, link);
                        }
                        // The image link reuses the same number as the object, since nextRelId has
                        // not advanced yet.
                        HyperlinkInfo imageLink = new HyperlinkInfo("rId" + this.nextRelId, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", imagePath, null);
                        CollectionUtils.addAndGetIndex(documentRelationships, imagePath);
                        ArrayList data = new ArrayList();
                        CollectionUtils.addAndGetIndex(data, imageLink);
                        // Produces relData + ".rels", e.g.
                        // visio/embeddings/_rels/OleObject4.bin.rels.
                        writeRelationshipsPart(data, relData);
                    }
                    else
                    {
                        HyperlinkInfo imageLink = new HyperlinkInfo("rId" + this.nextRelId, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", imagePath, null);
                        CollectionUtils.addAndGetIndex(this.documentRelationships, imageLink);
                    }
                    this.imageShapes.put(shape.getForeignData().getRelId(), shape);
                    writeImagePart(shape, this.nextRelId);
                    // Advanced only after the image part is written, so the image file number
                    // equals the id just used.
                    this.nextRelId++;
                }
            }
        }
        else if ((shape.getForeignData() != null) && (shape.getForeignData().getObjectData() != null))
        {
            String relData = writeOleObject(shape, new HyperlinkInfo());
            this.nextRelId++;
        }
        // Children are processed after their parent, so a parent's ids come before its children's.
        if (shape.getShapes() != null)
        {
            Iterator iterator=shape.getShapes().iterator();
            while (iterator.hasNext())
            {
            	writeShapeImages((Shape)iterator.next());
            }
        }
    }

    /**
     * Master counterpart of writeShapeImages: links go into the master's own relationship list,
     * and images already written for an earlier shape or page are linked again instead of
     * rewritten.
     */
    private void writeMasterShapeImages(Master master, Shape shape) throws Exception 
    {
        if ((shape.getForeignData() != null) && shape.getForeignData().getImageData() != null)
        {
            HyperlinkInfo link = null;
            String imagePath = UriEncoder.buildPartPath("../media/image", nextRelId, shape.getForeignData().getImageData());
            shape.getForeignData().setRelId("rId" + nextRelId);
            Iterator it= shape.getForeignData().getImageLinkTargets().keySet().iterator();
            while (it.hasNext())
            {
               imagePath= (String)it.next();
            }
			// Unlike the page version, a reused path still adds a link to this master, because
			// each master has its own relationship part; the link carries the id first assigned to
			// that path.
			if (this.imagePaths.containsKey(imagePath))
            {
                shape.getForeignData().setRelId((String)this.imagePaths.get(imagePath));
                HyperlinkInfo imageLink = new HyperlinkInfo(shape.getForeignData().getRelId(), "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", imagePath, null);
                CollectionUtils.addAndGetIndex(master.getRelationshipList(), imageLink);
                return;
            }
            this.imagePaths.put(imagePath, shape.getForeignData().getRelId());
            if (!imageShapes.containsKey( shape.getForeignData().getRelId()))
            {
                String relData=null;
                
                if (imagePath.length() > 0)
                {
                    if (shape.getForeignData().getForeignType() == 0x4)
                    {
                        String headerExtension = "";
                        String headerData = "";
                        String objectPath = "";
                        if ((shape.getForeignData().getObjectType() & 0x400) != 0 && shape.getForeignData().typeName != null && shape.getForeignData().typeName.indexOf("activeX") != -1)
                        {
                            String extension = FileFormatUtil.getExtension(shape.getForeignData().getResolvedFileFormatType(), ".bin");
                            String activeXId = "activeX" + nextRelId;
                            String activeXPath = "visio/activeX/" + activeXId + extension;
                            String targetPath = "../activeX/" + activeXId + extension;
                            relData = "visio/activeX/_rels/" + activeXId + extension;
                            HyperlinkInfo activeXLink;
                            activeXLink = new HyperlinkInfo("rId" + nextRelId, "http://schemas.microsoft.com/office/2006/relationships/activeXControlBinary", targetPath, null);

                            byte[] activeXData = shape.getActiveXControl().getData();
                            if (activeXData != null)
                            {
                            	writePart(zipWriter, activeXPath, activeXData,0, activeXData.length);
                            }
                            CollectionUtils.addAndGetIndex(master.getRelationshipList(),activeXLink);
                        }
                        else
                        {
                            relData = writeMasterOleObject(master, shape, link);
                        }
                        HyperlinkInfo imageLink = new HyperlinkInfo("rId" + nextRelId, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", imagePath, null);
                        CollectionUtils.addAndGetIndex(documentRelationships, imagePath);
                        ArrayList data = new ArrayList();
                        CollectionUtils.addAndGetIndex(data, imageLink);
                        writeRelationshipsPart(data, relData);
                    }
                    else
                    {
                        HyperlinkInfo imageLink = new HyperlinkInfo("rId" + nextRelId, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", imagePath, null);
                        // Plain image links are also kept in masterImageRelationships for the
                        // content-types writer.
                        CollectionUtils.addAndGetIndex(masterImageRelationships, imageLink);
                        CollectionUtils.addAndGetIndex(master.getRelationshipList(),  imageLink);
                    }
                    if (shape.getForeignData().getRelId() != null)
                    {
                    	imageShapes.put(shape.getForeignData().getRelId(), shape);
                    }
                    writeImagePart(shape, nextRelId);
                    nextRelId++;
                }
            }
        }
        else if ((shape.getForeignData() != null) && shape.getForeignData().getObjectData() != null)
        {
            String relData = writeMasterOleObject(master, shape, new HyperlinkInfo());
            nextRelId++;
        }
        if (shape.getShapes() != null)
        {
        	Iterator iterator=shape.getShapes().iterator();
            while (iterator.hasNext())
            writeMasterShapeImages(master, (Shape)iterator.next());
        }
    }

	private void collectImages() throws Exception {
    	// Restart numbering so ids and file names begin at 1 for each save.
    	this.nextRelId = 1;
        for (int i = 0; i < diagram.getPages().getCount(); i++)
        {
            Iterator iterator=diagram.getPages().get(i).getShapes().iterator();
            while(iterator.hasNext()) 
              writeShapeImages((Shape)iterator.next());
            
        }
        // Masters are handled after pages, so page images take the lowest ids, and a master image
        // with a path already used on a page reuses that id and part.
        for (int i = 0; i < diagram.getMasters().getCount(); i++)
        {
        	final Master master =diagram.getMasters().get(i);
            
            // Cleared so links from an earlier save are not carried over.
            master.getRelationshipList().clear();

            Iterator iterator=master.getShapes().iterator();
            while(iterator.hasNext()) 
            	writeMasterShapeImages( master,(Shape)iterator.next());
            
        }
	}


    /**
     * Writes one image's bytes. The default name uses imageId and the extension detected from the
     * data; if link targets exist, the last one replaces it by swapping its leading ".." for
     * "visio", so ../media/image2.png becomes visio/media/image2.png.
     */
    private void writeImagePart(Shape shape, int imageId) throws Exception
	{
        String imagePath = "visio/media/image" + imageId + "." + ImageUtils.getFormatExtension(ImageUtils.getFormatCodeFromBytes(shape.getForeignData().getImageData()));
        Iterator it= shape.getForeignData().getImageLinkTargets().keySet().iterator();
        while (it.hasNext())
        {
        	String imageSourcePath= (String)it.next();
            imagePath = "visio" + imageSourcePath.substring(2);
        }
        writePart(this.zipWriter, imagePath, shape.getForeignData().getImageData(), 0,  shape.getForeignData().getImageData().length);
	}
    /**
     * Writes one part into the package.
     */
	static void writePart(
    		ZipWriter zipWriter,
            String partName,
            byte[] partvalue,
            int offset,
            int count) throws Exception 
    {
        // Each call adds one entry stamped with the current time, containing count bytes of
        // partvalue from offset.
        ZipEntry entry = zipWriter.createEntry(partName);
        entry.setLastModified(DateTime.getNow());
        zipWriter.putNextEntry(entry);
        zipWriter.write(partvalue, offset, count);
        zipWriter.closeEntry();
    }

    /**
     * Writes the masters index relationship part, then one relationship part per master that has
     * links.
     */
    private void writeMastersRelationships() throws Exception 
    {
        XmlWriter writer = XmlPartFactory.createPartWriter("visio/masters/_rels/masters.xml.rels", zipWriter, true);
        RelationshipsWriter.writeMasterRelationships(diagram.getMasters(), writer);
        writer.beginSection();

        Iterator iterator = diagram.getMasters().iterator();
        while (iterator.hasNext())
        {
            writeMasterRelationships((Master)iterator.next());
        }
    }

    private void writeMasterRelationships(Master master) throws Exception 
    {
        // Masters without links get no relationship part at all.
        if (master.getRelationshipList().size() == 0)
        {
            return;
        }
        XmlWriter writer = XmlPartFactory.createPartWriter("visio/masters/_rels/master" + (master.getPartIndex() + 1) + ".xml.rels", zipWriter, true);
        RelationshipsWriter.writeRelationships(writer, master.getRelationshipList());
        writer.beginSection();
    }

    private void writeDocumentRelationships() throws Exception
	{
        XmlWriter writer = XmlPartFactory.createPartWriter("visio/_rels/document.xml.rels", zipWriter, true);
        RelationshipsWriter.writeDocumentRelationships(diagram, writer);
        writer.beginSection();
	}

    private void writeContentTypes(ArrayList relationships) throws Exception
	{
    	diagram.notifyMonitor();

		XmlWriter writer = XmlPartFactory.createPartWriter("[Content_Types].xml", zipWriter, true);
       
		// The writer receives both the page-side and master-side image relationship lists along
		// with the write options.
		new DiagramContentTypesWriter(diagram, writer,relationships,this.writeOptions, masterImageRelationships).writeContentTypes();
        writer.beginSection();
	}


	private void writeMasters() throws Exception
	{
		diagram.notifyMonitor();
		
		XmlWriter writer = XmlPartFactory.createPartWriter("visio/masters/masters.xml", zipWriter, true);
		// Only called when at least one master exists.
		new MastersWriter(diagram.getMasters(), writer).write();
		writer.beginSection();
	}


	private void writeComments() throws Exception
	{
		// Stops at the first page with annotations; without any, no comments part is written.
		boolean anyComments = false;
		for (Page page : diagram.getPages())
		{
			if (page.getPageSheet().getAnnotations().getCount() > 0) 
			{
				anyComments = true;
				break;
			}
		}
		if (anyComments)
		{
			XmlWriter writer = XmlPartFactory.createPartWriter("visio/comments.xml", zipWriter, true);
			new CommentsWriter(diagram, writer).write();
			writer.beginSection();
		}
	}

	
	private void writeThemes() throws Exception 
    {
        int themeIndex = 1;

        for (Iterator iterator = diagram.getDataContext().iterator(); iterator.hasNext();)
        {
			ThemeHolder theme = (ThemeHolder)iterator.next();
			// Themes without XML are skipped and not counted, so names stay consecutive: holders
			// A, one without XML, then B give theme1.xml and theme2.xml.
			if(theme.themeXml == null) continue;
			XmlWriter writer = XmlPartFactory.createPartWriter("visio/theme/theme" + themeIndex + ".xml", zipWriter, true);
			themeIndex++;
			new ContentExporter(theme).write(writer);
			writer.beginSection();
        }
    }

	
    private void writeWindows() throws Exception 
    {
    	diagram.notifyMonitor();
		
		XmlWriter writer = XmlPartFactory.createPartWriter("visio/windows.xml", zipWriter, true);
		new WindowsWriter(diagram.getWindows()).writeWindows(writer);
		writer.beginSection();
    }


	private void writeDataConnections() throws Exception 
    {
		XmlWriter writer = XmlPartFactory.createPartWriter("visio/data/connections.xml", zipWriter, true);
		new DataConnectionsWriter(diagram.getDataConnections(), writer).write();
		writer.beginSection();
	}

	
    private void writeMasterParts() throws Exception 
    {
        for (int n = 0; n < diagram.getMasters().getCount(); n++)
        {
            Master master = diagram.getMasters().get(n);
			// Named by part index + 1, matching the page and master relationship targets.
			XmlWriter writer = XmlPartFactory.createPartWriter("visio/masters/master" + (master.getPartIndex() + 1) + ".xml", zipWriter, true);
			new MasterContentsWriter(master, writer).write();
			writer.beginSection();
        }
    }


    private void writeThumbnail() throws Exception
	{
        String partName = "docProps/thumbnail.emf";
        // The preview picture bytes are stored directly, without an XML writer, and only when
        // present.
        if (diagram.getDocumentProps().getPreviewPicture() == null) return;
        ZipEntry entry = zipWriter.createEntry(partName);
        entry.setLastModified(DateTime.getNow());
        zipWriter.putNextEntry(entry);
        zipWriter.write(diagram.getDocumentProps().getPreviewPicture(), 0, diagram.getDocumentProps().getPreviewPicture().length);
        zipWriter.closeEntry();
	}


    private void writeAppProperties() throws Exception 
    {
        XmlWriter writer = XmlPartFactory.createPartWriter("docProps/app.xml", zipWriter, true);
        new DocPropsWriter(diagram, writer).writeAppProps();
        writer.beginSection();
    }

    private void writeCoreProperties() throws Exception
 	{
        XmlWriter writer = XmlPartFactory.createPartWriter("docProps/core.xml", zipWriter, true);
        new DiagramCorePropertiesWriter(diagram, writer).writeCoreProperties();
        writer.beginSection();
    }


	private void writeCustomProperties() throws Exception 
    {
		XmlWriter writer = XmlPartFactory.createPartWriter("docProps/custom.xml", zipWriter, true);
		new CustomPropsWriter(diagram, writer).write();
		writer.beginSection();
    }


	private void writePageParts() throws Exception 
    {

        String relId = "";
        // One part per page, numbered by page index + 1 like its relationship part.
        for (Page page : diagram.getPages())
        {
			XmlWriter writer = XmlPartFactory.createPartWriter("visio/pages/page" + (page.getIndex() + 1) + ".xml", zipWriter, true);
			new PageWriter(diagram, page, writer).write();
			writer.beginSection();
        }
    }


	private void writeRecordSetsRelationships() throws Exception 
    {
        XmlWriter writer = XmlPartFactory.createPartWriter("visio/data/_rels/recordsets.xml.rels", zipWriter, true);
        RelationshipsWriter.writeRecordSetRelationships(diagram.getDataRecordSets(), writer);
        writer.beginSection();
    }

	

    private void writeRecordSets() throws Exception 
    {
        String path = "";
        // Each record set's ADO data is written as raw text.
        for(DataRecordSet recordSet : diagram.getDataRecordSets()) {
            if (recordSet.getRelId() != null)
            {
                // Names come from the relationship id without its "rId" prefix, so rId5 gives
                // recordset5.xml.
                path = "visio/data/recordset" + recordSet.getRelId().substring(3) + ".xml";
            }
            else
            {
                // Without a relationship id, the ID is read as unsigned 32-bit, so -1 gives
                // recordset4294967295.xml.
                path = "visio/data/recordset" + (recordSet.getID() & 0xffffffffL) + ".xml";
            }
            XmlWriter writer = XmlPartFactory.createPartWriter(path, zipWriter, true);
            writer.writeRaw(recordSet.getADOData());
            writer.beginSection();
        }
    }


	private void writeRecordSetsIndex() throws Exception 
    {
        XmlWriter writer = XmlPartFactory.createPartWriter("visio/data/recordsets.xml", zipWriter, true);
        new DataRecordSetsWriter(diagram.getDataRecordSets(), writer).write();
        writer.beginSection();
    }


	private void writeSolutionsRelationships() throws Exception 
    {
        XmlWriter writer = XmlPartFactory.createPartWriter("visio/solutions/_rels/solutions.xml.rels", zipWriter, true);
        RelationshipsWriter.writeSolutionRelationships(diagram.getSolutionXMLs(), writer);
        writer.beginSection();
    }


	private void writeSolutions() throws Exception 
    {
        String path = "";
        for (SolutionXML solution : diagram.getSolutionXMLs())
        {
            if (solution.getRelId() != null)
            {
                // rId3 gives solution3.xml; without an id, part index + 1 is used instead.
                path = "visio/solutions/solution" + solution.getRelId().substring(3) + ".xml";
            }
            else
            {
                path = "visio/solutions/solution" + (solution.getPartIndex() + 1) + ".xml";
            }
            XmlWriter writer = XmlPartFactory.createPartWriter(path, zipWriter, true);
            new SolutionXmlWriter(diagram, solution, writer).writeSolution();
            writer.beginSection();
        }
    }


	private void writeSolutionsIndex() throws Exception 
    {
        XmlWriter writer = XmlPartFactory.createPartWriter("visio/solutions/solutions.xml", zipWriter, true);
        new SolutionsWriter(diagram, writer).writeSolutions();
        writer.beginSection();
    }


	private void writePagesIndex() throws Exception
	{
		diagram.notifyMonitor();
		
		XmlWriter writer = XmlPartFactory.createPartWriter("visio/pages/pages.xml", zipWriter, true);
		new PagesXmlWriter(diagram, writer).writeDocument();
		writer.beginSection();
	}


	private void writeDocument() throws Exception
	{
		XmlWriter writer = XmlPartFactory.createPartWriter("visio/document.xml", zipWriter, true);
		new DocumentXmlWriter(diagram, writer).writeDocument();
		writer.beginSection();
	}


     private void writeRootRelationships() throws Exception 
    {
    	// The package-level relationship part at the archive root.
    	XmlWriter writer = XmlPartFactory.createPartWriter("_rels/.rels", zipWriter, true);
        RelationshipsWriter.writePackageRelationships(diagram, writer);
        writer.beginSection();
    }


     // Relationship parts of the source package are not copied.
     private void copyRelsPart(String sourceName, String destinationName)
     {
         if (this.sourceArchive == null) return;
     }
    
    private void copySourcePartsByPrefix(String prefix) throws Exception 
    {
    	copySourcePartsWithOptions(prefix, prefix, true);
    }

	private void copySourcePartsWithOptions(String prefix, String destinationName, boolean ignoreSuffix) throws Exception
	{
		copySourceParts(prefix, destinationName, ignoreSuffix, null);
	}
    
	/**
	 * With ignoreSuffix, copies every entry whose name starts with prefix under its own name;
	 * otherwise only an entry named exactly prefix, written as destinationName. Entries containing
	 * ignoreSuffix2 and directories are skipped, and .rels destinations go to copyRelsPart.
	 */
	private void copySourceParts(String prefix, String destinationName, boolean ignoreSuffix, String ignoreSuffix2) throws Exception
    {
        if (this.sourceArchive == null) return;

        for (ZipEntry entry: (Iterable<ZipEntry>) sourceArchive)
        {
            // && binds tighter than ||, so this reads: exact mode and a different name, or prefix
            // mode and a name without the prefix.
            if (!ignoreSuffix && !CharRepeater.stringEquals(entry.getName(), prefix) || (ignoreSuffix && !entry.getName().startsWith(prefix)))
            {
                continue;
            }
            if (ignoreSuffix2 != null && entry.getName().indexOf(ignoreSuffix2) != -1) continue;
            // In prefix mode each copied entry keeps its source name.
            if (ignoreSuffix) destinationName = entry.getName();

			if(entry.isDirectory()) continue;
            if (destinationName.endsWith(".rels"))
            {
                copyRelsPart(entry.getName(), destinationName);
            }
            else
            {
                copySourceEntry(entry, destinationName);
            }
        }

    }
    
    /**
     * Streams one source entry into a new output entry, stamped with the current time, in
     * 1024-byte chunks until read returns zero or less.
     */
    private void copySourceEntry(ZipEntry srcentry, String destinationName) throws Exception
    {
        int attempt = 0;

        ZipEntry entry = this.zipWriter.createEntry(destinationName);
        entry.setLastModified(DateTime.getNow());
        this.zipWriter.putNextEntry(entry);
        int n = 0;
        byte[] buffer = new byte[1024];
        DiagramModel input = sourceArchive.openEntry(srcentry);

        do
        {
            n = input.read(buffer, 0, buffer.length);
            zipWriter.write(buffer, 0, n);
        } while (n > 0);
        input.close();
        zipWriter.closeEntry();
  
    }
      
   
    private void openSourceArchive() throws Exception {
        // Source archive available only when the diagram was loaded with a cache holding one.
        if (diagram.cache != null && diagram.cache.sourceArchiveLoader != null)
            sourceArchive = diagram.cache.sourceArchiveLoader.archive;
        // Every part writer depends on this writer existing.
        this.zipWriter = new ZipWriter(this.outputStream);
        zipWriter.setCompressionMethod(2);
        zipWriter.setCompressionLevel(0);
    }
}
