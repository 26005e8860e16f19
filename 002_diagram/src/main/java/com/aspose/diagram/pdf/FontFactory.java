/*
 * Keeps one process-wide font factory that answers font lookups through a FontManager, built
 * lazily from every file under the configured font folders plus any extra font streams. The
 * setters that take the lock replace the folder or extra-font settings and clear the manager, so
 * the next getFactory call rebuilds it from the new settings. getFactory builds at most one
 * manager per reset by checking the field again inside the lock. The private constructor seeds the
 * folders from FallbackFonts' defaults when none are set.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.codec.FallbackFonts;
import com.aspose.diagram.codec.MapFactory;
import com.aspose.diagram.collections.CollectionUtils;
import com.aspose.diagram.runtime.system.io.DirectoryHelper;
import com.aspose.diagram.internal.system.ArrayHelper;
import com.aspose.diagram.runtime.system.TypeCast;
import com.aspose.diagram.internal.system.StringBuilderHelper;

import java.util.Map;

public class FontFactory extends FontProvider
{
    /**
     * Guards the folder list, the subfolder flag, the extra fonts and the manager whenever they
     * are replaced together.
     */
    private final Object lock = new Object();

    private String[] fontFolders;

    public void setFontFolders(String[] value, boolean bIncludeSubfolders)
    {
        // Null folder lists are rejected before the lock is taken, so existing settings stay in
        // place.
        if (value == null)
        {
            throw new IllegalArgumentException("fontsFolders");
        }

        synchronized (lock)
        {
            this.fontFolders = value;
            this.includeSubfolders = bIncludeSubfolders;
            // Clearing the manager is what makes the new folders take effect on the next lookup.
            this.manager = null;
        }
    }

    public String[] getFontFolders()
    {
        // Returns a copy, so callers cannot change the stored list.
        return (String[])ArrayHelper.copy(fontFolders);
    }

    /**
     * Stores a copy without taking the lock and without clearing the manager, so a manager that is
     * already built keeps using the old folders until another setter clears it.
     */
    public void setFontFolders(String[] value)
    {
        this.fontFolders =(String[])ArrayHelper.copy(value);
    }
    /**
     * With no folders set, the defaults are used; otherwise the current list is copied. Either way
     * the locking setter runs with subfolders on, which also clears the manager.
     */
    public void initFontFolders() throws Exception
    {
        if (this.fontFolders == null)
        {
            java.util.ArrayList<String> fcl = FallbackFonts.getDefaultFolders();
            String[] clst = new String[fcl.size()];
            for (int c = 0; c < fcl.size(); c++)
            {
                clst[c] = fcl.get(c);
            }
            setFontFolders(clst, true);
        }
        else
        {
            String[] flst = new String[this.fontFolders.length];
            for (int s = 0; s < flst.length; s++)
            {
                flst[s] = this.fontFolders[s];
            }
            setFontFolders(flst, true);
        }
    }

    /**
     * The first lookup after a reset also builds the manager.
     */
    @Override
    public FontDescriptor tryLoadFont(String name, int style)
    {
        return getFactory().findFont(name, style);
    }

    public FontDescriptor findFontForText(int last, String text) throws Exception
    {
        return getFactory().findFontForText(last, text);
    }

    private FilterableStream[] extraFonts;
    /**
     * Once true, only a call passing fixed = true can replace the extra fonts.
     */
    private boolean extraFontsFixed;

    private boolean includeSubfolders;

    private FontManager manager;

    /// <summary>
    /// Gets the font factory. This will use the existing fonts under the font folders and
    /// extras fonts that might be given programmatically.
    /// </summary>
    /// <value>The instance.</value>
    @Override
    protected FontManager getFactory()
    {
        // Reading the field once into a local keeps the returned manager consistent even if a
        // setter clears the field meanwhile.
        FontManager current = manager;
        if (null == current)
        {
            synchronized (lock)
            {
                current = manager;
                // Checked again because another thread may have built the manager while this one
                // waited for the lock.
                if (null == current)
                {
                    current = buildFontManager();
                    manager = current;
                }
            }
        }

        return current;
    }

    /// <summary>
    /// Constructs a <see cref="FontManager"/> for this factory.
    /// </summary>
    /// <returns></returns>
    private FontManager buildFontManager()
    {
        String[] folders;
        boolean subfolders;
        // The settings are snapshotted under the lock, and the slow folder scan then runs outside
        // it.
        synchronized (this.lock)
        {
            folders = getFontFolders();
            subfolders = this.includeSubfolders;
        }

        // Keyed by path with the path as its value, so a file reached through overlapping folders
        // is listed once.
        Map nameFileMap = MapFactory.createHashMap();
        // <string,string>
        for (String folder : folders)
        {
            // Folders that do not exist are skipped silently.
            if (new java.io.File(folder).exists())
            {
                FontFactory.collectFontFiles(folder, subfolders, nameFileMap);

                // FallbackFonts is handed this map, holding only what has been collected so far,
                // and only while it reports no fonts.
                if (FallbackFonts.getFontCount() == 0)
                {
                    FallbackFonts.setFonts(nameFileMap);
                }
            }
        }

        java.util.ArrayList<FilterableStream> filepathList = new java.util.ArrayList<FilterableStream>();
        for (Object filename : nameFileMap.keySet())
        {

            CollectionUtils.addAndGetIndex(filepathList,new NamedFont(StringBuilderHelper.asString(filename)));
        }

       
        // Extra fonts are appended after the folder fonts.
        if (this.extraFonts != null)
        {
            for (FilterableStream fontData : this.extraFonts)
            {
                CollectionUtils.addAndGetIndex(filepathList, fontData);
            }
            
        }

        FilterableStream[] result = TypeCast.cast(CollectionUtils.toTypedArray(filepathList,FilterableStream.class),FilterableStream[].class);
        return new AwtFontManager(result);
    }

    /// <summary>
    /// Collects all the font files existing in the specified folder.
    /// </summary>
    /// <param name="folder">The folder.</param>
    /// <param name="searchSubFolders">if set to <c>true</c> [search sub folders].</param>
    /// <param name="fontFiles">The font files.</param>
    public static void collectFontFiles(String folder, boolean searchSubFolders,
                                        Map fontFiles)
    {
        try
        {
            // Every file in the folder is recorded, whatever its type; no filtering happens here.
            String[] fontPaths = DirectoryHelper.getFiles(folder);
            for (String path : fontPaths)
            {
                fontFiles.put(path,path);
            }

            if (searchSubFolders)
            {
                String[] subFolders = DirectoryHelper.getDirectories(folder);

                for (String subFolder : subFolders)
                {
                    // Recursion always searches deeper, so the whole tree below the folder is
                    // scanned.
                    collectFontFiles(subFolder, true, fontFiles);
                }
            }
        }
        catch (RuntimeException e)
        {
        }
        catch (Exception e1)
        {
        }
    }

    public void setExtraFonts(FilterableStream[] fonts, boolean fixed)
    {
        // A non-fixed call after a fixed one returns without touching the fonts or the manager.
        if (extraFontsFixed && !fixed)
        {
            // already set, do not do anything as it is fixed
            return;
        }

        synchronized (lock)
        {
            extraFonts = fonts;
            if (fixed)
            {
                extraFontsFixed = true;
            }
            manager = null;
        }
    }

  
    /**
     * Private, so INSTANCE below is the only factory; a failure in initFontFolders is ignored.
     */
    private FontFactory()
    {
       
        try
        {
            initFontFolders();
        }
        // We are inside a static initializer; errors are swallowed.
        catch (Exception ex)
        {
        }
    }

     /// <summary>
    /// Gets an instance of this font factory.
    /// </summary>
    /// <value>The instance.</value>
    private static final FontFactory INSTANCE = new FontFactory();

    /**
     * Always returns the same instance created when the class is loaded.
     */
    public static FontFactory getInstance()
    {
        return INSTANCE;
    }
}
