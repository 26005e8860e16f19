package com.aspose.diagram.codec;

import com.aspose.diagram.core.support.MapProvider;

import java.util.HashMap;

public class MapFactory {

    /**
     * Returns a {@link HashMap} from the map provider.
     *
     * @return the map
     */
    @SuppressWarnings("rawtypes")
    public static HashMap createHashMap() {
        return MapProvider.create();
    }
}
