/*
 * Turns line-based sequence-diagram text into a LayoutSettings model of participants (shapes),
 * messages (connectors), notes (guides) and nested blocks (layers and their children). parseText
 * trims each line and sends it by keyword to a handler. The handlers share a running vertical
 * offset kept in the diagram's totalSpacing, and each one stamps the current offset onto what it
 * creates and then advances it. Open blocks sit on blockStack, so messages and notes are also
 * attached to the innermost open block. After all lines are read, layoutParticipants places the
 * participants and layoutBlocks sizes each block from its contents, in that order.
 */
package com.aspose.diagram;

import com.aspose.diagram.codec.DiagramException;
import com.aspose.diagram.codec.StringUtil;
import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.internal.system.StringBuilderHelper;
import com.aspose.diagram.runtime.system.io.TextSource;
import com.aspose.diagram.text.regex.Match;
import com.aspose.diagram.text.regex.Regex;

import java.util.ArrayList;

class SequenceDiagramParser {

    /**
     * Model under construction; parseText replaces it at the start of every call.
     */
    private LayoutSettings diagram;
    /**
     * Open blocks, innermost on top; an else line swaps the top entry for its new branch node.
     */
    private java.util.Stack<TreeNode> blockStack;
    private String currentLine;
    /**
     * Counts every piece produced by the line split, skipped ones included, and is used only in
     * error messages.
     */
    private int lineNumber;
    private DiagramWriterAdapter result;

    /**
     * Innermost open block, or null when the parser is at top level.
     */
    private TreeNode peekBlock() {
        if (this.blockStack.size() > 0) return this.blockStack.peek();
        return null;
    }

