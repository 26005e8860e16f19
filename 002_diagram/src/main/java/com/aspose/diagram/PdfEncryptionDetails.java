/*
 * Holds the user and owner passwords, a permissions number and an algorithm code as plain get/set
 * pairs.
 */
package com.aspose.diagram;

/**
 * The passwords, permissions and algorithm to encrypt a PDF with.
 */
public class PdfEncryptionDetails {
    /**
     * Both passwords start empty and both codes start at 0. The setters store any value, null
     * included, without checks.
     */
    private String userPassword = "";
    private String ownerPassword = "";
    private int permissions = 0;
    private int encryptionAlgorithm = 0;

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String value) {
        userPassword = value;
    }

    public String getOwnerPassword() {
        return ownerPassword;
    }

    public void setOwnerPassword(String value) {
        ownerPassword = value;
    }

    public int getPermissions() {
        return permissions;
    }

    public void setPermissions(int value) {
        permissions = value;
    }

    public int getEncryptionAlgorithm() {
        return encryptionAlgorithm;
    }

    public void setEncryptionAlgorithm(int value) {
        encryptionAlgorithm = value;
    }
}
