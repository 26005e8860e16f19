/*
 * Assigns and records package relationship ids, indexed both by id and by resolved target, so that
 * the same target always gets the same id. Ids generated by getRelationshipId have the form rId
 * followed by a counter. The counter skips ids already taken, including ids added directly through
 * register.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.CharRepeater;

import java.util.Iterator;

public class RelationshipCollection implements Iterable {
	private final String basePath;
	private final CmapEncoding byId;
	private final CmapEncoding byTarget;
	private int nextId = 1;

	public RelationshipCollection(String basePath) {
		this.basePath = basePath;
		byId = new CmapEncoding(true);
		byTarget = new CmapEncoding(false);
	}

	public String getRelationshipId(String type, String target, boolean isExternal) {
		if (isExternal) {
			if (UriUtils.isAbsolute(target)) {
				target = UriUtils.escapeIfNeeded("file:///" + target);
			}
		} else {
			target = RelationshipPart.resolve(basePath, target);
		}

		// First make sure this isn't a duplicate
		PackageRelationship rel = (PackageRelationship)byTarget.get(target);
		// If so then return the existing id
		if (rel != null) {
			return rel.getId();
		}

		// Example: if rId1 was registered explicitly, a new target gets rId2, and nextId moves on
		// to 3.
		String id = CharRepeater.format("rId{0}", new Object[]{nextId});
		while (byId.get(id) != null) {
			nextId++;
			id = CharRepeater.format("rId{0}", new Object[]{nextId});
		}
		nextId++;
		register(id, type, target, isExternal);

		return id;
	}

	public void register(String id, String type, String target, boolean isExternal) {
		PackageRelationship rel = new PackageRelationship(id, type, target, isExternal);
		byId.put(id, rel);
		// A later registration for the same target replaces the byTarget entry, while byId keeps
		// both.
		byTarget.put(target, rel);
	}

	@Override
	public Iterator iterator() {
		return byId.getValues().iterator();
	}

	public int getCount() {
		return byId.getCount();
	}

}
