/*
 * Hands out one shared loader whose load call passes a file name to
 * ResourceLoader.loadResourceBytes and returns the DiagramModel it yields.
 */
package com.aspose.diagram.loader;

import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.codec.ResourceLoader;

public class ModelLoader
{

    /**
     * Created when the class initializes; the private constructor keeps this the only instance.
     */
    private static ModelLoader instance = new ModelLoader();

    private ModelLoader()
    {
    }

    public DiagramModel load(String filename) throws Exception
    {
        DiagramModel diagrammodel = ResourceLoader.loadResourceBytes(filename);
        return diagrammodel;
    }

    public static ModelLoader getInstance()
    {
        return instance;
    }
}
