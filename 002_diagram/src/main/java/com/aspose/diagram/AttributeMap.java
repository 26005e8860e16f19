package com.aspose.diagram;

import java.util.Map;

class AttributeMap {
    private Map<String, String> values;
    
    /**
     * Searches value by name.<br/>
     * name을 이용해서 값 찾기
     */
    public String lookup(String name) {
        // Returns null both when no map is present and when the name is absent.
        if (values != null && values.containsKey(name)) {
            return values.get(name);
        }
        return null;
    }
}
