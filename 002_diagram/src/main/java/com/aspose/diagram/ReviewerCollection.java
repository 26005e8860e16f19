/*
 * Keeps reviewers in the order they were added and looks them up by index or by reviewer ID.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The reviewers who commented on the document.
 */
public class ReviewerCollection implements Iterable<Reviewer> {
    private final ArrayList<Reviewer> items = new ArrayList<Reviewer>();

    public int getCount() {
        return items.size();
    }

    public Reviewer get(int index) {
        return items.get(index);
    }

    public int add(Reviewer reviewer) {
        items.add(reviewer);
        // Returns the index the reviewer was stored at, which is the count before the add.
        return items.size() - 1;
    }

    /**
     * Gets the reviewer with the reviewer ID, or null.
     */
    public Reviewer getReviewer(int reviewerId) {
        // Linear scan in list order: with duplicate IDs the reviewer added first wins, and null
        // comes back when none matches.
        for (Reviewer reviewer : items) {
            if (reviewer.getReviewerID().getValue() == reviewerId) {
                return reviewer;
            }
        }
        return null;
    }

    public Iterator<Reviewer> iterator() {
        return items.iterator();
    }
}
