package com.aspose.diagram;

import com.aspose.diagram.internal.system.ArrayHelper;
import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.platform.system.io.FontNameMapper;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import java.util.HashMap;

/**
 * Represents how to shape a foreign object in a Visio drawing.
 * 
 */
public class ForeignData  
{
	class ForeignDataDefaultCheck extends PathNode
	{
	    private ForeignData foreignData;
	    ForeignDataDefaultCheck(ForeignData foreignData, PathNode node)
	    {
	        super(foreignData.getTypeName(), node);
	        this.foreignData = foreignData;
	    }        
	    @Override
	    boolean isValid()
	    {
	        return foreignData.isDefault();
	    }	    
	};

	private int foreignType = Integer.MIN_VALUE;
    private int objectType = Integer.MIN_VALUE;
    private int showAsIcon = 0;
    private double objectWidth = -1.7976931348623157E308;   
    private double objectHeight = -1.7976931348623157E308; 
    private int mappingMode = Integer.MIN_VALUE;
    private double extentX = -1.7976931348623157E308;
    private double extentY = -1.7976931348623157E308;
    private int compressionType = 0; 
    private double compressionLevel = 0; 
    private String progId;
    private HashMap properties = new HashMap();
	private byte[] value;
	byte[] sourceBytes;
	private byte[] imageData;
	private byte [] objectData;
	private PathNode node;
	boolean isVisio=false;
	boolean hasImage=false;	
	
	private int fileFormatType= 0xFF;
	String objectSourceFullName;

	/**
	 * What the package writer keeps of an embedded object's part: its bytes, whether it is stored
	 * as a plain binary, its name (a name holding "activeX", as "activeX.bin", is written as an
	 * ActiveX control's binary part) and the relationship ID it is linked under.
	 */
	boolean storedAsBinary;
	byte[] rawData;
	String typeName;
	private String relId;

	/**
	 * The image parts of the object, keyed by their relationship target.
	 */
	private HashMap imageLinkTargets = new HashMap();

	/**
	 * The ink strokes of an ink object (foreign type 64), read from its data; null for others.
	 */
	private GeometryCollection geometries;

	private int imageFormat;
	private int imageType;

	String getRelId()
	{
		return relId;
	}

	void setRelId(String value)
	{
		relId = value;
	}

	HashMap getImageLinkTargets()
	{
		return imageLinkTargets;
	}

	GeometryCollection getGeometries()
	{
		return geometries;
	}

	void setGeometries(GeometryCollection value)
	{
		geometries = value;
	}

	int getImageFormat()
	{
		return imageFormat;
	}

	void setImageFormat(int value)
	{
		imageFormat = value;
	}

	int getImageType()
	{
		return imageType;
	}

	void setImageType(int value)
	{
		imageType = value;
	}
	
	
    ForeignData()
    {
    }

	ForeignData(PathNode node)
	{
		this.node=new ForeignDataDefaultCheck(this, node);
	}

	PathNode getNode()
	{
		return node;
	}

	String getTypeName()
	{
		return "ForeignData";
	}

	String getProgId()
	{
		return progId;
	}

	void setProgId(String value)
	{
		progId = value;
	}

	HashMap getProperties()
	{
		return properties;
	}

	void setProperties(HashMap value)
	{
		properties = value;
	}

	public byte[] getImageData()
	{
		return imageData;
	}

	public void setImageData(byte[] value)
	{
		imageData = value;
	}

    /**
     * Gets the Object's internal data in binary.
     **/	
    public byte[] getObjectData()
	{		
		return objectData;
	}
    
	/**
     * Sets the Object's internal data in binary.
	 * @throws Exception 
     **/	
	public void setObjectData(byte[] value) throws Exception
	{	
		objectData = value;
		if (objectData != null)
		{
			setSourceBytes(objectData);
	        ByteArrayStream cs = new ByteArrayStream(objectData);
	        try
	        {
	        	FileFormatInfo fileFormatInfo = FileFormatUtil.detectFormat(cs);

	        	if (!isVisio)
				{
		            setFileFormatType(fileFormatInfo.getFileFormatType());

				}
       
				String ext = FileFormatUtil.getExtension(getResolvedFileFormatType(), ".bin");

				if (getObjectSourceFullName() != null)
				{
					// Only the file name's own extension is replaced; a dot in a folder name is kept.
					int i = getObjectSourceFullName().length() - FontNameMapper.getExtension(getObjectSourceFullName()).length();
					if (i != getObjectSourceFullName().length())
					{
                        setObjectSourceFullName(getObjectSourceFullName().substring(0, 0 + i) + ext);
					}
				}
	        }
	        finally
	        {
	            if (cs != null)
	            {
	                cs.close();
	            }
	        }
		}
	}

