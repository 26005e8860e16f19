/*
 * Control field for Actions cells: both constructors pass their arguments unchanged to
 * ControlFieldBase, and the only override supplies the two-placeholder name pattern
 * "Actions.{0}.{1}".
 */
package com.aspose.diagram;

import java.util.ArrayList;

class ActionsComplexField extends ControlFieldBase {


    public ActionsComplexField(byte[] data, int complexFieldStart, ComplexFieldsFactory factory) throws Exception {
        super(data, complexFieldStart, factory);
    }

    public ActionsComplexField(int mapOffset, int mapEntryCnt, int mapRowCnt, ComplexFieldsFactory factory,
                               ArrayList<String> formulas) {
        super(mapOffset, mapEntryCnt, mapRowCnt, factory, formulas);
    }

    @Override
    protected String getNameFormat() {
        return "Actions.{0}.{1}";
    }
}
