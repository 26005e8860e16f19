/*
 * Holds the properties of one master shortcut as plain fields behind getters and setters, with no
 * checks on set. MasterShortcutBinaryReader fills them, reaching the shortcut's tree position
 * through getNode.
 */
package com.aspose.diagram;

/**
 * A master shortcut of a stencil: a master that stands for a master of another file, found by
 * its URL.
 */
public class MasterShortcut {
    private PathNode node;
    /**
     * Integer.MIN_VALUE marks an int not yet read; the binary reader sets icon size, align name
     * and pattern flags, but not the ID.
     */
    private int id = Integer.MIN_VALUE;
    /**
     * Strings start empty, not null; prompt, help and URL change only when their child nodes
     * exist.
     */
    private String name = "";
    private String nameU = "";
    private String prompt = "";
    private int alignName = Integer.MIN_VALUE;
    private int iconSize = Integer.MIN_VALUE;
    private int patternFlags = Integer.MIN_VALUE;
    private String shortcutURL = "";
    private String shortcutHelp = "";
    private byte[] icon = null;

    public MasterShortcut(PathNode parent) {
        // This node reports isValid false in every case, unlike MastersNode, which is valid only
        // while its collection is empty.
        node = new PathNode("MasterShortcut", parent) {
            @Override
            boolean isValid() {
                return false;
            }
        };
    }

    PathNode getNode() {
        return node;
    }

    public int getID() {
        return id;
    }

    public void setID(int value) {
        id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getNameU() {
        return nameU;
    }

    public void setNameU(String value) {
        nameU = value;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String value) {
        prompt = value;
    }

    public int getAlignName() {
        return alignName;
    }

    public void setAlignName(int value) {
        alignName = value;
    }

    public int getIconSize() {
        return iconSize;
    }

    public void setIconSize(int value) {
        iconSize = value;
    }

    public int getPatternFlags() {
        return patternFlags;
    }

    public void setPatternFlags(int value) {
        patternFlags = value;
    }

    public String getShortcutURL() {
        return shortcutURL;
    }

    public void setShortcutURL(String value) {
        shortcutURL = value;
    }

    public String getShortcutHelp() {
        return shortcutHelp;
    }

    public void setShortcutHelp(String value) {
        shortcutHelp = value;
    }

    public byte[] getIcon() {
        return icon;
    }

    /**
     * The array is stored as given, so later changes by the caller show through getIcon.
     */
    public void setIcon(byte[] value) {
        icon = value;
    }
}