	/**
	 * Extracts binary data from Ole object
	 */
	void readNativeStream(ByteArrayStream stream) throws Exception {
		byte[] data = stream.toArray();
		if (data.length == 0)
			return;

		int size = ByteConverter.toInt32(data, 0);
		
		int type = ByteConverter.toInt16(data, 4);		
		
		if (type != 2)
		{			
			if (size < 0 || size > data.length - 4)
			{
				throw new IllegalArgumentException("Invalid OLE native data size.");
			}
			objectData = new byte[size];
			System.arraycopy(data, 4, objectData, 0, size);
			return;
		}
		
		int [] octet = new int[1];
		
		octet[0] = 6;
		
		readNullTerminated(data, octet);
		
		int nativeDataOffset = octet[0];
		
		octet[0] = nativeDataOffset;
		
		objectSourceFullName = readNullTerminated(data, octet);		
		
		octet[0] += 8;
		
		skipString(data, octet);
		
		int n = octet[0];
		
		if (n >= data.length - 4)
			return;		

		size = ByteConverter.toInt32(data, n);
		octet[0] = n + 4;
		
			objectData = new byte[size];
			System.arraycopy(data, n + 4, objectData, 0, size);

		ArrayHelper.fill(objectData, size, objectData.length - size, (byte)0);
		
	}
	
	void setSourceBytes(byte[] value)
	{
		sourceBytes = new byte[value.length];
		System.arraycopy(value, 0, sourceBytes, 0, value.length);
	}

	void assignValue(byte[] value)
	{
		this.value = value;
	}

	void loadOleObject(byte[] data) throws Exception
	{
		objectData = data;
		if (CompoundFileHeader.isCompoundFile(data) == true)
		{
			ByteArrayStream stream = new ByteArrayStream(data);
			CompoundStreamWriter compoundFileStorage = new CompoundStreamWriter(stream);
			FileFormatInfo info = FileFormatUtil.detectStorageFormat(compoundFileStorage.getRootStorage());
			OleStorage rootEntry = compoundFileStorage.getRootStorage();

			setFileFormatType(info.getFileFormatType());

			switch (info.getFileFormatType())
			{
				case 28:
				rootEntry.getItem("\u0001Ole");

				break;

				case 32:
                    readNativeStream(rootEntry.getStream("\u0001Ole10Native"));

				break;
				case 255:

                    ByteArrayStream data2 = rootEntry.getStream("CONTENTS");
					if (data2 != null)
					{
						objectData = data2.toArray();
					}
				break;

				default:
				break;
			}
		}
	}

 
	/**
	 * Update the foreign type after the OLE value has changed.
	 * 
	 * @throws Exception
	 */
	void updateForeignType() throws Exception
	{
		// map the detected image format of the value to foreign and compression types
		switch (com.aspose.diagram.pdf.ImageUtils.getFormatCodeFromBytes(getValue()))
		{
			case 1:
			case 2:
				setForeignType(8);
			break;

			case 4:
				setForeignType(32);
				setCompressionType(1);
				setCompressionLevel(0.05);
			break;

			case 5:
				setForeignType(32);
				setCompressionType(4);
			break;

			case 6:
				setForeignType(32);
			break;

			case 7:
				setForeignType(32);
				setCompressionType(2);
			break;

			case 8:
				setForeignType(32);
				setCompressionType(3);
			break;

			default:
			break;
		}
	}
	static String readNullTerminated(byte[] data, int [] octet)
	{
		boolean isASCII=true;
		int startIndex = octet[0];

		while (true)
		{
			if ((data[octet[0]] & 0xff) > 127)
			{
				isASCII = false;
			}

			if ((data[octet[0]++] & 0xff) == 0)
			{
				break;
			}
		}
		if (!isASCII)
		{
			return Encoding.getDefault().getString(data, startIndex, (octet[0] - startIndex) - 1);
		}
		else
		{
			return Encoding.getASCII().getString(data, startIndex, (octet[0] - startIndex) - 1);
		}
	}

	static void skipString(byte[] data, int [] octet)
	{
		while ((data[octet[0]++] & 0xff) != 0)
		{
		}
	}

