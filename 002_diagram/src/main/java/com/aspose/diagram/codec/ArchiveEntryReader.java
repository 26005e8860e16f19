package com.aspose.diagram.codec;

import com.aspose.diagram.common.zip.ZipArchive;
import com.aspose.diagram.common.zip.ZipEntry;
import com.aspose.diagram.runtime.system.io.DiagramModel;

import java.util.Iterator;

/**
 * Utility class for reading zip entries.
 */
public class ArchiveEntryReader
{

/**
 * current is null until moveNext first returns true, and keeps the last entry once the iterator is
 * exhausted.
 */
private Iterator entries;

private ZipArchive archive;

private ZipEntry current;

/// <summary>
/// Creates new instance of the reader.
/// </summary>
/// <param name="stream">The Zip archive input stream.</param>
public ArchiveEntryReader(DiagramModel stream) throws Exception {
	archive = ZipArchive.open(stream);
	entries = archive.iterator();
}

/// <summary>
/// Moves reader to the next entry.
/// </summary>
/// <returns>Returns true if there is next entry otherwise returns false.</returns>
public boolean moveNext()
{
	if (entries == null)
	{
		return false;
	}

	if (entries.hasNext())
	{
		current = (ZipEntry)entries.next();
		return true;
	}

	return false;
}

/// <summary>
/// Gets current entry input stream.
/// </summary>
/// <returns>Returns current entry input stream.</returns>
public DiagramModel getContent() throws Exception {
	// Needs moveNext to have returned true first; before that the current entry is null.
	return archive.getEntryStream(currentEntry());
}

/// <summary>
/// Returns current zip entry.
/// </summary>
/// <returns>The current zip entry.</returns>
private ZipEntry currentEntry()
{
	return current;
}

/**
 * Throws NullPointerException before the first successful moveNext.
 */
public String getName() {
    return currentEntry().getName();
}

}
