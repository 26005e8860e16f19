package com.aspose.diagram;

/**
 * Is told of the problems met while a diagram is saved or drawn, such as a font that is missing.
 */
public interface IWarningCallback {
    void warning(WarningInfo info);
}
