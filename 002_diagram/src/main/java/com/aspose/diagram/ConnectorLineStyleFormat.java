/*
 * A formula collection under the given path whose getLabel names the connector scheme line styles
 * element.
 */
package com.aspose.diagram;

class ConnectorLineStyleFormat extends FormulaCollection {

    ConnectorLineStyleFormat(PathNode path) {
        super(path);
    }

    @Override
    String getLabel() {
        return "fmtConnectorSchemeLineStyles";
    }
}