    /**
     * Reads the whole source and parses it with a separate new parser instance, then wraps the
     * resulting model; the finally block closes the reader even when parsing throws.
     */
    public DiagramWriterAdapter parseInput(DiagramTextParser parser) throws Exception {
        TextSource reader = parser.getSource();
        try {
            String content = reader.readAll();
            LayoutSettings result = new SequenceDiagramParser().parseText(content);
            this.result = new DiagramWriterAdapter();
            this.result.setOutput(result);
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
        return this.result;
    }

    public SequenceDiagramParser() {
        this.diagram = new LayoutSettings();
        this.blockStack = new java.util.Stack<TreeNode>();
    }

    /**
     * A null text throws, while blank lines and lines starting with %% are skipped. Lines that
     * match no keyword and contain no arrow are ignored silently.
     */
    public LayoutSettings parseText(String text) throws Exception {
        if (text == null) {
            throw new DiagramException("content is empty");
        }

        this.diagram = new LayoutSettings();
        this.blockStack.clear();
        this.lineNumber = 0;

        // backslash line continuations are joined before splitting into lines
        String[] tempVar = CharRepeater.split(CharRepeater.replace(CharRepeater.replace(text, "\\\r\n", " "), "\\\n", " "), new char[] {'\n', '\r'});
        for (String line : tempVar) {
            this.lineNumber++;
            this.currentLine = line.trim();
            if (this.currentLine.length() == 0 || this.currentLine.startsWith("%%")) {
                continue;
            }

            // Most keywords need a trailing space, so a bare "actor" line matches nothing. "end"
            // must match the whole line, and "else" needs no space, so a bare else line is
            // accepted.
            if (this.currentLine.startsWith("title ")) {
                this.parseTitle();
            } else if (this.currentLine.startsWith("actor ")) {
                // Type codes 0 to 5 are kept as the shape's width, and participantKeyword maps a
                // code back to the prefix to strip.
                this.parseParticipant(0);
            } else if (this.currentLine.startsWith("participant ")) {
                this.parseParticipant(1);
            } else if (this.currentLine.startsWith("boundary ")) {
                this.parseParticipant(2);
            } else if (this.currentLine.startsWith("control ")) {
                this.parseParticipant(3);
            } else if (this.currentLine.startsWith("entity ")) {
                this.parseParticipant(4);
            } else if (this.currentLine.startsWith("database ")) {
                this.parseParticipant(5);
            } else if (this.currentLine.startsWith("loop ")) {
                // Block codes are loop 0, alt 1, par 3, opt 4 and critical 5; code 2 is given only
                // to else branches in parseElse.
                this.openBlock(0);
            } else if (this.currentLine.startsWith("alt ")) {
                this.openBlock(1);
            } else if (this.currentLine.startsWith("else")) {
                this.parseElse();
            } else if (this.currentLine.startsWith("par ")) {
                this.openBlock(3);
            } else if (this.currentLine.startsWith("opt ")) {
                this.openBlock(4);
            } else if (this.currentLine.startsWith("critical ")) {
                this.openBlock(5);
            } else if ("end".equals(this.currentLine)) {
                this.closeBlock();
            } else if (this.currentLine.startsWith("note ")) {
                this.parseNote();
            } else if (this.currentLine.indexOf("->>") >= 0 || this.currentLine.indexOf("-->>") >= 0 || this.currentLine.indexOf("-x") >= 0 || this.currentLine.indexOf("--x") >= 0 || this.currentLine.indexOf("<<-") >= 0 || this.currentLine.indexOf("<<--") >= 0) {
                this.parseMessage();
            }
        }

        // A block still open at the end of input is an error, reported with the last line count.
        if (this.blockStack.size() > 0) {
            throw new DiagramException((new StringBuilder()).append("Unclosed block structure，at line ").append(this.lineNumber).toString());
        }

        // Must come first, because measureBlock reads the participant positions set here.
        this.layoutParticipants();
        this.layoutBlocks();
        return this.diagram;
    }

    private void parseTitle() {
        // A non-blank title moves the running offset down by one page margin, so later items start
        // below it.
        this.diagram.setName(this.currentLine.substring("title ".length()).trim());
        if (!CharRepeater.isBlank(this.diagram.getName())) {
            this.diagram.setTotalSpacing(this.diagram.getTotalSpacing() + this.diagram.getPageMargin());
        }
    }

    /**
     * For "participant My Service as Svc", the name becomes "My_Service" and the value becomes
     * "Svc". Without " as ", both come from the full text. A repeated name adds no new shape; it
     * only updates the value when an alias is given.
     */
    private void parseParticipant(int type) {
        String shapeName = participantKeyword(type);
        String text = this.currentLine.substring(shapeName.length()).trim();
        String name = text;
        String value = text;
        int oldid = text.indexOf(" as ");
        if (oldid > 0) {
            name = text.substring(0, 0 + oldid).trim();
            value = text.substring(oldid + 4).trim();
        }
        String mappedName = this.normalizeName(name);
        boolean add = true;

        for (int i = 0; i < this.diagram.getShapes().size(); i++) {
            if (CharRepeater.isSameName(((PageSettings) this.diagram.getShapes().get(i)).getName(), mappedName)) {
                add = false;
                if (oldid > 0) {
                    ((PageSettings) this.diagram.getShapes().get(i)).setValue(value);
                }
                break;
            }
        }

        if (add) {
            PageSettings shape = new PageSettings();
            shape.setName(mappedName);
            shape.setValue(value);
            shape.setWidth(type);
            this.diagram.getShapes().add(shape);
        }
    }

    /**
     * The inverse of the dispatch codes; code 1 and any unknown code map to "participant ".
     */
    private String participantKeyword(int type) {
        switch (type) {
            case 0:
                return "actor ";
            case 3:
                return "control ";
            case 4:
                return "entity ";
            case 2:
                return "boundary ";
            case 5:
                return "database ";
            default:
                return "participant ";
        }
    }

    /**
     * The title is the text after the first space, so "loop every minute" gives "every minute".
     * The right and bottom values set here are provisional, since measureBlock overwrites them.
     * Advancing the offset by nodeSpacing leaves room for the block header.
     */
    private void openBlock(int type) {
        String content = this.currentLine.substring(this.currentLine.indexOf(' ')).trim();
        TreeNode diagramNode = new TreeNode();
        diagramNode.setLevel(type);
        diagramNode.setTitle(content);
        diagramNode.setLeft(this.diagram.getTotalSpacing());
        if (this.diagram.getShapes().size() > 0) {
            diagramNode.setRight(((PageSettings) this.diagram.getShapes().get(0)).getHeight() - 20);
            diagramNode.setBottom(((PageSettings) this.diagram.getShapes().get(this.diagram.getShapes().size() - 1)).getHeight() + ((PageSettings) this.diagram.getShapes().get(this.diagram.getShapes().size() - 1)).getDefaultWidth() + 20);
        } else {
            diagramNode.setRight(20);
            diagramNode.setBottom(300);
        }

        if (this.blockStack.size() > 0) {
            this.blockStack.peek().getChildren().add(diagramNode);
        } else {
            this.diagram.getLayers().add(diagramNode);
        }

        this.blockStack.push(diagramNode);
        this.diagram.setTotalSpacing(this.diagram.getTotalSpacing() + this.diagram.getNodeSpacing());
    }

    /**
     * An else line is accepted when the top block is alt, par, critical or an earlier else (code
     * 2), so else chains are allowed. The new branch is never added to layers or children; it is
     * reached only through the earlier branch's parent link.
     */
    private void parseElse() throws Exception {
        if (this.blockStack.size() == 0) {
            throw new DiagramException((new StringBuilder()).append("The else block does not have a corresponding alt block，at line ").append(this.lineNumber).toString());
        }

        TreeNode bestFit = this.blockStack.peek();
        if (bestFit.getLevel() != 1 && bestFit.getLevel() != 3 && bestFit.getLevel() != 5 && bestFit.getLevel() != 2) {
            throw new DiagramException((new StringBuilder()).append("Else blocks can only be used within alt/par/critical blocks, at line ").append(this.lineNumber).toString());
        }

        // The current branch's top records where that branch ends on the offset axis.
        bestFit.setTop(this.diagram.getTotalSpacing());
        TreeNode diagramNode = new TreeNode();
        diagramNode.setLevel(2);
        diagramNode.setTitle(this.currentLine.substring("else".length()).trim());
        diagramNode.setLeft(this.diagram.getTotalSpacing());
        diagramNode.setRight(bestFit.getRight());
        diagramNode.setBottom(bestFit.getBottom());
        bestFit.setParent(diagramNode);
        // the else branch takes the place of the open block on the stack
        this.blockStack.pop();
        this.blockStack.push(diagramNode);
        this.diagram.setTotalSpacing(this.diagram.getTotalSpacing() + this.diagram.getNodeSpacing());
    }

    /**
     * Pops the innermost block, or throws for a stray end. When the top is an else, this closes
     * the whole chain.
     */
    private void closeBlock() throws Exception {
        if (this.blockStack.size() == 0) {
            throw new DiagramException((new StringBuilder()).append("Redundant end keyword，at line ").append(this.lineNumber).toString());
        }

        TreeNode bestFit = this.blockStack.pop();
        this.diagram.setTotalSpacing(this.diagram.getTotalSpacing() + this.diagram.getNodeSpacing());
    }

    /**
     * "note over A,B: hi" gives label "over A,B" and text "hi". The colon must be present and not
     * first. The label is split at of/over, parts that are empty or are right/left are dropped,
     * and the remaining comma-separated names are found or created as participants.
     */
    private GroupItem parseNote() throws Exception {
        String content = this.currentLine.substring("note ".length()).trim();
        int colonIndex = content.indexOf(':');
        if (colonIndex <= 0) {
            throw new DiagramException((new StringBuilder()).append("Note format error，at line ").append(this.lineNumber).toString());
        }

        GroupItem item = new GroupItem();
        item.setLabel(content.substring(0, 0 + colonIndex).trim());
        String noteText = content.substring(colonIndex + 1).trim();
        this.parseMessageText(noteText, item.getChildren());
        String[] groups = StringUtil.split(item.getLabel(), new String[] { "of", "over" });

        for (int i = 0; i < groups.length; i++) {
            String group = groups[i].trim();
            if (group.length() <= 0 || group.equals("right") || group.equals("left")) {
                continue;
            }

            String[] tempVar = CharRepeater.splitByChar(group, ',');
            for (String splitted : tempVar) {
                String name = splitted.trim();
                item.getMembers().add(this.findOrAddParticipant(name));
                TreeNode node = this.peekBlock();
                if (node != null) {
                    node.addName(this.normalizeName(name));
                    node.getLinks().add(item);
                }
            }
        }

        // Example: a one-line note gives max(40, 1*15+10) = 40. The offset then advances by that
        // size plus rankSpacing.
        item.setIndex(this.diagram.getTotalSpacing());
        int lines = 1;
        for (int j = 0; j < noteText.length(); j++) {
            char c = noteText.charAt(j);
            if (c == '\n' || c == '\r') lines++;
        }

        item.setSize(Math.max(40, lines * 15 + 10));
        this.diagram.getGuides().add(item);
        this.diagram.setTotalSpacing(this.diagram.getTotalSpacing() + item.getSize() + this.diagram.getRankSpacing());
        return item;
    }

    /**
     * The lazy source group means the first arrow found ends the source, and longer arrows are
     * listed first. Group 3 stops at the first colon after the arrow, so "A->>B: x:y" gives
     * message "x:y". Reverse arrows swap ends: "B<<-A: hi" has source A and destination B.
     */
    private PropertyEntry parseMessage() throws Exception {
        Match match = Regex.match(this.currentLine, "(.+?)(-->>|->>|--x|-x|<<--|<<-)(.+?):(.+)");
        if (!match.isSuccess()) {
            throw new DiagramException((new StringBuilder()).append("message format error，at line ").append(this.lineNumber).append(": ").append(this.currentLine).toString());
        }

        String from = match.getGroups().get(1).getValue().trim();
        String op = match.getGroups().get(2).getValue();
        String to = match.getGroups().get(3).getValue().trim();
        String message = match.getGroups().get(4).getValue().trim();
        boolean isReverse = op.startsWith("<<");
        String source = isReverse ? to : from;
        String dest = isReverse ? from : to;

        this.findOrAddParticipant(source);
        this.findOrAddParticipant(dest);
        // ->> and <<- map to 2, -->> and <<-- to 3, -x to 4, and --x to 5.
        int dash = 0;
        if ("->>".equals(op)) {
            dash = 2;
        } else if ("-->>".equals(op)) {
            dash = 3;
        } else if ("-x".equals(op)) {
            dash = 4;
        } else if ("--x".equals(op)) {
            dash = 5;
        } else if ("<<-".equals(op)) {
            dash = 2;
        } else if ("<<--".equals(op)) {
            dash = 3;
        }

        PropertyEntry connector = new PropertyEntry();
        // Stored with underscores, so these names match the normalized participant names that
        // measureBlock looks up.
        connector.setName(CharRepeater.replace(source, " ", "_"));
        connector.setCaption(CharRepeater.replace(dest, " ", "_"));
        connector.setIndex(dash);
        connector.setCount(this.diagram.getTotalSpacing());
        this.parseMessageText(message, connector.getItems());
        this.diagram.getConnectors().add(connector);
        TreeNode currentBlock = this.peekBlock();
        if (currentBlock != null) {
            currentBlock.getAttributes().add(connector);
            currentBlock.addName(connector.getName());
            currentBlock.addName(connector.getCaption());
        }

        this.diagram.setTotalSpacing(this.diagram.getTotalSpacing() + this.diagram.getConnectorSpacing());
        return connector;
    }

    /**
     * A participant matches on its normalized name or on its display value compared with the raw
     * text, so "Alice" finds the participant declared as "A as Alice". Unknown names are created
     * with type code 1 and the raw text as value.
     */
    private PageSettings findOrAddParticipant(String name) {
        String mappedName = this.normalizeName(name);

        for (PageSettings participant : (ArrayList<PageSettings>) this.diagram.getShapes()) {
            if (CharRepeater.isSameName(participant.getName(), mappedName) || CharRepeater.isSameName(participant.getValue(), name)) {
                return participant;
            }
        }

        PageSettings pageSettings = new PageSettings();
        pageSettings.setName(mappedName);
        pageSettings.setValue(name);
        pageSettings.setWidth(1);
        this.diagram.getShapes().add(pageSettings);
        return pageSettings;
    }

    private String normalizeName(String name) {
        return CharRepeater.replace(name, " ", "_");
    }

    // splits the text into plain and $-delimited variable parts; \$ is not a delimiter
    private void parseMessageText(String text, java.util.ArrayList items) {
        // Example: "Hi $user$ ok" gives ("Hi ", false), ("user", true) and (" ok", false). An
        // escaped \$ keeps both characters as text. An unclosed "$x" still yields ("x", true).
        boolean isVariable = false;
        java.lang.StringBuilder sb = new java.lang.StringBuilder();

        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '$' && (i == 0 || text.charAt(i - 1) != '\\')) {
                if (isVariable) {
                    items.add(new NameAndFlag(StringBuilderHelper.toText(sb), true));
                    sb.setLength(0);
                    isVariable = false;
                } else {
                    if (sb.length() > 0) {
                        items.add(new NameAndFlag(StringBuilderHelper.toText(sb), false));
                        sb.setLength(0);
                    }

                    isVariable = true;
                }
            } else {
                sb.append(text.charAt(i));
            }
        }

