package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The pages of the document, foreground and background.
 */
public class PageCollection implements Iterable<Page> {
    private final ArrayList<Page> items = new ArrayList<Page>();
    private PathNode context;

    public PageCollection(PathNode parent) {
        context = new PathNode("Pages", parent) {
            @Override
            boolean isValid() {
                return items.isEmpty();
            }
        };
    }

    PathNode getContext() {
        return context;
    }

    /**
     * Gets the number of pages.
     */
    public int getCount() {
        return items.size();
    }

    /**
     * Gets the page at the index.
     */
    public Page get(int index) {
        return items.get(index);
    }

    public int add(Page page) {
        page.getContext().setParent(context);
        items.add(page);
        return items.size() - 1;
    }

    public void insert(int index, Page page) {
        page.getContext().setParent(context);
        items.add(index, page);
    }

    public void remove(Page page) {
        items.remove(page);
    }

    boolean isExist(int index) {
        return index >= 0 && index < items.size();
    }

    /**
     * Gets the page with the ID, or null.
     */
    public Page getPage(int id) {
        for (Page page : items) {
            if (page.getID() == id) {
                return page;
            }
        }
        return null;
    }

    /**
     * Gets the page with the name or universal name, or null.
     */
    public Page getPage(String name) {
        for (Page page : items) {
            if (name.equals(page.getName()) || name.equals(page.getNameU())) {
                return page;
            }
        }
        return null;
    }

    /**
     * The largest page ID, -1 when there is no page.
     */
    int getMaxID() {
        int max = -1;
        for (Page page : items) {
            max = Math.max(max, page.getID());
        }
        return max;
    }

    /**
     * The IDs of the pages, in their order.
     */
    ArrayList getIds() {
        ArrayList ids = new ArrayList();
        for (Page page : items) {
            ids.add(Integer.valueOf(page.getID()));
        }
        return ids;
    }

    boolean hasComments() {
        for (Page page : items) {
            if (page.getPageSheet() != null && page.getPageSheet().getAnnotations().getCount() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs once all pages are read: every page that another page names as its back page is
     * marked as a background page (2).
     */
    void update() {
        for (Page page : items) {
            int backId = page.getBackPageID();
            if (backId != -1) {
                Page back = getPage(backId);
                if (back != null) {
                    back.setBackground(2);
                }
            }
        }
    }

    void dispose() {
        for (Page page : items) {
            page.dispose();
        }
        items.clear();
    }

    public Iterator<Page> iterator() {
        return items.iterator();
    }
}
