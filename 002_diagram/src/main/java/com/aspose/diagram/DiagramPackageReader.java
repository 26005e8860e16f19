/*
 * Reads parts of a zip-based diagram package through a ContentTypesPart built from a file name or
 * a stream. Callers fetch part content or a thumbnail by part name. They can also resolve a part's
 * relationships, by type or by ID, into part names resolved against that part. Images and embedded
 * objects reachable from a relationship are collected into a map of ForeignDataCache entries.
 * collectRelatedParts recurses into embedded documents so that their images are gathered under the
 * relationship that points at the embedded part.
 */
package com.aspose.diagram;

import com.aspose.diagram.pdf.ByteUtil;
import com.aspose.diagram.pdf.ContentTypesPart;
import com.aspose.diagram.pdf.NamedItemCollection;
import com.aspose.diagram.pdf.PackagePart;
import com.aspose.diagram.pdf.PackageRelationship;
import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;

import java.util.HashMap;
import java.util.Iterator;

class DiagramPackageReader
{
    /**
     * Every lookup goes through this package, which either constructor sets once.
     */
    private ContentTypesPart pkg;

    public DiagramPackageReader(String filename) throws Exception
    {
        pkg = new ContentTypesPart(filename);
    }

    public DiagramPackageReader(DiagramModel stream) throws Exception
    {
        pkg = new ContentTypesPart(stream);
    }

    /**
     * True when the stream starts with the signature of a zip archive ("PK" 3 4). Reads from the
     * start; the caller positions the stream again before loading.
     */
    public static boolean isPackage(DiagramModel stream) throws Exception
    {
        byte[] signature = new byte[4];
        stream.seek(0L, 0);
        // A stream shorter than four bytes returns a smaller count, and the check rejects that
        // before any bytes are compared.
        int count = stream.read(signature, 0, 4);
        return count == 4 && signature[0] == 0x50 && signature[1] == 0x4B && signature[2] == 3 && signature[3] == 4;
    }

    /**
     * Returns an empty array rather than null when the package has no thumbnail part, so callers
     * can test the length.
     */
    public byte[] getThumbnail() throws Exception
    {
        PackagePart part = pkg.getPart("/docProps/thumbnail.emf");
        if(part != null)
            return ByteUtil.readAllBytes(part.getContent());
        else
            return new byte[0];
    }

    public DiagramModel getPartData(String partName)
    {
        PackagePart part = pkg.getPart(partName);
        if(part != null)
            return part.getContent();
        else
            return null;
    }

    /**
     * Returns the target of the first relationship of the named part whose type matches, resolved
     * against that part's name; returns null when none match.
     */
    public String getRelationshipTargetByType(String partName, String relType)
    {
        PackagePart from = pkg.getPart(partName);
        PackageRelationship rel;
        for(Iterator iterator = from.getRelationships().iterator(); iterator.hasNext();)
        {
            rel = (PackageRelationship)iterator.next();
            if(CharRepeater.areEqual(rel.getType(), relType))
                return ContentTypesPart.resolve(from.getPartName(), rel.getTarget());
        }

        return null;
    }

    /**
     * Runs the same search as getRelationshipTargetByType but matches on relationship ID; r is
     * never reassigned, so a miss returns null.
     */
    public String getRelationshipTargetById(String partName, String relId)
    {
        String r = null;
        PackagePart part = pkg.getPart(partName);
        PackageRelationship rel;
        for(Iterator iterator = part.getRelationships().iterator(); iterator.hasNext();)
        {
            rel = (PackageRelationship)iterator.next();
            if(CharRepeater.areEqual(rel.getId(), relId))
                return ContentTypesPart.resolve(part.getPartName(), rel.getTarget());
        }

        return r;
    }