	void extractImageData(ByteArrayStream updatedVisPres) throws Exception
	{
		if (updatedVisPres.getLength() < 102)
		{
			return;
		}
		byte[] fooData = updatedVisPres.getBuffer();
		int offset = 102;
		if ((fooData[0] & 0xff) == 255 && (fooData[1] & 0xff) == 255 && (fooData[2] & 0xff) == 255 && (fooData[3] & 0xff) == 255 && fooData[4] == 3 && (fooData[17] & 0xff) == 255 && (fooData[18] & 0xff) == 255 && fooData[40] == 1 && fooData[42] == 9 && fooData[102] != 1 && fooData[106] != 108)
		{
			offset = 40;
		}

		imageData = new byte[(int)updatedVisPres.getLength() - offset];
		byte[] tmpData = new byte[(int)updatedVisPres.getLength() - offset];

        System.arraycopy(updatedVisPres.getBuffer(), offset, imageData, 0, (int)updatedVisPres.getLength() - offset);  

		int foo = 0;
		for (int i = 0; i < imageData.length - 8; i++)
		{
			// look for an emf or word art header
			if (imageData[i] == 0x16 && imageData[i + 1] == 0x10 && imageData[i + 2] == 0x00 && imageData[i + 3] == 0x00 && imageData[i + 10] == 0x57 && imageData[i + 11] == 0x4D && imageData[i + 12] == 0x46 && imageData[i + 13] == 0x43 || imageData[i] == 0x2c && imageData[i + 1] == 0x07 && imageData[i + 2] == 0x00 && imageData[i + 3] == 0x00 || imageData[i] == 0x72 && imageData[i + 1] == 0x07 && imageData[i + 2] == 0x00 && imageData[i + 3] == 0x00 || !(imageData[i] == 0x0a || imageData[i] == 0x0b || imageData[i] == 0x12) && imageData[i + 2] == 0x00 && imageData[i + 3] == 0x00 && imageData[i + 4] == 0x26 && imageData[i + 5] == 0x06 && imageData[i + 6] == 0x0f && imageData[i + 7] == 0x00 && imageData[i + 8] != 0x16)
			{
				// skip the Header
				i += 44;
			}

			if (i < imageData.length)
			{
				tmpData[foo] = imageData[i];
				foo++;
			}
		}

		if (tmpData.length > 0 && tmpData[0] != 1 && (tmpData[0] & 0xff) != 255)
		{
			imageData = null;
			return;
		}

		imageData = new byte[foo];
        System.arraycopy(tmpData, 0, imageData, 0, imageData.length);
	}

	void renderDiagramToImage(ByteArrayStream value) throws Exception
	{
		Diagram dgm = new Diagram(value.getInputStream());

		ByteArrayStream ms = new ByteArrayStream();

		dgm.writeTo(ms, SaveOptions.createSaveOptions(6));

		imageData = new byte[(int)ms.getLength()];

        System.arraycopy(ms.toArray(), 0, imageData, 0, imageData.length); 
	}

