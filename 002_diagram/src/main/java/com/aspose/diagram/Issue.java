package com.aspose.diagram;

/**
 * An issue that validation found: where (page and shape) and which rule of which rule set.
 */
public class Issue {
    /**
     * The page and shape an issue is on; empty when the issue is on the document.
     */
    public static class IssueTarget {
        private String pageId = "";
        private String shapeId = "";

        public String getPageId() {
            return pageId;
        }

        public void setPageId(String value) {
            pageId = value;
        }

        public String getShapeId() {
            return shapeId;
        }

        public void setShapeId(String value) {
            shapeId = value;
        }

        boolean isEmpty() {
            return pageId.length() == 0 && shapeId.length() == 0;
        }
    }

    /**
     * The rule and rule set an issue comes from.
     */
    public static class RuleInfo {
        private String ruleId = "";
        private String ruleSetId = "";

        public String getRuleId() {
            return ruleId;
        }

        public void setRuleId(String value) {
            ruleId = value;
        }

        public String getRuleSetId() {
            return ruleSetId;
        }

        public void setRuleSetId(String value) {
            ruleSetId = value;
        }

        boolean isEmpty() {
            return ruleId.length() == 0 && ruleSetId.length() == 0;
        }
    }

    private PathNode node;
    private String id = "";
    private int ignored = 0;
    private IssueTarget issueTarget = new IssueTarget();
    private RuleInfo ruleInfo = new RuleInfo();

    public Issue(PathNode parent) {
        node = new PathNode("Issue", parent) {
            @Override
            boolean isValid() {
                return false;
            }
        };
    }

    PathNode getNode() {
        return node;
    }

    public String getID() {
        return id;
    }

    public void setID(String value) {
        id = value;
    }

    /**
     * 0 not set, 1 false, 2 true.
     */
    public int getIgnored() {
        return ignored;
    }

    public void setIgnored(int value) {
        ignored = value;
    }

    public IssueTarget getIssueTarget() {
        return issueTarget;
    }

    public RuleInfo getRuleInfo() {
        return ruleInfo;
    }
}