    /**
     * Returns null when the part does not exist. Otherwise it returns a map, possibly empty, from
     * relationship IDs to ForeignDataCache entries, filled for each relationship of the part whose
     * ID equals relId.
     */
    public HashMap getRelatedImages(String partName, String relId) throws Exception
    {
        PackagePart part;
        PackageRelationship rel;
        HashMap result;
        result = new HashMap();
        part = pkg.getPart(partName);
        if(part == null)
            return null;
        for(Iterator iterator = part.getRelationships().iterator(); iterator.hasNext();)
        {
            rel = (PackageRelationship)iterator.next();
            if(CharRepeater.areEqual(rel.getId(), relId))
                collectRelatedParts(part, rel, result, null, false);
        }

        return result;
    }

    /**
     * Follows rel from source to its target part, then walks that part's own relationships. Image
     * parts fill the current cache's image data. Embedded-object parts get a fresh cache and a
     * recursive call with isReferenced set.
     */
    private void collectRelatedParts(PackagePart source, PackageRelationship rel, HashMap result, ForeignDataCache cache, boolean isReferenced) throws Exception
    {
        String src = ContentTypesPart.resolve(source.getPartName(), rel.getTarget());
        PackagePart part = pkg.getPart(src);
        if(part == null)
            return;
        // This is the leaf case of the recursion: an embedded part with no relationships of its
        // own is still recorded under the ID of the relationship that reached it.
        if(part.getRelationships().getCount() == 0 && cache != null && result != null)
            result.put(rel.getId(), cache);
        PackageRelationship rel1;
        for(Iterator iterator = part.getRelationships().iterator(); iterator.hasNext();)
        {
            rel1 = (PackageRelationship)iterator.next();
            // The cache is created lazily and reset to null after each stored entry, so each image
            // or embedded object gets its own cache.
            if(cache == null)
                cache = new ForeignDataCache();
            String path = ContentTypesPart.resolve(part.getPartName(), rel1.getTarget());
            PackagePart relatedPart = pkg.getPart(path);
            // Parts whose content type is in neither list below are skipped.
            if(relatedPart != null)
                if("image/bmp".equals(relatedPart.getContentType()) || "image/tiff".equals(relatedPart.getContentType()) || "image/x-emf".equals(relatedPart.getContentType()) || "image/gif".equals(relatedPart.getContentType()) || "image/jpeg".equals(relatedPart.getContentType()) || "image/png".equals(relatedPart.getContentType()) || "image/x-wmf".equals(relatedPart.getContentType()))
                {
                    if(result == null)
                        result = new HashMap();
                    if(cache.foreignData == null)
                        cache.foreignData = new ForeignData();
                    cache.foreignData.setImageData(ByteUtil.readAllBytes(relatedPart.getContent()));
                    // The image data object is registered under the relationship's target string
                    // and points at itself.
                    cache.foreignData.getImageLinkTargets().put(rel1.getTarget(), cache.foreignData);
                    // The image relationship's own ID is the key only when that ID is new, the
                    // call is not inside an embedded object, and the containing part is not one of
                    // the listed document types. Otherwise the outer rel's ID is used, so images
                    // of an embedded part share its entry.
                    if(!result.containsKey(rel1.getId()) && !isReferenced && !"application/msword".equals(part.getContentType()) && !"application/vnd.openxmlformats-officedocument.wordprocessingml.document".equals(part.getContentType()) && !"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet".equals(part.getContentType()) && !"application/vnd.ms-excel".equals(part.getContentType()) && !"application/vnd.visio".equals(part.getContentType()) && !"application/vnd.ms-visio.drawing".equals(part.getContentType()) && !"application/vnd.ms-office.activeX".equals(part.getContentType()) && !"application/vnd.openxmlformats-officedocument.presentationml.slide".equals(part.getContentType()))
                        result.put(rel1.getId(), cache);
                    else
                        result.put(rel.getId(), cache);
                    // Clearing the cache makes the next image start a new one instead of
                    // overwriting this one's image data.
                    cache = null;
                } else
                if("application/vnd.openxmlformats-officedocument.oleObject".equals(relatedPart.getContentType()) || "application/msword".equals(relatedPart.getContentType()) || "application/vnd.openxmlformats-officedocument.wordprocessingml.document".equals(relatedPart.getContentType()) || "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet".equals(relatedPart.getContentType()) || "application/vnd.ms-excel".equals(relatedPart.getContentType()) || "application/vnd.visio".equals(relatedPart.getContentType()) || "application/vnd.ms-visio.drawing".equals(relatedPart.getContentType()) || "application/vnd.ms-office.activeX".equals(relatedPart.getContentType()) || "application/vnd.openxmlformats-officedocument.presentationml.slide".equals(relatedPart.getContentType()) || "application/vnd.openxmlformats-officedocument.presentationml.presentation".equals(relatedPart.getContentType()))
                {
                    ForeignDataCache embedded = new ForeignDataCache();
                    embedded.foreignData = new ForeignData();
                    embedded.foreignData.setFileFormatType(FileFormatUtil.getFormatTypeByExtension(relatedPart.getDottedName(), 255));
                    // Starts as the package part name; the ".bin" branch below may replace it with
                    // a name read from the stored object.
                    embedded.foreignData.objectSourceFullName = relatedPart.getPartName();
                    embedded.foreignData.setObjectData(relatedPart.getContentBytes().toByteArray());
                    // Only ".bin" parts whose format lookup still yields 255 are opened as
                    // compound storage to look for a stored name.
                    if("bin".equals(relatedPart.getDottedName()) && embedded.foreignData.getResolvedFileFormatType() == 255)
                        try
                        {
                            // Any failure during this parse is swallowed by the catch below, which
                            // leaves objectSourceFullName as the part name.
                            CompoundStreamWriter compound = new CompoundStreamWriter(relatedPart.getContentBytes());
                            ByteArrayStream entry = compound.getRootStorage().getStream("\001Ole");
                            if(entry != null)
                            {
                                // Step over the length-prefixed fields of the stream to reach the stored name
                                int offs = 16;
                                byte entryBuffer[] = entry.toByteArray();
                                // Each length read here is added to the offset. For example, a
                                // value of 10 read at offset 16 moves offs to 26, and the next
                                // step adds 22 to reach 48.
                                offs += ByteReader.toInt32(entryBuffer, offs);
                                offs += 22;
                                int nBlockSize = ByteReader.toInt32(entryBuffer, offs);
                                offs += nBlockSize;
                                offs += 24;
                                nBlockSize = ByteReader.toInt32(entryBuffer, offs + 4);
                                offs += nBlockSize + 8;
                                offs += 22;
                                nBlockSize = ByteReader.toInt32(entryBuffer, offs);
                                offs += nBlockSize + 4;
                                offs += 28;
                                int cbStored = ByteReader.toInt32(entryBuffer, offs);
                                // The long arithmetic keeps offs + 6 + cbStored from overflowing
                                // int, and negative lengths or offsets are rejected, so the copy
                                // stays inside entryBuffer.
                                if(cbStored >= 0 && offs >= 0 && (long)offs + 6L + (long)cbStored <= (long)entryBuffer.length)
                                {
                                    byte nativeData[] = new byte[cbStored];
                                    System.arraycopy(entryBuffer, offs + 6, nativeData, 0, cbStored);
                                    embedded.foreignData.objectSourceFullName = Encoding.getUnicode().getString(nativeData);
                                }
                            }
                        }
                        catch(Exception ex) { }
                    // Recursing with isReferenced true makes images inside the embedded part key
                    // to rel1's ID, and the leaf case stores the embedded cache under that same
                    // ID.
                    collectRelatedParts(part, rel1, result, embedded, true);
                    cache = null;
                }
        }

    }

    /**
     * Filters the collection returned by pkg.getRelationships(), casting each element to
     * PackagePart and comparing content types with CharRepeater.areEqual; returns an empty
     * collection when nothing matches.
     */
    public NamedItemCollection getPartsByContentType(String type)
    {
        NamedItemCollection result = new NamedItemCollection();
        PackagePart part;
        for(Iterator iterator = pkg.getRelationships().iterator(); iterator.hasNext();)
        {
            part = (PackagePart)iterator.next();
            if(CharRepeater.areEqual(part.getContentType(), type))
                result.add(part);
        }

        return result;
    }


}