        if (sb.length() > 0) {
            items.add(new NameAndFlag(StringBuilderHelper.toText(sb), isVariable));
        }
    }

    /**
     * Positions are stored in each participant's height. Example: with a diagram default width of
     * 100 and a participant width of 80, positions are 100, 280 and 460, in order of first
     * appearance.
     */
    private void layoutParticipants() {
        int x = this.diagram.getDefaultWidth();

        for (int i = 0; i < this.diagram.getShapes().size(); i++) {
            PageSettings participant = (PageSettings) this.diagram.getShapes().get(i);
            participant.setHeight(x);
            x += participant.getDefaultWidth() + this.diagram.getDefaultWidth();
        }
    }

    /**
     * Else branches are not in layers; measureBlock reaches them through parent links, and the
     * second pass then aligns alt, par and critical chains that have else branches.
     */
    private void layoutBlocks() {
        for (TreeNode node : (ArrayList<TreeNode>) this.diagram.getLayers()) {
            this.measureBlock(node);
        }

        for (TreeNode node : (ArrayList<TreeNode>) this.diagram.getLayers()) {
            if ((node.getLevel() == 1 || node.getLevel() == 3 || node.getLevel() == 5) && node.getParent() != null) {
                this.alignBlock(node);
            }
        }
    }

    /**
     * Across a branch chain, the smallest right and largest bottom are shared by every branch.
     * Each else gets its left from the previous branch's top, so the branches stack with no gaps.
     */
    private void alignBlock(TreeNode node) {
        int right = node.getRight();
        int bottom = node.getBottom();
        int left = node.getTop();

        for (TreeNode p = node.getParent(); p != null; p = p.getParent()) {
            right = Math.min(right, p.getRight());
            bottom = Math.max(bottom, p.getBottom());
            p.setLeft(left);
            left = p.getTop();
        }

        for (TreeNode p = node; p != null; p = p.getParent()) {
            p.setRight(right);
            p.setBottom(bottom);
        }
    }

    /**
     * On a node, left and top hold the start and end on the offset axis, and right and bottom hold
     * the participant-position range with 10 of padding. Example: participants at 100 (width 80)
     * and 280 give right 90 and bottom 370. A message at offset 150, with nodeSpacing 30 and
     * connectorSpacing 40, gives left 120 and top 190. Child blocks widen these ranges.
     */
    private void measureBlock(TreeNode node) {
        int right = Integer.MAX_VALUE;
        int top = Integer.MIN_VALUE;
        int left = Integer.MAX_VALUE;
        int bottom = Integer.MIN_VALUE;

        if (node.getNames().size() > 0) {
            for (int i = 0; i < node.getNames().size(); i++) {
                PageSettings participant = this.findParticipant((String) node.getNames().get(i));
                if (participant != null) {
                    left = Math.min(left, participant.getHeight() - 10);
                    bottom = Math.max(bottom, participant.getHeight() + participant.getDefaultWidth() + 10);
                }
            }
        }

        for (PropertyEntry connector : (ArrayList<PropertyEntry>) node.getAttributes()) {
            right = Math.min(right, connector.getCount() - this.diagram.getNodeSpacing());
            top = Math.max(top, connector.getCount() + this.diagram.getConnectorSpacing());
        }

        for (GroupItem note : (ArrayList<GroupItem>) node.getLinks()) {
            right = Math.min(right, note.getIndex() - this.diagram.getNodeSpacing());
            top = Math.max(top, note.getIndex() + note.getSize() + this.diagram.getRankSpacing());
        }

        for (TreeNode child : (ArrayList<TreeNode>) node.getChildren()) {
            this.measureBlock(child);
            right = Math.min(right, child.getLeft());
            top = Math.max(top, child.getTop());
            left = Math.min(left, child.getRight());
            bottom = Math.max(bottom, child.getBottom());
        }

        if (node.getParent() != null) {
            this.measureBlock(node.getParent());
        }

        // With no messages, notes or children, the node keeps its left and its top is set to left
        // plus 50.
        if (right != Integer.MAX_VALUE && top != Integer.MIN_VALUE) {
            node.setLeft(right);
            node.setTop(top);
        } else {
            node.setLeft(node.getLeft());
            node.setTop(node.getLeft() + 50);
        }

        // With no resolvable names, the fallback is right 10 and bottom 400.
        if (left != Integer.MAX_VALUE && bottom != Integer.MIN_VALUE) {
            node.setRight(left);
            node.setBottom(bottom);
        } else {
            node.setRight(10);
            node.setBottom(400);
        }

        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        for (int j = 0; j < node.getNames().size(); j++) {
            if (j > 0) {
                sb.append(", ");
            }

            sb.append(node.getNames().get(j));
        }
    }

    /**
     * Tries three ways in turn: the exact name, the name with spaces turned into underscores, and
     * then each participant's underscored display value against either form. Returns null when
     * none match.
     */
    private PageSettings findParticipant(String name) {
        for (PageSettings participant : (ArrayList<PageSettings>) this.diagram.getShapes()) {
            if (CharRepeater.isSameName(participant.getName(), name)) {
                return participant;
            }
        }

        String shapeName = CharRepeater.replace(name, " ", "_");
        for (PageSettings participant : (ArrayList<PageSettings>) this.diagram.getShapes()) {
            if (CharRepeater.isSameName(participant.getName(), shapeName)) {
                return participant;
            }
        }

        for (PageSettings participant : (ArrayList<PageSettings>) this.diagram.getShapes()) {
            if (CharRepeater.isSameName(CharRepeater.replace(participant.getValue(), " ", "_"), name) || CharRepeater.isSameName(CharRepeater.replace(participant.getValue(), " ", "_"), shapeName)) {
                return participant;
            }
        }

        return null;
    }
}
