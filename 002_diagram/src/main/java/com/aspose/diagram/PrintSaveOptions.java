package com.aspose.diagram;

/**
 * Options for printing a diagram.
 */
public class PrintSaveOptions {
}
