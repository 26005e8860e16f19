package com.aspose.diagram;

/**
 * Makes ActiveX controls of a kind with the properties that kind's data holds.
 */
class ActiveXControlBase {
    private ActiveXControlBase() {
    }

    /**
     * A control of the kind for the shape. The properties are the given ones, or, when null, the
     * defaults of the kind: text format properties for kinds 1, 2, 3, 4, 6 and 9 (the writer
     * writes their header from them), flag properties for kinds 5 and 10, base properties for the
     * others. The control writes the properties of their default mask.
     */
    static ActiveXControl create(int type, SettingsBase properties, Shape shape) {
        ActiveXControl control = new ActiveXControl(shape, type);
        if (properties != null) {
            control.properties = properties;
        } else {
            switch (type) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 6:
                case 9:
                    control.properties = new TextFormatProperties();
                    break;
                case 5:
                case 10:
                    control.properties = new FlagsRecord();
                    break;
                default:
                    control.properties = new SettingsBase();
                    break;
            }
        }
        control.propertyMask = control.properties.mask;
        return control;
    }
}