	void parseOleValue() throws Exception
	{
		try
		{
			byte[] tmpValueArr = value;

			ByteArrayStream stream = new ByteArrayStream(value);

			if (value[0] == 66 && value[1] == 77)
			{
				value = com.aspose.diagram.pdf.ImageUtils.clearBmpReservedFields(value);
			}

			CompoundStreamWriter compoundFileStorage = new CompoundStreamWriter(stream);

			OleStorage rootEntry = compoundFileStorage.getRootStorage();
			ByteArrayStream visPres = rootEntry.getStream("\u0002OlePres000");

			ByteArrayStream updatedVisPres = rootEntry.getStream("\u0002OlePres001");

            ByteArrayStream nativeStream = rootEntry.getStream("\u0001Ole10Native");

            ByteArrayStream package_ = rootEntry.getStream("Package");

            rootEntry.getStream("\u0001CompObj");

            rootEntry.getStream("\u0001Ole");

            ByteArrayStream visiosource = rootEntry.getStream("VisioDocument");

            ByteArrayStream contents = rootEntry.getStream("CONTENTS");

            if (visiosource != null)
            {
                renderDiagramToImage(stream);

                isVisio = true;

                setFileFormatType(1);

				objectData = visiosource.toArray();
				return;
            }
            else if (rootEntry.getStream("WordDocument") != null)
				{
					ByteArrayStream word = rootEntry.getStream("WordDocument");

					if (visPres != null)
					{
                        byte[] fooData = visPres.toArray();
						if ((fooData[0] & 0xff) == 0xFF && (fooData[1] & 0xff) == 0xFF && (fooData[2] & 0xff) == 0xFF && (fooData[3] & 0xff) == 0xFF)
                        {                            
                            setImageData(com.aspose.diagram.pdf.ImageUtils.skipToPngSignature(word.toArray()));
                            hasImage = true;
                        }
						else
						{                            
                            setFileFormatType(28);
						}
                        objectData = value;
					}
					else
					{
						setFileFormatType(28);

                        objectData = value;
					}
				}            
            else if ((objectType & 0x400) != 0)
            {
                // An ActiveX control's storage is the control's data itself.
                objectData = value;
            }
           

            if (package_ != null)
			{
				setObjectData(package_.toArray());
			}

            if (contents != null && visPres != null)
			{
				setObjectData(contents.toArray());

                if (getResolvedFileFormatType() == 22)
                {
                    setSourceBytes(tmpValueArr);
                }
            }

            if (visPres != null)
            {
                if (!hasImage)
				{
                    extractImageData(visPres);

                    if (updatedVisPres != null)
					{
						extractImageData(updatedVisPres);
					}
				}
			}

            else if (visPres == null && nativeStream != null)
			{
				byte[] data = nativeStream.getBuffer();

                int size = ByteReader.readInt32(data, 0);

                int type = ByteReader.readInt16(data, 4);

				if (type != 2)
				{					
					imageData = new byte[data.length - 4];

                    System.arraycopy(data, 4, imageData, 0, data.length - 4);
                    return;
				}
				int [] octet = new int[1];
		
				octet[0] = 6;
		
				readNullTerminated(data, octet);
		
				 int nativeDataOffset = octet[0];
		
				octet[0] = nativeDataOffset;
		
				objectSourceFullName = readNullTerminated(data, octet);
				
				octet[0] += 8;
		
				skipString(data, octet);
	    
				int n = octet[0];
		
				int nativeSize = ByteConverter.toInt32(data, n);
   
	            n = n + 4;

                if (nativeSize < 0 || nativeSize > data.length)
				{
					if (size < 0 || size > data.length - 4)
					{
						throw new IllegalArgumentException("Invalid OLE native data size.");
					}
					objectData = new byte[size];
                    System.arraycopy(data, 4, objectData, 0, size);
                    
				}
				else
	            {
	                objectData = new byte[nativeSize];
                    System.arraycopy(data, n, objectData, 0, nativeSize);
				}
			}
		}
		catch(Exception e)
		{
			imageData = value;
  
			if (Integer.compare(getForeignType(), 64) == 0 && objectData == null)
            {
                objectData = value;
				imageData = null;
            }
            
		}
	}

	boolean isDefault()
    {
        return foreignType == Integer.MIN_VALUE &&
        		objectType == Integer.MIN_VALUE && 
        		showAsIcon == 0 &&
        		objectWidth == -1.7976931348623157E308 && 
        		objectHeight == -1.7976931348623157E308 && 
        		mappingMode == Integer.MIN_VALUE &&
        		extentX == -1.7976931348623157E308 && 
        		extentY == -1.7976931348623157E308 && 
        		compressionType == 0 && 
        		compressionLevel == 0 && 
        		value == null;
    }

    /**
     * The foreign data type.
     * 
     * @return The foreignType
     */
    public int getForeignType()
    {
        return foreignType;
    }

    /**
     * 
     * @param value
     *     To be assigned
     */
    public void setForeignType(int value)
    {
        foreignType = value;
    }
	
    /**
     * The OLE object type.
     * 
     * @return The objectType
     */
    public int getObjectType()
    {
        return objectType;
    }

    /**
     * 
     * @param value
     *     To be assigned
     */
    public void setObjectType(int value)
    {
        objectType = value;
    }
	
    /**
     * The show as icon(0-1).
     * 
     * @return The showAsIcon
     */
    public int getShowAsIcon()
    {
        return showAsIcon;
    }

    /**
     * 
     * @param value
     *     To be assigned
     */
    public void setShowAsIcon(int value)
    {
        showAsIcon = value;
    }
	
    /**
     * The width of the OLE object(in inches).
     * 
     * @return The objectWidth
     */
    public double getObjectWidth()
    {
        return objectWidth;
    }

    /**
     * 
     * @param value
     *     To be assigned
     */
    public void setObjectWidth(double value)
    {
        objectWidth = value;
    }
	
