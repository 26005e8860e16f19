/*
 * Holds a static table of message templates keyed by short codes. The table is filled once in a
 * static initializer and read by key, either raw through getMessage or with positional parameters
 * substituted through formatMessage. Templates mark their parameters as {0}, {1} and so on, and
 * formatMessage fills them from its variable argument list through CharRepeater.format.
 */
package com.aspose.diagram;

import java.util.HashMap;

class ErrorMessages {

    /**
     * A raw, static, mutable HashMap from key to template, so a later put changes the message for
     * every caller and reads need a String cast.
     */
    static HashMap MESSAGES = new HashMap(); 

    static {
        // Keys are exact, case-sensitive codes. A numbered suffix marks a related message rather
        // than the same one: elemerr takes {0}, while elemerr2 adds the container as {1}.
        MESSAGES.put("atterr", "Attribute {0} is not valid.");
        MESSAGES.put("elemerr", "Error in element {0}.");
        MESSAGES.put("elemerr2", "Error in element {0} in {1}.");
        MESSAGES.put("fileexterr", "The file extension {0} is unknown. Please provide the file format exactly.");
        MESSAGES.put("funcnotfound", "Function {0} for key {1} was not found.");
        // keynotfound and funcnotfound report lookup failures; funcnotfound takes the function
        // name as {0} and the key as {1}.
        MESSAGES.put("keynotfound", "Key {0} was not found.");
        MESSAGES.put("loadxmlerr", "Error in xml data in element {0} in {1}.");
        MESSAGES.put("noexpelem", "There is not expected element {0}.");
        MESSAGES.put("streamseekerr", "The stream does not support seeking. You have to provide the data format exactly.");
        MESSAGES.put("strreferr", "The stream is not array of string references.");
        MESSAGES.put("unexpectelemerr", "Element {0} in {1} does not correspond with DatadiagramML schema.");
        MESSAGES.put("unexptype", "Unexpected property type {0}.");
        MESSAGES.put("unknowmeserr", "Unknown measure {0}.");
        MESSAGES.put("unknowtypeerr", "Unknown type of a shape {0}.");
        MESSAGES.put("unknowtypeerr2", "Unknown Window type {0}.");
        MESSAGES.put("unknowtypeerr3", "Unknown Container type {0}.");
        MESSAGES.put("versionerr", "Error while checking version.");
        MESSAGES.put("versionerr2", "Visio files with versions below 11 are not supported. Please convert the file to Visio 2003/2007/2010 format.");
        // name0 to name3 hold plain names with no placeholders rather than error text.
        MESSAGES.put("name0", "No Style");
        MESSAGES.put("name1", "Text Only");
        MESSAGES.put("name2", "None");
        MESSAGES.put("name3", "Normal");

       	// The save and image option messages follow. Each image message takes the rejected value
       	// as {0} and states the accepted range; for example, imagejpegqualityerr with 150 names
       	// 150 against the range 0 to 100.
       	MESSAGES.put("saveformaterr", "The save format is not supported.");
        MESSAGES.put("saveformaterr2", "Export to the {0} format has not been implemented yet.");
        MESSAGES.put("saveformaterr3", "ImageSaveOptions save format can be TIFF, PNG, BMP, EMF or JPEG only.");
        MESSAGES.put("imagebrightnesserr", "The value {0} is not acceptable as image brightness as it must be between 0 and 1.");
       	MESSAGES.put("imagecontrasterr", "The value {0} is not acceptable as image contrast as it must be between 0 and 1.");
        MESSAGES.put("imagejpegqualityerr", "The value {0} is not acceptable as jpeg quality as it must be between 0 and 100.");
        MESSAGES.put("imagepagecounterr", "The value {0} is not acceptable as image page count as it must be greater than 0.");
        MESSAGES.put("imagepageindexerr", "The value {0} is not acceptable as image page index as it must be greater than or equal to 0.");
        MESSAGES.put("imagescaleerr", "The value {0} is not acceptable as image scale as it must be greater than 0.");
       	MESSAGES.put("imagecontentzoomerr", "The value {0} is not acceptable as image content zoom as it must be greater than 0.");
        MESSAGES.put("saveoptionserr", "The diagram SaveOptions is not specified.");
        MESSAGES.put("saveoptionsnotsupportederr", "The save file format {0} is not supported.");
        // pageoutofrangeerr takes the rejected page number as {0}.
        MESSAGES.put("pageoutofrangeerr", "The page number {0} is out of range.");
       	MESSAGES.put("evalwatermark", "Created with Evaluation version of Aspose.Diagram (c).");
       	MESSAGES.put("streamvsderr", "The stream is not vsd format. You have to provide vsd format data.");
       	MESSAGES.put("pagesizeerr", "Width or Height of page size for generated image is not valid.");

       	MESSAGES.put("formulastringerr", "Cannot convert shape to its formula string");

       	MESSAGES.put("layoutoptionserr", "The diagram LayoutOptions is not specified.");
        MESSAGES.put("notimplementederr", "The LayoutStyle {0} is not implemented yet.");
       	// wrongcombinationerr takes two parameters, the layout style as {0} and the direction as
       	// {1}.
       	MESSAGES.put("wrongcombinationerr", "Wrong combination LayoutOtions.LayoutStyle = {0} and LayoutOtions.Direction = '{1}'");
       	MESSAGES.put("masternameerr", "Master with name {0} does not present in the template.");
       	MESSAGES.put("masteriderr", "Master with ID {0} does not present in the template.");
        MESSAGES.put("shapenullerr", "Shape in parameters can not be null.");
        MESSAGES.put("mastertypeerr", "The type {0} is not supported yet.");
        MESSAGES.put("masternotpresenterr", "Master with name {0} does not present in the collection of Masters.");
       	MESSAGES.put("shapeiderr", "Shape with ID {0} does not present on the page.");
        // shapenotconnecotorerr takes the shape name as {0} and its ID as {1}.
        MESSAGES.put("shapenotconnecotorerr", "Shape {0} with ID {1} is not a Dynamic connector.");
        MESSAGES.put("savehtmlorxamltostreamerr", "Export to Stream for {0} format is not supported.");
        MESSAGES.put("savepdfformaterr", "PDFSaveOptions save format can be PDF only.");
        MESSAGES.put("savehtmlformaterr", "HTMLSaveOptions save format can be HTML only.");
        MESSAGES.put("savexamlformaterr", "XAMLSaveOptions save format can be XAML only.");
        MESSAGES.put("savexpsformaterr", "XPSSaveOptions save format can be XPS only.");
        MESSAGES.put("1dshapeerr", "The source object can't be a 1-D shape.");
        MESSAGES.put("partofmastererr", "The source object can't be a part of a master.");
        MESSAGES.put("saveswfformaterr", "SWFSaveOptions save format can be SWF only.");

        // These are the data connection messages; updatedataerr embeds a caller-supplied error
        // description as {0}.
        MESSAGES.put("connectionisnotpresenterr", "The DataConnection with ID = {0} is not present in the collection.");
        MESSAGES.put("dataconnectiontypeerr", "The DataConnectionType {0} is not supported.");
        MESSAGES.put("updatedataerr", "Error occurs while updating data from DataSource. Error description: {0}.");
        MESSAGES.put("detectdataprovidererr", "The data provider can not be detected. Please check connection string.");
       	MESSAGES.put("xmldocumenterr", "XML Document {0} not found");

        // unknowncoordinatetypeerr takes the unrecognized coordinate type as {0}.
        MESSAGES.put("unknowncoordinatetypeerr", "Unknown type of a coordinate: {0}.");
    }

    //--------------------------------------------------------------------------
    // <summary>
    //    Returns message by key.
    // </summary>
    // <param name="key">key </param>
    // <returns></returns>
    //--------------------------------------------------------------------------
    public static String getMessage(String key) {
        // Returns the template unchanged, or null for a key that is not in the table, because
        // HashMap.get returns null for a missing key.
        return (String)MESSAGES.get(key);
    }

    //--------------------------------------------------------------------------
    // <summary>
    //    Returns formated message by key and parameters.
    // </summary>
    // <param name="key">key </param>
    // <param name="param">parameters </param>
    // <returns></returns>
    //--------------------------------------------------------------------------
    public static String formatMessage(String key, String... param) {
        // The template is looked up first, so an unknown key hands null on to CharRepeater.format.
        // For a known key such as keynotfound with the argument Width, {0} is filled with Width.
        return com.aspose.diagram.CharRepeater.format(getMessage(key), param);
    }
}
