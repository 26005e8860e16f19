package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Loads 3D format cells by element name into a ThreeDFormat.
 */
class ThreeDFormatLoader extends BaseReader 
{
	
	private ThreeDFormat format;
	
	/**
	 * Names are listed alphabetically, and each case in loadByName uses a name's position here.
	 * Inserting a name shifts every later case number, so both must change together.
	 */
	private static final PerfectHashIndex fieldNames = new PerfectHashIndex(
			"BevelBottomHeight",
			"BevelBottomType",
			"BevelBottomWidth",
			"BevelContourColor",
			"BevelContourSize",			
			"BevelDepthColor",
			"BevelDepthSize",
			"BevelLightingAngle",
			"BevelLightingType",
			"BevelMaterialType",
			"BevelTopHeight",
			"BevelTopType",
			"BevelTopWidth",
			"DistanceFromGround",
			"Perspective",
			"RotationType",
			"RotationXAngle",
			"RotationYAngle",
			"RotationZAngle");
	
	
	public ThreeDFormatLoader(ThreeDFormat format, ReaderContext context)
	{
		super(format.getFormatStore(), context);
		this.format = format;
	}
	
	public void loadByName(String fieldName) 
	{
		// Each case must call the loader for the name at that index in fieldNames.
		switch(fieldNames.indexOf(fieldName))
		{
		  case 0: /* "BevelBottomHeight" */
			loadBevelBottomHeight();
  		    break;
		  case 1: /* "BevelBottomType" */
			loadBevelBottomType();
  		    break;
		  case 2: /* "BevelBottomWidth" */
			loadBevelBottomWidth();
  		    break;
		  case 3: /* "BevelContourColor" */
			loadBevelContourColor();
  		    break;
		  case 4: /* "BevelContourSize" */
			loadBevelContourSize();
  		    break;			 
		  case 5: /* "BevelDepthColor" */
			loadBevelDepthColor();
  		    break; 
		  case 6: /* "BevelDepthSize" */
			loadBevelDepthSize();
  		    break;
		  case 7: /* "BevelLightingAngle" */
			loadBevelLightingAngle();
  		    break;
		  case 8: /* "BevelLightingType" */
			loadBevelLightingType();
  		    break;
		  case 9: /* "BevelMaterialType" */
			loadBevelMaterialType();
  		    break;
		  case 10: /* "BevelTopHeight" */
			loadBevelTopHeight();
  		    break;
		  case 11: /* "BevelTopType" */
			loadBevelTopType();
  		    break;
		  case 12: /* "BevelTopWidth" */
			loadBevelTopWidth();
  		    break;	
		  case 13: /* "DistanceFromGround" */
			loadDistanceFromGround();
  		    break;			 
		  case 14: /* "Perspective" */
			loadPerspective();
  		    break; 
		  case 15: /* "RotationType" */
			loadRotationType();
  		    break;
		  case 16: /* "RotationXAngle" */
			loadRotationXAngle();
  		    break;
		  case 17: /* "RotationYAngle" */
			loadRotationYAngle();
  		    break;
		  case 18: /* "RotationZAngle" */
			loadRotationZAngle();
  		    break;
		  // Names outside the list are ignored and nothing is loaded.
		  default:
            break;
		}
	}	

