package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The validation of the document: its rule sets, the issues found, and when it was last
 * validated.
 */
public class Validation {
    /**
     * When the document was last validated and whether ignored issues are shown.
     */
    public static class ValidationProperties {
        private DateTime lastValidated = DateTime.minValue;
        private int showIgnored = 0;

        public DateTime getLastValidated() {
            return lastValidated;
        }

        public void setLastValidated(DateTime value) {
            lastValidated = value;
        }

        /**
         * 0 not set, 1 false, 2 true.
         */
        public int getShowIgnored() {
            return showIgnored;
        }

        public void setShowIgnored(int value) {
            showIgnored = value;
        }
    }

    /**
     * Items of one kind (rule sets, rules or issues) under a node of their own, which new items
     * are created under.
     */
    public static class ItemList<T> implements Iterable<T> {
        private final ArrayList<T> items = new ArrayList<T>();
        private final PathNode context;

        ItemList(String name, PathNode parent) {
            context = new PathNode(name, parent) {
                @Override
                boolean isValid() {
                    return items.isEmpty();
                }
            };
        }

        /**
         * The node that a new item of the list is created under.
         */
        PathNode getNextId() {
            return context;
        }

        public int getCount() {
            return items.size();
        }

        public T get(int index) {
            return items.get(index);
        }

        public int add(T item) {
            items.add(item);
            return items.size() - 1;
        }

        public void remove(T item) {
            items.remove(item);
        }

        boolean isEmpty() {
            return items.isEmpty();
        }

        public Iterator<T> iterator() {
            return items.iterator();
        }
    }

    private PathNode context;
    private ValidationProperties validationProperties = new ValidationProperties();
    private ItemList<RuleSet> ruleSets;
    private ItemList<Issue> issues;

    public Validation(PathNode parent) {
        context = new PathNode("Validation", parent) {
            @Override
            boolean isValid() {
                return isEmpty();
            }
        };
        ruleSets = new ItemList<RuleSet>("RuleSets", context);
        issues = new ItemList<Issue>("Issues", context);
    }

    PathNode getContext() {
        return context;
    }

    public ValidationProperties getValidationProperties() {
        return validationProperties;
    }

    public ItemList<RuleSet> getRuleSets() {
        return ruleSets;
    }

    public ItemList<Issue> getIssues() {
        return issues;
    }

    /**
     * True when the document has neither rule sets nor issues.
     */
    boolean isEmpty() {
        return ruleSets.isEmpty() && issues.isEmpty();
    }
}
