/*
 * Finds font folders and font data for the library. getFontDirectories lists candidate folders for
 * the operating system that detectOperatingSystem reports, and several getters are aliases of it.
 * A class-wide name-to-file map is replaced as a whole by setFonts and read by the count and name
 * getters under the same class lock. findFontResource loads a named resource through ModelLoader
 * and throws when none is found, and registerFontFiles adds every file of the Windows font folder
 * to a caller's map.
 */
package com.aspose.diagram.codec;

import com.aspose.diagram.core.SystemProperties;
import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.runtime.system.io.DirectoryHelper;
import com.aspose.diagram.platform.system.io.FontNameMapper;
import com.aspose.diagram.loader.ModelLoader;

import java.util.ArrayList;
import java.util.Map;

/**
 * Font directories and font resource lookup.
 */
public class FallbackFonts {


    /**
     * Unix candidates; getFontDirectories keeps only those that exist.
     */
    private static String[] fontDirectories =
        {
            "/usr/share/fonts",
            "/usr/local/share/fonts",
            "/usr/X11R6/lib/X11/fonts"
        };

    /**
     * Font names and their files, as the font folders were first scanned; empty until set.
     */
    private static final Map<String, String> fonts = new java.util.LinkedHashMap<String, String>();

    /**
     * Replaces the whole map: it is cleared first, so names missing from nameFileMap are dropped,
     * and later reads see the new map's iteration order.
     */
    @SuppressWarnings("unchecked")
    public static synchronized void setFonts(Map nameFileMap)
    {
        fonts.clear();
        fonts.putAll(nameFileMap);
    }

    public static synchronized int getFontCount()
    {
        return fonts.size();
    }

    public static int getCount()
    {
        return getFontCount();
    }

    /** The names of the fonts set by setFonts. */
    public static synchronized ArrayList<String> getNames()
    {
        // A new list of the keys in insertion order, so a caller may change it without touching
        // the map.
        return new ArrayList<String>(fonts.keySet());
    }

    public static ArrayList getFontDirs()
    {
        return getFontDirectories();
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<String> getDefaultFolders()
    {
        return getFontDirectories();
    }

    /** The library's resource of that name; fails when there is none. */
    public static DiagramModel openResource(String resourceName) throws Exception
    {
        return findFontResource(resourceName);
    }

    public static DiagramModel getStream(String resourceName) throws Exception
    {
        return findFontResource(resourceName);
    }

    public static DiagramModel findFontResource(String resourceName)  throws Exception {
	DiagramModel stream = null;
		
	stream = ModelLoader.getInstance().load(resourceName);
		
	// A null from the loader becomes an IllegalStateException naming the resource, so callers
	// never receive null.
	if (stream == null) {
            throw new IllegalStateException(CharRepeater.format("Cannot find resource '{0}'.", new Object[] { resourceName }));
        }
	return stream; 
    }


    /**
     * Key and value are both the full path: a relative entry such as arial.ttf is first joined to
     * the WINDIR Fonts folder. An existing key is overwritten.
     */
    public static void registerFontFiles(Map fontProgramList)
    {

        String fontdir = getWindowsFontDirectory();
	String[] files = DirectoryHelper.getFiles(fontdir);

	String fontName;

	for (String file : files)
	{
            String fileName = file;

            if (!FontNameMapper.isRooted(file))
            {
		fileName = FontNameMapper.combine(fontdir, file);
            }

            fontName = fileName;
            fontProgramList.put(fontName, fileName);
	}
    }

    public static ArrayList getFontDirectories() {
		ArrayList dirs = new ArrayList();
		int os = detectOperatingSystem();

		// Only the Unix folders are checked for existence; the Windows and Mac entries are added
		// whether or not they exist. detectOperatingSystem returns only 0, 1 or 2, so the default
		// branch is not reached.
		switch (os) {
			case 0: {
				// Windows
				String userHome = SystemProperties.getProperty("user.home");
				
				// Font directory of the running JVM.
				String javaHome = SystemProperties.getProperty("java.home");
				if (javaHome!=null) {
					dirs.add(javaHome + "/lib/fonts");
				}
				
				// Load the standard Windows font directory
				String windebug = getWindowsFontDirectory();
				dirs.add(windebug);

				dirs.add("c:\\winnt\\fonts\\");
				
				if (userHome!=null)
					dirs.add(userHome + "\\AppData\\Local\\Microsoft\\Windows\\Fonts");			
				break;
			}
			case 1: {
				// Unix
				for (int i = 0; i < fontDirectories.length; i++) {
					String fontDir = fontDirectories[i];

					// Add a directory if it exists.
					if (DirectoryHelper.exists(fontDir))
						dirs.add(fontDir);
				}
				break;
			}
			case 2: {
				// Mac
				dirs.add("/System/Library/Fonts");
				dirs.add("/Library/Fonts");
				break;
			}
			default: {
				throw new IllegalStateException("Unknown operating system.");
			}
		}

		return dirs;
	}

    public static String getWindowsFontDirectory()
    {
        String windir = System.getenv("WINDIR");
        return FontNameMapper.combine(windir, "Fonts");
    }
	
	// detect operating system: 0 Windows, 1 Unix, 2 Mac
	public static int detectOperatingSystem()
	{
		// "win" is tested before "mac", and any other name, such as Linux, counts as Unix.
		String OS = System.getProperty("os.name")
				.toLowerCase();
		if (OS.contains("win"))
		{
			return 0; 
		}
		else if (OS.contains("mac"))
		{
			return 2;
		}
		else 
                    return 1;
	}	

	
}