	@Override
	protected void registerLoaders() throws Exception
	{
		 getHandlerMap().register("BevelBottomHeight",  new ElementHandler[]{new ElementHandler(this, "LoadBevelBottomHeight")});
		 getHandlerMap().register("BevelBottomType",  new ElementHandler[]{new ElementHandler(this, "LoadBevelBottomType")});
		 getHandlerMap().register("BevelBottomWidth",  new ElementHandler[]{new ElementHandler(this, "LoadBevelBottomWidth")});
		 getHandlerMap().register("BevelContourColor",  new ElementHandler[]{new ElementHandler(this, "LoadBevelContourColor")});
		 getHandlerMap().register("BevelContourSize",  new ElementHandler[]{new ElementHandler(this, "LoadBevelContourSize")});
		 getHandlerMap().register("BevelDepthColor",  new ElementHandler[]{new ElementHandler(this, "LoadBevelDepthColor")});		 
		 getHandlerMap().register("BevelDepthSize",  new ElementHandler[]{new ElementHandler(this, "LoadBevelDepthSize")});
		 getHandlerMap().register("BevelLightingAngle",  new ElementHandler[]{new ElementHandler(this, "LoadBevelLightingAngle")});
		 getHandlerMap().register("BevelLightingType",  new ElementHandler[]{new ElementHandler(this, "LoadBevelLightingType")});
		 getHandlerMap().register("BevelMaterialType",  new ElementHandler[]{new ElementHandler(this, "LoadBevelMaterialType")});
		 getHandlerMap().register("BevelTopHeight",  new ElementHandler[]{new ElementHandler(this, "LoadBevelTopHeight")});
		 getHandlerMap().register("BevelTopType",  new ElementHandler[]{new ElementHandler(this, "LoadBevelTopType")});
		 getHandlerMap().register("BevelTopWidth",  new ElementHandler[]{new ElementHandler(this, "LoadBevelTopWidth")});
		 getHandlerMap().register("DistanceFromGround",  new ElementHandler[]{new ElementHandler(this, "LoadDistanceFromGround")});
		 getHandlerMap().register("Perspective",  new ElementHandler[]{new ElementHandler(this, "LoadPerspective")});
		 getHandlerMap().register("RotationType",  new ElementHandler[]{new ElementHandler(this, "LoadRotationType")});		 
		 getHandlerMap().register("RotationXAngle",  new ElementHandler[]{new ElementHandler(this, "LoadRotationXAngle")});
		 getHandlerMap().register("RotationYAngle",  new ElementHandler[]{new ElementHandler(this, "LoadRotationYAngle")});
		 getHandlerMap().register("RotationZAngle",  new ElementHandler[]{new ElementHandler(this, "LoadRotationZAngle")});
	}
	
	public void loadBevelBottomHeight() 
	{
		load(this.format.getBevelBottomHeight());
	}
	
	/**
	 * Type cells load the formula into Ufe, then V as an int, with Integer.MIN_VALUE when V is
	 * absent.
	 */
	public void loadBevelBottomType() 
	{
		load(this.format.getBevelBottomType().getUfe());
		this.format.getBevelBottomType().setValue(getAttributes().getInt("V", Integer.MIN_VALUE));
	}
	
	public void loadBevelBottomWidth() 
	{
		load(this.format.getBevelBottomWidth());
	}
	
	public void loadBevelContourColor() 
	{
		load(this.format.getBevelContourColor());
	}
	
	public void loadBevelContourSize() 
	{
		load(this.format.getBevelContourSize());
	}
	
	public void loadBevelDepthColor() 
	{
		load(this.format.getBevelDepthColor());
	}
	
	public void loadBevelDepthSize() 
	{
		load(this.format.getBevelDepthSize());
	}
	
	/**
	 * Same pattern as loadBevelBottomType: formula first, then V or Integer.MIN_VALUE.
	 */
	public void loadBevelMaterialType() 
	{
		load(this.format.getBevelMaterialType().getUfe());
		this.format.getBevelMaterialType().setValue(getAttributes().getInt("V", Integer.MIN_VALUE));
	}
	
	public void loadBevelLightingAngle() 
	{
		load(this.format.getBevelLightingAngle());
	}
	
	/**
	 * Same pattern as loadBevelBottomType: formula first, then V or Integer.MIN_VALUE.
	 */
	public void loadBevelLightingType() 
	{
		load(this.format.getBevelLightingType().getUfe());
		this.format.getBevelLightingType().setValue(getAttributes().getInt("V", Integer.MIN_VALUE));
	}
	
	public void loadBevelTopHeight() 
	{
		load(this.format.getBevelTopHeight());
	}
	
	public void loadBevelTopWidth() 
	{
		load(this.format.getBevelTopWidth());
	}
	
	/**
	 * Same pattern as loadBevelBottomType: formula first, then V or Integer.MIN_VALUE.
	 */
	public void loadBevelTopType() 
	{
		load(this.format.getBevelTopType().getUfe());
		this.format.getBevelTopType().setValue(getAttributes().getInt("V", Integer.MIN_VALUE));
	}
	
	public void loadDistanceFromGround() 
	{
		load(this.format.getDistanceFromGround());
	}
	
	public void loadPerspective() 
	{
		load(this.format.getPerspective());
	}
	
	/**
	 * Same pattern as loadBevelBottomType: formula first, then V or Integer.MIN_VALUE.
	 */
	public void loadRotationType() 
	{
		load(this.format.getRotationType().getUfe());
		this.format.getRotationType().setValue(getAttributes().getInt("V", Integer.MIN_VALUE));
	}
	
	public void loadRotationXAngle() 
	{
		load(this.format.getRotationXAngle());
	}
	
	public void loadRotationYAngle() 
	{
		load(this.format.getRotationYAngle());
	}
	
	public void loadRotationZAngle() 
	{
		load(this.format.getRotationZAngle());
	}
}
