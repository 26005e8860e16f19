/*
 * Reads a document's Properties XML part into the diagram's document properties. load checks that
 * the root element is Properties and hands each property child to loadNamedProperty. That method
 * sends the five built-in names to their own loaders and turns any other non-empty name into a
 * CustomProp. The handler registrations made in the constructor decide which names count as
 * built-in, and the propNames positions choose the loader and the value type. The reader is closed
 * when load ends, even after an error.
 */
package com.aspose.diagram;

import com.aspose.diagram.runtime.system.NumberParser;
import com.aspose.diagram.runtime.system.globalization.CultureInfo;
import com.aspose.diagram.lookup.PerfectHashIndex;

class CustomPropertyLoader extends BaseReader {
    private Diagram diagram;

    /**
     * Positions matter: 0 is the property element, 1 to 5 are the built-in names switched on in
     * loadNamedProperty, and 6 to 9 are the value type tags mapped in parsePropType.
     */
    private static final PerfectHashIndex propNames = new PerfectHashIndex(
            "property",
            "_VPID_ALTERNATENAMES",
            "BuildNumberCreated",
            "BuildNumberEdited",
            "TimeEdited",
            "IsMetric",
            "lpwstr",
            "bool",
            "i4",
            "filetime"
    );

    public CustomPropertyLoader(Diagram diagram, ReaderContext context) throws Exception {
        super(diagram.getDocumentProps().getContext(), context);
        this.diagram = diagram;
        registerHandlers();
    }

    @Override
    protected void registerHandlers() throws Exception {
        getHandlers().register("property", new ElementHandler[]{new ElementHandler(this, "LoadNamedProperty")});
        getHandlers().register("_VPID_ALTERNATENAMES", new ElementHandler[]{new ElementHandler(this, "LoadAlternateNames")});
        getHandlers().register("BuildNumberCreated", new ElementHandler[]{new ElementHandler(this, "LoadBuildNumberCreated")});
        getHandlers().register("BuildNumberEdited", new ElementHandler[]{new ElementHandler(this, "LoadBuildNumberEdited")});
        getHandlers().register("TimeEdited", new ElementHandler[]{new ElementHandler(this, "LoadTimeEdited")});
        getHandlers().register("IsMetric", new ElementHandler[]{new ElementHandler(this, "LoadIsMetric")});
    }

    @Override
    public void load() throws Exception {
        if (getReader() != null) {
            try {
                ElementCursor cursor = new ElementCursor();

                cursor.setValue("");
                // A missing first element, or a root with any other name, throws a diagram error.
                if (!getReader().readElementFirst(cursor) || ! "Properties".equals(cursor.getValue())) {
                    ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("noexpelem", "Properties"));
                }
                while (reader.readCellOrSectionName(cursor, "Properties")) {

                    switch (propNames.indexOf(cursor.getValue())) {
                        case 0:
                            loadNamedProperty();
                            break;
                        default:
                            break;
                    }
                }
            } finally {
                // Cleanup resources
                getReader().close();
            }
        }
    }

    public void loadNamedProperty() throws Exception {
        String name = getReader().getStringAttribute("name", "");

        // A registered name is built-in: IsMetric, for example, gives index 5 and goes to
        // loadIsMetric. A name such as Owner has no handler and becomes a custom property, and an
        // empty name is ignored.
        if (getHandlers().getHandlers(name) != null) {
            try {
                switch (propNames.indexOf(name)) {
                    case 1:
                        loadAlternateNames();
                        break;
                    case 2:
                        loadBuildNumberCreated();
                        break;
                    case 3:
                        loadBuildNumberEdited();
                        break;
                    case 4:
                        // A TimeEdited value that fails to parse is dropped so that the rest of
                        // the properties still load.
                        try {
                            loadTimeEdited();
                        } catch(Exception e) {/*failed to parse time*/}
                        break;
                    case 5:
                        loadIsMetric();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                throw e;
            }
        } else if (name != null && name.length() > 0) {
            loadCustomProperty(name);
        }
    }

    public void loadAlternateNames() throws Exception {
        // Each built-in loader reads a value only when the next element has the expected type tag;
        // otherwise the stored value is left unchanged.
        if (getReader().nextElementIs("lpwstr"))
            diagram.getDocumentProps().setAlternateNames(getReader().readStringValue());
    }

    public void loadBuildNumberCreated() throws Exception {
        // The i4 value is stored as the version string that ValueConverter.versionToString makes
        // from it.
        if (getReader().nextElementIs("i4"))
            diagram.getDocumentProps().setBuildNumberCreated(ValueConverter.versionToString(getReader().readIntValue()));
    }

    public void loadBuildNumberEdited() throws Exception {
        if (getReader().nextElementIs("i4"))
            diagram.getDocumentProps().setBuildNumberEdited(ValueConverter.versionToString(getReader().readIntValue()));
    }

    public void loadTimeEdited() throws Exception {
        if (getReader().nextElementIs("filetime"))
            diagram.getDocumentProps().setTimeEdited(getReader().readDateTimeValue(diagram.getDocumentProps().getTimeEdited()));
    }

    public void loadIsMetric() throws Exception {
        if (getReader().nextElementIs("bool"))
            diagram.setMetric(getReader().readTriStateValue());
    }

    public void loadCustomProperty(String name) throws Exception {
        CustomProp prop = new CustomProp();

        prop.setName(name);

        ElementCursor cursor = new ElementCursor();

        cursor.setValue("");

        // The property is added only when it has a child element; that element's name gives the
        // type and its text gives the value.
        if (getReader().readElementFirst(cursor)) {
            prop.setPropType(parsePropType(cursor.getValue()));

            setPropValue(prop, getReader().readStringValue());

            diagram.getDocumentProps().getCustomProps().add(prop);
        }
    }

    /**
     * Maps a type tag to a code: lpwstr gives 0, bool 1, filetime 2 and i4 3, and any other tag
     * also gives 0, so its value is stored as a string. For example, i4 is index 8 and returns 3,
     * which setPropValue parses as a number.
     */
    public int parsePropType(String type) {
        int result = 0;

        switch (propNames.indexOf(type)) {
            case 6:
                result = 0;
                break;
            case 7:
                result = 1;
                break;
            case 8:
                result = 3;
                break;
            case 9:
                result = 2;
                break;
        }

        return result;
    }

    public void setPropValue(CustomProp prop, String value) throws Exception {
        switch (prop.getPropType()) {
            case 0:
                prop.getCustomValue().setValueString(value);
                break;
            case 1:
                prop.getCustomValue().setValueBool(TextUtil.isTrue(value));
                break;
            case 2:
                prop.getCustomValue().setValueDate(DateTime.parse(value));
                break;
            case 3:
                // Parsing with the invariant culture reads "1.5" the same way whatever the
                // machine's locale.
                prop.getCustomValue().setValueNumber(NumberParser.parse(value, CultureInfo.getInvariant()));
                break;
        }
    }
}
