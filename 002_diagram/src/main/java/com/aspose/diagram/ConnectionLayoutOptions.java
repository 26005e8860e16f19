package com.aspose.diagram;

/**
 * Options for connecting two shapes with a connector.
 */
public class ConnectionLayoutOptions {
}