    /**
     * The height of the OLE object(in inches).
     * 
     * @return The objectHeight
     */
    public double getObjectHeight()
    {
        return objectHeight;
    }

    /**
     * 
     * @param value
     *     To be assigned
     */
    public void setObjectHeight(double value)
    {
        objectHeight = value;
    }
	
    /**
     * The mapping mode.
     * 
     * @return The mappingMode
     */
    public int getMappingMode()
    {
        return mappingMode;
    }

    /**
     * 
     * @param value
     *     To be assigned
     */
    public void setMappingMode(int value)
    {
        mappingMode = value;
    }
	
    /**
     * mapping mode for X.
     * 
     * @return The extentX
     */
    public double getExtentX()
    {
        return extentX;
    }

    /**
     * 
     * @param value
     *     To be assigned
     */
    public void setExtentX(double value)
    {
        extentX = value;
    }
	
    /**
     * mapping mode for Y.
     * 
     * @return The extentY
     */
    public double getExtentY()
    {
        return extentY;
    }

    /**
     * 
     * @param value
     *     To be assigned
     */
    public void setExtentY(double value)
    {
        extentY = value;
    }
	
    /**
     * The compression type.
     * 
     * @return The compressionType
     */
    public int getCompressionType()
    {
        return compressionType;
    }

    /**
     * 
     * @param value
     *     To be assigned
     */
    public void setCompressionType(int value)
    {
        compressionType = value;
    }
	
    /**
     * The compression level(from 0 to 255).
     * 
     * @return The compressionLevel
     */
    public double getCompressionLevel()
    {
        return compressionLevel;
    }

    /**
     * 
     * @param value
     *     To be assigned
     */
    public void setCompressionLevel(double value)
    {
        compressionLevel = value;
    }
	
    /**
     * Gets the Foreign's data.
     **/
	public byte[] getValue()
	{
		return value;
	}
	
    /**
     * Sets the Foreign's data.
	 * @throws Exception 
     **/

	public void setValue(byte[] value) throws Exception
	{
		this.value = value;	
		
		parseOleValue();
	}
 
    /**
     * Gets the file format type.
     **/
	int getResolvedFileFormatType() throws Exception
	{
		resolveFileFormatType();

		return fileFormatType;
	}

    /**
     * Sets the file format type.
     **/
	void setFileFormatType(int value)
	{
		fileFormatType = value;
	}

	void resolveFileFormatType() throws Exception
	{
		if (fileFormatType != 255)
		{
			return;
		}

		Object msoFileName = null;
		if (objectSourceFullName != null)
		{
			setFileFormatType(FileFormatUtil.getFormatTypeByExtension(FontNameMapper.getExtension(objectSourceFullName).substring(1), 255));
		}
		else if (objectData != null)
		{
			ByteArrayStream ms = new ByteArrayStream(objectData);
            try
            {
				setFileFormatType(FileFormatUtil.detectFormat(ms).getFileFormatType());
			}
			finally
            {
				if (ms != null)
				{
					ms.close();
				}
			}
		}
		else
			setFileFormatType(255);
	}

	/**
	 * The foreign data file name. The full path of the file that Visio used to
	 * create the OLE object.
	 * 
	 * @return The objectSourceFullName
	 */
	public String getObjectSourceFullName()
	{
		return objectSourceFullName;
	}

	/**
	 * Set the source file name.The full path of the external content that was
	 * used to create the OLE object.
	 * 
	 * @param value
	 *            The objectSourceFullName to set
	 */
	public void setObjectSourceFullName(String value)
	{
		objectSourceFullName = value;
	}

	public Object deepClone() throws Exception
	{
		ForeignData clone = new ForeignData(getNode());

		clone.compressionLevel = compressionLevel;
		clone.compressionType = compressionType;
		clone.extentX = extentX;
		clone.extentY = extentY;
		clone.foreignType = foreignType;
		clone.objectType = objectType;
		clone.objectWidth = objectWidth;
		clone.objectHeight = objectHeight;
		clone.progId = progId;
		
		if (getValue() != null)
		{
			byte[] valueCopy = new byte[getValue().length];
			System.arraycopy(getValue(), 0, valueCopy, 0, valueCopy.length);
			clone.setValue(valueCopy);
		}
		
		clone.mappingMode = mappingMode;
		clone.showAsIcon = showAsIcon;
		clone.objectSourceFullName = objectSourceFullName;


		return clone;
	}
}
