/*
 * Writes one Connect object as a single Connect XML element whose attributes hold the source and
 * target sheet, cell and part. write opens the element, adds the attributes and then closes it, so
 * it must be called on an open writer position.
 */
package com.aspose.diagram;

//--------------------------------------------------------------------------
// <summary>
//   Class writes Connect object to XML
// </summary>
//--------------------------------------------------------------------------
class ConnectXmlWriter
{
  private Connect connect;
   private XmlWriter writer;

   ConnectXmlWriter(Connect connect, XmlWriter writer)
   {
      this.connect = connect;
      this.writer = writer;
   }

   void write() throws Exception
   {
      writer.writeStartElement("Connect");
      writeFields();
      writer.closeElement();
   }

   private void writeFields() throws Exception
   {
      writer.writeIntAttribute("FromSheet", connect.getFromSheet());
      // The cell attributes go through writeAttributeIfNotEmpty, while the four integer attributes
      // are written with no condition.
      writer.writeAttributeIfNotEmpty("FromCell", connect.getFromCell());
      writer.writeIntAttribute("FromPart", connect.getFromPart());
      writer.writeIntAttribute("ToSheet", connect.getToSheet());
      writer.writeAttributeIfNotEmpty("ToCell", connect.getToCell());
      writer.writeIntAttribute("ToPart", connect.getToPart());
   }
}
