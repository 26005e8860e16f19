package com.aspose.diagram.graphics;

/**
 * One frame of an image. ImageBase.getFrame is typed with it; no image here has frames of its own.
 */
public class ImageFrame
{
}
