package com.aspose.diagram;

import com.aspose.diagram.runtime.system.BoxedIntFormatter;
import com.aspose.diagram.runtime.system.DisposeRegistry;
import com.aspose.diagram.codec.IntFormatter;
import com.aspose.diagram.runtime.system.TypeCast;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.FileStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.codec.FallbackFonts;
import com.aspose.diagram.pdf.FontFactory;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * <p>代表 vsdx 文件。
 * <p>要生成 Diagram 并使用它操作 Visio 文件，请编写类似于以下代码的内容：
 *     
 * <pre class="java">
 * <code><b>&nbsp;Diagram visioX = new Diagram("Basic_Flowchart.vsdx");
 * &nbsp;System.out.println("Visio v14 " + visioX.getMetric() + "<br>");
 * 
 * </b></code>
 * </pre>
 *
 *
 */

public class Diagram
{


	/// <summary>
	/// VBA 工程流数据
	/// </summary>
	private byte[] vbProjectData;
	/// <summary>
	/// 获取或设置附加电子邮件流数据
	/// </summary>
	private byte[] emailRoutingData;

	/// <summary>
	/// 样式表集合
	/// </summary>
	private StyleSheetCollection styleSheets;
	/// <summary>
	/// 母版集合
	/// </summary>
	private MasterCollection masters;
	/// <summary>
	/// 页集合
	/// </summary>
	private PageCollection pages;
	/// <summary>
	/// 文件属性信息
	/// </summary>
	private DocumentProperties documentProps;
	/// <summary>
	/// 文档设置信息
	/// </summary>
	private DocumentSettings documentSettings;
	/// <summary>
	/// 文档中使用的使用颜色
	/// </summary>
	private ColorEntryCollection colors;
	/// <summary>
	/// 文档字体集合
	/// </summary>
	private FontCollection fonts;
	/// <summary>
	/// 文档表
	/// </summary>
	private DocumentSheet documentSheet;
	/// <summary>
	/// 视图窗口集合
	/// </summary>
	private WindowCollection windows;
	/// <summary>
	/// 事件集合
	/// </summary>
	private EventItemCollection eventItems;
	/// <summary>
	/// 页眉/页脚
	/// </summary>
	private HeaderFooter headerFooter;
	/// <summary>
	/// SolutionXML parts.
	/// </summary>
	private SolutionXMLCollection solutionXMLs;
    /// <summary>
    /// 数据连接管理
    /// </summary>
    private DataConnectionCollection dataConnections;
	/// <summary>
	/// 数据导入
	/// </summary>
	private DataRecordSetCollection dataRecordSets;
	/// <summary>
	/// RibbonX 自定义界面
	/// </summary>
	private String ribbonX = "";
	/// <summary>
	/// 本地自定义用户字符串
	/// </summary>
	private String userCustomUI = "";
	/// <summary>
	/// 设置验证
	/// </summary>
	private Validation validation;

	private DiagramFormatDispatcher loader;

	/// <summary>
	/// The start.
	private long start = Long.MIN_VALUE;

	/// <summary>
	/// The key.
	private String key = "";

	/// <summary>
	/// The path.
	private String path = "";

	/// <summary>
	/// The metric.
	private int metric = 0;

	/// <summary>
	/// The buildnum.
	private long buildnum = Long.MIN_VALUE;

	/// <summary>
	/// The version.
	private String version = "";

	/// <summary>
	/// The core namespace.
	private String coreNamespace = "http://schemas.microsoft.com/visio/2003/core";

	/// <summary>
	/// Default document language ID.
	/// </summary>
	private int docLangId = Integer.MIN_VALUE;

	/// <summary>
	/// The context.
	private PathNode context;
	/// <summary>
	/// The data context.
	private StyleSheetSource dataContext;
	/// <summary>
	/// <c>true</c> if the object is disposed.
	private boolean disposed = false;
	/// <summary>
	/// <c>true</c> if auto-fit is enabled.
	private boolean autoFit = true;

	/// <summary>
	/// The instance count.
	private static int instanceCount = 0;

	/// <summary>
	/// The flags.
	private int flags = 0;

	/// <summary>
	/// The mode.
	private int mode = 0;

	/// <summary>
	/// The transparency.
	private int transparency = 255;

	/// <summary>
	/// Flag passed to the memory check.
	boolean ready = true;

	/// <summary>
	/// The monitor.
	private AbstractInterruptMonitor interruptMonitor;

	/**
	 * What the loaders keep for a later save: the VBA project stream reader, validation and theme
	 * options, and the package the document came from.
	 */
	ConversionContext cache;

	/**
	 * The reader of the binary document the styles were read from; it stays usable after loading.
	 */
	com.aspose.diagram.DiagramContext resolver;

	private static final byte[] encodedText = {8, 57, 46, 42, 63, 46, 47, 107, 60, 34, 63, 35, 107, 14, 61, 42, 39, 62, 42, 63,
			34, 36, 37, 107, 61, 46, 57, 56, 34, 36, 37, 107, 36, 45, 107, 10, 56, 59, 36, 56, 46, 101, 15, 34, 42, 44,
			57, 42, 38, 107, 99, 40, 98, 101};

	/**
	 * Sets the mode.
	 * 
	 * @param mode
	 *            the new mode
	 */

	void setMode(int mode)
	{
		this.mode = mode;
	}

	/**
	 * Sets the transparency.
	 * 
	 * @param alpha
	 *            the new transparency
	 */

	void setTransparency(int alpha)
	{
		transparency = alpha;
	}

	/**
	 * Adds the flags.
	 * 
	 * @param value
	 *            the value
	 */

	void addFlags(int value)
	{
		// Flag bits accumulate by OR; only resetState clears them. Bit 1 is set by combine,
		// removeHiddenInformation and removeMacro, and bit 16 by several addMaster overloads.
		this.flags = flags | value;
	}

	/**
	 * Reset state.
	 */

	void resetState()
	{
		// Flags are cleared first, then every page is reset as well.
		flags = 0;
		for (Page page : getPages())
		{
			page.reset();
		}
	}

	public Diagram()
	{
		initCollections();
		loader = new DiagramFormatDispatcher(this, null);
		// Defaults are populated only after the collections and loader exist, since this step
		// fills in this document's collections.
		DiagramTemplate.populateDefaults(this);
	}

	/**
	 * 将 Diagram 类的新实例初始化为包含其文件名由 filePath 指定的 Visio 文件。
	 * 
	 * @param filePath
	 *            包含 Visio 文件的文件路径。
	 * @throws Exception
	 */

	public Diagram(String filePath) throws Exception
	{
		initCollections();
		loader = new DiagramFormatDispatcher(this, null);
		// The file is loaded first and then opened a second time only to report memory; that
		// second stream is closed in finally.
		getLoader().loadFile(filePath);
        DiagramModel tempVar = new FileStream(filePath, 3, 1, 3);
		try
		{
			MemoryMonitor.reportMemory(tempVar);
		}
		finally
		{
            if (tempVar != null)
                tempVar.close();
		}
	}

	/**
	 * 将 Diagram 类的新实例初始化为基于在指定流上读取的信息的 Visio 文件。
	 * 
	 * @param stream
	 *            包含 Visio 文件的流。
	 * @throws Exception
	 */

	public Diagram(InputStream stream) throws Exception
	{
		// The caller's stream is wrapped before loading and is not closed by this constructor.
		ByteArrayStream sourceStream = new ByteArrayStream(stream);
		initCollections();
		loader = new DiagramFormatDispatcher(this, null);
		getLoader().loadStream(sourceStream);
	}

	/**
	 * 将 Diagram 类的新实例初始化为基于在指定流上读取的信息的 Visio 文件。
	 * 
	 * @param stream
	 *            包含 Visio 文件的流。
	 * @param format
	 *            Visio 文档格式。
	 * @throws Exception
	 */

	public Diagram(InputStream stream, int format) throws Exception
	{
		ByteArrayStream sourceStream = new ByteArrayStream(stream);
		initCollections();
		loader = new DiagramFormatDispatcher(this, null);
		getLoader().loadStreamWithFormat(sourceStream, format);
	}

	/**
	 * 将 Diagram 类的新实例初始化为基于在指定流上读取的信息的 Visio 文件。
	 * 
	 * @param stream
	 *            包含 Visio 文件的流。
	 * @param loadOptions
	 *            加载选项。
	 * @throws Exception
	 */

	public Diagram(InputStream stream, LoadOptions loadOptions) throws Exception
	{
		ByteArrayStream sourceStream = new ByteArrayStream(stream);
		initCollections();
		loader = new DiagramFormatDispatcher(this, null);
		getLoader().loadStreamWithFormat(sourceStream, loadOptions.getLoadFormat());
	}

	Diagram(DiagramModel stream) throws Exception
	{
		initCollections();
		loader = new DiagramFormatDispatcher(this, null);
		getLoader().loadStream(stream);
		MemoryMonitor.reportMemory(stream);
	}

	/**
	 * 将 Diagram 类的新实例初始化为以指定的 Visio 文档文件路径和格式作为参数的 Visio 文件。
	 * 
	 * @param fname
	 *            包含 Visio 文件的文件路径。
	 * @param format
	 *            Visio 文档格式。
	 * @throws Exception
	 */

	public Diagram(String fname, int format) throws Exception
	{
        initCollections();
		loader = new DiagramFormatDispatcher(this, null);
		getLoader().loadFileWithFormat(fname, format);
        DiagramModel tempVar = new FileStream(fname, 3, 1, 3);
		try
		{
			MemoryMonitor.reportMemory(tempVar);
		}
		finally
		{
            if (tempVar != null)
                tempVar.close();
		}
	}

	/**
	 * 将 Diagram 类的新实例初始化为以指定的 Visio 文档文件路径、格式作为参数的 Visio 文件。
	 * 
	 * @param fname
	 *            包含 Visio 文件的文件路径。
	 * @param loadOptions
	 *            加载选项。
	 * @throws Exception
	 */

	public Diagram(String fname, LoadOptions loadOptions) throws Exception
	{
        initCollections();
		// The interrupt monitor is set before the loader is created and the file is read, so it is
		// already in place for the whole load.
		setInterruptMonitor(loadOptions.getInterruptMonitor());
		loader = new DiagramFormatDispatcher(this, loadOptions);
		// loadOptions must not be null; getLoadFormat is called on it without a check.
		getLoader().loadFileWithFormat(fname, loadOptions.getLoadFormat());
        DiagramModel tempVar = new FileStream(fname, 3, 1, 3);
		try
		{
			MemoryMonitor.reportMemory(tempVar);
		}
		finally
		{
            if (tempVar != null)
                tempVar.close();
		}
	}

	Diagram(DiagramModel stream, LoadOptions loadOptions) throws Exception
	{
		initCollections();
		setInterruptMonitor(loadOptions.getInterruptMonitor());
		loader = new DiagramFormatDispatcher(this, loadOptions);
		getLoader().loadStreamWithFormat(stream, loadOptions.getLoadFormat());
		MemoryMonitor.reportMemory(stream);
	}

	/**
	 * 将此 Diagram 图表保存到具有指定路径和格式的文件。
	 * 
	 * @param filePath
	 *            包含 Visio 文件的文件路径。
	 * @param format
	 *            存储选项。
	 * @throws Exception
	 */

	public void save(String filePath, int format) throws Exception
	{
		// HTML (11) and XAML (14) are written through the file-based path
		if (format == 11 || format == 14)
		{
			save(filePath, SaveOptions.createSaveOptions(format));
		}
		else
		{
            FileStream stream = new FileStream(filePath, 2, 2);
			try
			{
				// The stream is closed in finally, so the file handle is released even when
				// writing throws.
				writeTo(stream, SaveOptions.createSaveOptions(format));
			}
			finally
			{
                if (stream != null)
                    stream.close();
			}
		}
	}

	/**
	 * 将此 Diagram 图表保存到具有指定流和保存格式的文件。
	 * 
	 * @param stream
	 * @param format
	 * @throws Exception
	 */

	public void save(OutputStream stream, int format) throws Exception
	{
		save(stream, SaveOptions.createSaveOptions(format));
	}

	/**
	 * 将此 Diagram 图表保存到输出流。
	 * 
	 * @param stream
	 *            输出流。
	 * @param saveOptions
	 *            可选参数。
	 * @throws Exception
	 */

	public void save(OutputStream stream, SaveOptions saveOptions) throws Exception
	{
		// The whole output is built in memory before anything reaches the caller's stream. If
		// writing fails, nothing is copied to it.
		ByteArrayStream fileStream = new ByteArrayStream();
		writeTo(fileStream, saveOptions);
		// The buffer must be rewound to the start, or copyTo would begin at the end and copy
		// nothing.
		fileStream.seek(0L, 0);
		// The caller's stream is written to but never closed here; the caller keeps ownership of
		// it.
		fileStream.copyTo(stream);
	}

	/**
	 * 将此 Diagram 图表写入 Stream 对象。
	 * 
	 * @param fileStream
	 *            写入图表的目标 Stream 对象。
	 * @param format
	 *            保存格式。
	 * @throws Exception
	 */

	void writeInFormat(DiagramModel fileStream, int format) throws Exception
	{
		writeTo(fileStream, SaveOptions.createSaveOptions(format));
		MemoryMonitor.reportMemory(fileStream);
	}

	/**
	 * 将此 Diagram 图表保存到具有指定路径和保存选项的文件。
	 * 
	 * @param fileName
	 *            包含要保存的图表的文件路径。
	 * @param saveOptions
	 *            保存选项。
	 * @throws Exception
	 */

	public void save(String fileName, SaveOptions saveOptions) throws Exception
	{
		// Formats 11 and 14 are written by file-based exporters that take the path directly; all
		// other formats go through a file stream and writeTo.
		if (saveOptions.getSaveFormat() == 11)
		{
			DiagramExporter.saveHtmlToFile(fileName, (HTMLSaveOptions) saveOptions, this);
		}
		else if (saveOptions.getSaveFormat() == 14)
		{
			DiagramExporter.saveXamlToFile(fileName, (XAMLSaveOptions) saveOptions, this);
		}
		else
		{
            FileStream stream = new FileStream(fileName, 2, 2);
			try
			{
				writeTo(stream, saveOptions);
			}
			finally
			{
                if (stream != null)
                    stream.close();
			}
		}
	}

	/**
	 * 将此 Diagram 图表写入 Stream 对象。
	 * 
	 * @param fileStream
	 *            写入图表的源 Stream 对象。
	 * @param saveOptions
	 *            保存Diagram对象时的保存选项。
	 * @throws Exception
	 */

	void writeTo(DiagramModel fileStream, SaveOptions saveOptions) throws Exception
	{
		try
		{
			// A null options object is reported here, before its save format is read.
			if (saveOptions == null)
			{
				ExceptionThrower.throwDiagramError(ErrorMessages.getMessage("saveoptionserr"));
			}

			switch (saveOptions.getSaveFormat())
			{
			case 0:
			case 1:
			case 2:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 22:
			case 23:
			case 24:
			{
				// Auto-fit applies only when the options are DiagramSaveOptions; any other options
				// type saves the pages unchanged.
				DiagramSaveOptions dOptions = TypeCast.tryCast(saveOptions, DiagramSaveOptions.class);
				if (dOptions != null)
				{
					if (dOptions.getAutoFitPageToDrawingContent())
					{
						// Auto-fit resizes the pages of this document in place, so the change
						// stays after the save returns.
						autoFitPages();
					}
				}
				getLoader().saveStreamWithFormat(fileStream, saveOptions.getSaveFormat());
			}
			break;
			case 21:
			{
				// Each export branch casts the options to one subclass. If the options type does
				// not match the save format number, a ClassCastException is thrown.
				DiagramExporter.saveText(fileStream, (TxtSaveOptions)saveOptions, this);
			}
			break;
			case 8:
			{
				DiagramExporter.savePdf(fileStream, (PdfSaveOptions)saveOptions, this);
			}
			break;
			case 14:
			{
				DiagramExporter.saveXaml(fileStream, (XAMLSaveOptions)saveOptions, this);
			}
			break;
			case 9:
			{
				DiagramExporter.saveXps(fileStream, (XPSSaveOptions)saveOptions, this);
			}
			break;
			case 12:
			{
				SVGSaveOptions svgSaveOptions = new SVGSaveOptions();
				// SVG output accepts either SVGSaveOptions or ImageSaveOptions. From image options
				// only page index, hidden-page export and page enlargement are carried over; any
				// other options type falls back to default SVG options.
				if (saveOptions instanceof SVGSaveOptions)
					svgSaveOptions = (SVGSaveOptions)saveOptions;
				else if (saveOptions instanceof ImageSaveOptions)
				{
					ImageSaveOptions imageSaveOptions = (ImageSaveOptions)saveOptions;
					svgSaveOptions.setPageIndex(imageSaveOptions.getPageIndex());
					svgSaveOptions.setExportHiddenPage(imageSaveOptions.getExportHiddenPage());
					svgSaveOptions.setEnlargePage(imageSaveOptions.getEnlargePage());
				}
				DiagramExporter.saveSvg(fileStream, svgSaveOptions, this);
			}
			break;
			case 11:
			{
				DiagramExporter.saveHtml(fileStream, (HTMLSaveOptions)saveOptions, this);
			}
			break;
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 10:
			{
				DiagramExporter.saveImage(fileStream, (ImageSaveOptions)saveOptions, this);
			}
			break;
			case 25:
			{
				DrawioWriter.write(fileStream, (DrawioSaveOptions)saveOptions, this);
			}
			break;
			default:
				// Any format number not listed above is reported as unsupported, with the number
				// included in the message.
				ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("saveoptionsnotsupportederr",
						BoxedIntFormatter.format(Integer.valueOf(saveOptions.getSaveFormat()))));
				break;
			}
		}
		finally
		{
			// Memory is reported in finally, so it happens even when a save fails or an
			// unsupported format is rejected.
			MemoryMonitor.reportMemory(fileStream);
		}
	}

	/**
	 * 导出文档。
	 * 
	 * @param sourceFile
	 *            文件路径。
	 * @param targetFile
	 *            目标文件路径
	 * @throws Exception
	 */

	public static void export(String sourceFile, String targetFile) throws Exception
	{
		// Source is opened before target, and the nested finally blocks close target first, then
		// source. If opening the target fails, the source is still closed.
		FileStream sourceStream = new FileStream(sourceFile, 3, 1);
		try
		{
			FileStream targetStream = new FileStream(targetFile, 2, 3);
			try
			{
				export(sourceStream, targetStream);
			}
			finally
			{
				if (targetStream != null)
					targetStream.close();
			}
		}
		finally
		{
			if (sourceStream != null)
				sourceStream.close();
		}
	}

	/**
	 * 导出文档。
	 * 
	 * @param srcFile
	 *            文件路径。
	 * @param targetStream
	 *            要导出可导出的Stream对象。
	 * @throws Exception
	 */

	public static void export(String srcFile, DiagramModel targetStream) throws Exception
	{
	    FileStream srcStream = new FileStream(srcFile, 3, 1);
		try
		{
			export(srcStream, targetStream);
		}
		finally
		{
			if (srcStream != null)
				srcStream.close();
		}
	}

	/**
	 * 导出文档。
	 * 
	 * @param sourceStream
	 *            所有可导出的Stream对象。
	 * @param targetFile
	 *            目标文件路径
	 * @throws Exception
	 */

	public static void export(DiagramModel sourceStream, String targetFile) throws Exception
	{
        FileStream targetStream = new FileStream(targetFile, 2, 2);
		try
		{
			export(sourceStream, targetStream);
		}
		finally
		{
			if (targetStream != null)
				targetStream.close();
		}
	}

	/**
	 * 导出文档。
	 * 
	 * @param sourceStream
	 *            所有可导出的Stream对象。
	 * @param targetStream
	 *            要导出可导出的Stream对象。
	 * @throws Exception
	 */

	public static void export(DiagramModel sourceStream, DiagramModel targetStream) throws Exception
	{
		// The same source stream is passed both to the Diagram constructor and to convertStream.
		new Diagram(sourceStream).getLoader().convertStream(sourceStream, targetStream);
	}


	/**
	 * Releases all resources used by the current instance of the Aspose.Diagram class.
	 */
	public void dispose()
	{
		// Repeated calls do nothing after the first, because disposed is only set at the end of a
		// completed run.
		if (disposed)
			return;
		// Masters are released and pages disposed before their references are dropped. After
		// dispose these getters return null, so further use of the document fails.
		if (masters != null)
			masters.release();
		masters = null;
		if (pages != null)
			pages.dispose();
		pages = null;
		documentProps = null;
		documentSettings = null;
		colors = null;
		fonts = null;
		styleSheets = null;
		documentSheet = null;
		windows = null;
		eventItems = null;
		headerFooter = null;
		vbProjectData = null;
		emailRoutingData = null;
		solutionXMLs = null;
		dataConnections = null;
		dataRecordSets = null;
		dataRecordSets = null;
		ribbonX = null;
		userCustomUI = null;
		validation = null;
		loader = null;
		key = null;
		version = null;
		coreNamespace = null;
		dataContext = null;
		disposed = true;
		// Finalization is suppressed only once disposal has finished.
		DisposeRegistry.suppressFinalize(this);
	}

	/**
	 * 复制模板
	 * @param source 模板图(source) 
	 */

	public void copyTheme(Diagram source)
	{
		// This document's themes are cleared before copying. If source is this same document, the
		// list is already empty when iterated, so no themes remain.
		this.getDataContext().clear();
		for (Iterator iterator = source.getDataContext().iterator(); iterator.hasNext();)
		{
			ThemeHolder th = (ThemeHolder) iterator.next();
			// Each copy is a new holder bound to this document's source context, so no ThemeHolder
			// object is shared with the source.
			ThemeHolder copy = new ThemeHolder(getDataContext().getContext());
			copy.copyFrom(th);
			getDataContext().add(copy);
		}
	}

	/**
	 * 合并两图(source) 
	 * @param diagram the diagram
	 * @throws Exception 
	 */

	public void combine(Diagram diagram) throws Exception
	{
		this.addFlags(1);

		// New page IDs continue after the highest existing ID. With a maximum of 5, the first
		// appended page gets 6, the next 7, and so on.
		int id = getPages().getMaxID();
		for (Master item : diagram.getMasters())
		{
			Master master = new Master(getMasters().getContext());
			// The master that gets added is a deep clone, so the source diagram's masters are
			// never shared with this one.
			master = (Master) item.deepClone();
			getMasters().add(master);
		}
		for (Page item : diagram.getPages())
		{
			Page page = new Page(getPages().getContext());
			page.copy(item);
			// The name is built from the count before the add, so with 3 existing pages the new
			// page is named Page-4.
			page.setNameU("Page-" + (getPages().getCount() + 1));
			getPages().add(page);

			// The ID is assigned after the page is added; the running id counter keeps appended
			// pages from reusing an ID within one call.
			page.setID(id + 1);
			id++;
			if (item.getBackground() == 2)
			{
				page.setBackground(2);
				Page background = getPages().getPage(item.getID());
				if (background != null)
				{
					background.setBackPage(page);
					background.setBackPageID(page.getID());
				}
			}
		}
	}

	/**
	 * Layouts the Diagram图.
	 * 
	 * @param options
	 *            布局选项。
	 * @throws Exception
	 */

	public void layout(LayoutOptions options) throws Exception
	{
		for (LayoutProvider page : getPages())
		{
			page.layout(options);
		}
	}

	/**
	 * 添加Master
	 * @param diagram the diagram
	 * @param masterName 母版名
	 * @return Returns the added Master's id
	 * @throws Exception 
	 */

	public int addMaster(Diagram diagram, String masterName) throws Exception
	{
		this.addFlags(1 << 4);
		Master master = diagram.getMasters().getMasterByName(masterName);
		if (master == null)
			ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("masternameerr", masterName));
		mergeUsers(diagram.getDocumentSheet().getUsers());
		return findOrAddMaster(master);
	}

	/**
	 * Adds the Master from an input stream
	 * @param input the input
	 * @param masterName the master name
	 * @return Returns the added Master's id
	 * @throws Exception 
	 */

	public int addMaster(InputStream input, String masterName) throws Exception
	{
		Diagram diagram = new Diagram(input);
		Master master = diagram.getMasters().getMasterByName(masterName);
		if (master == null)
			ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("masternameerr", masterName));
		mergeUsers(diagram.getDocumentSheet().getUsers());
		return findOrAddMaster(master);
	}

	/**
	 * Adds a master to this Diagram.
	 * 
	 * @param input the input stream, which contains a visio file.
	 * @param id  母版id
	 * @return The id of the Master in targetVisio.
	 * @throws Exception
	 */

	public int addMaster(InputStream input, int id) throws Exception
	{
		Diagram diagram = new Diagram(input);
		Master master = diagram.getMasters().getMaster(id);
		if (master == null)
			ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("masteriderr", IntFormatter.format(id)));
		mergeUsers(diagram.getDocumentSheet().getUsers());
		return findOrAddMaster(master);
	}

	int addMasterFromDocument(DiagramModel document, String masterName) throws Exception
	{
		this.addFlags(1 << 4);
		Diagram diagram = new Diagram(document);
		Master master = diagram.getMasters().getMasterByName(masterName);
		if (master == null)
			ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("masternameerr", masterName));
		mergeUsers(diagram.getDocumentSheet().getUsers());
		return findOrAddMaster(master);
	}

	/**
	 * 添加Master
	 * @param input 模板图文件路径
	 * @param masterName 母版名
	 * @return The id of the Master in targetVisio.
	 * @throws Exception
	 */

	public int addMaster(String input, String masterName) throws Exception
	{
		this.addFlags(1 << 4);
		Diagram diagram = new Diagram(input);
		Master master = diagram.getMasters().getMasterByName(masterName);
		if (master == null)
			ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("masternameerr", masterName));
		mergeUsers(diagram.getDocumentSheet().getUsers());
		copyFonts(diagram.getFonts());
		return findOrAddMaster(master);
	}

	/**
	 * 添加Master
	 * @param input 模板图文件路径
	 * @param id 母版id
	 * @return The id of the Master in targetVisio.
	 * @throws Exception 
	 */

	public int addMaster(String input, int id) throws Exception
	{
		this.addFlags(1 << 4);
		Diagram diagram = new Diagram(input);
		Master m = diagram.getMasters().getMaster(id);
		if (m == null)
			ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("masteriderr", IntFormatter.format(id)));
		mergeUsers(diagram.getDocumentSheet().getUsers());
		return findOrAddMaster(m);
	}

	/**
	 * Merges the users.
	 * 
	 * @param users
	 *            the users
	 * @throws Exception
	 */

	private void mergeUsers(UserCollection users) throws Exception
	{
		for (User item : users)
		{
			// Users are matched by universal name; a source user whose NameU already exists here
			// is skipped, not merged.
			if (!getDocumentSheet().getUsers().containsNameU(item.getNameU()))
			{
				User user = (User) item.deepClone();
				// The user is stored as a deep clone, and its ID is the index returned by add plus
				// one. For example, index 3 gives ID 4.
				user.setID(getDocumentSheet().getUsers().add(user) + 1);
			}
		}
	}

	/**
	 * Copies the fonts.
	 * 
	 * @param fonts
	 *            the fonts
	 */

	private void copyFonts(FontCollection fonts)
	{
		// The target keeps its own fonts. A source font is added after them only when none of
		// them has its name; it keeps its ID unless that ID is taken, then gets the next free one.
		for (Font font : fonts)
		{
			if (getFonts().findByName(font.getName()) != null)
				continue;
			while (getFonts().getFont(font.getID()) != null)
				font.setID(font.getID() + 1);
			getFonts().add(font);
		}
	}

	/**
	 * Collects the master ids.
	 * 
	 * @param section
	 *            the section
	 * @param master_ids
	 *            the master_ids
	 */

	private void collectMasterIds(Shape section, HashMap master_ids)
	{
		// Recursion covers all nested shapes. When several shapes share a master, only the first
		// one seen per ID is stored.
		if (section.getMaster() != null)
		{
			if (!master_ids.containsKey(section.getMaster().getID()))
				master_ids.put(section.getMaster().getID(), section.getMaster());
		}
		if (section.getShapes() != null)
		{
            Iterator tempEnumerator4 = section.getShapes().iterator();
            while (tempEnumerator4.hasNext())
			{
				collectMasterIds((Shape)tempEnumerator4.next(), master_ids);
			}
		}
	}

	/**
	 * Collects the style ids.
	 * 
	 * @param mState
	 *            the m_state
	 * @param unique_ids
	 *            the unique_ids
	 */

	private void collectStyleIds(StyleSheet mState, HashMap unique_ids)
	{
		// A null style ends the recursion.
		if (mState == null)
			return;

		if (unique_ids.containsKey(mState.getID()))
			return;
		unique_ids.put(mState.getID(), mState);
		collectStyleIds(mState.getFillStyle(), unique_ids);
		collectStyleIds(mState.getLineStyle(), unique_ids);
		collectStyleIds(mState.getTextStyle(), unique_ids);

	}

	/**
	 * Collects the shape styles.
	 * 
	 * @param shape
	 *            the shape
	 * @param unique_ids
	 *            the unique_ids
	 */

	private void collectShapeStyles(Shape shape, HashMap unique_ids)
	{
		// The shape's own fill, line and text styles, then its master shape's, are collected, and
		// the walk continues into child shapes.
		collectStyleIds(shape.getFillStyle(), unique_ids);
		collectStyleIds(shape.getLineStyle(), unique_ids);
		collectStyleIds(shape.getTextStyle(), unique_ids);
		if (shape.getMasterShape() != null)
		{
			collectStyleIds(shape.getMasterShape().getFillStyle(), unique_ids);
			collectStyleIds(shape.getMasterShape().getLineStyle(), unique_ids);
			collectStyleIds(shape.getMasterShape().getTextStyle(), unique_ids);
		}
		if (shape.getShapes() != null)
		{
            Iterator tempEnumerator5 = shape.getShapes().iterator();
            while (tempEnumerator5.hasNext())
			{
				collectShapeStyles((Shape)tempEnumerator5.next(), unique_ids);
			}
		}
	}

	/**
	 * Determines whether this instance has hidden info.
	 * 
	 * @return <c>true</c> if this instance has hidden info; otherwise,
	 *         <c>false</c>.
	 */

	public boolean hasHiddenInfo()
	{
		HashMap<Integer, Master> usedMasters = new HashMap<Integer, Master>();
		HashMap<Integer, Master> unique_ids = new HashMap<Integer, Master>();
		HashMap<Integer, StyleSheet> usedId_style = new HashMap<Integer, StyleSheet>();
		HashMap<Integer, StyleSheet> unusedStyles = new HashMap<Integer, StyleSheet>();
		boolean found;
		int key;

		for (Page page : getPages())
		{
			for (Shape shape : page.getShapes())
			{
				// Only top-level shapes are checked for deletion, and the first one with Del equal
				// to 2 returns true at once.
				if (shape.getDel() == 2)
					return true;
				// Master
				collectMasterIds(shape, usedMasters);

				collectShapeStyles(shape, usedId_style);
			}
		}

		for (Master mt : getMasters())
		{
			found = false;
			for (int mk : usedMasters.keySet())
			{
				if (mt.getID() == mk)
					found = true;
			}
			if (!found)
				unique_ids.put(mt.getID(), mt);
		}

		// Any master not referenced by some shape on some page is enough to report hidden
		// information.
		if (unique_ids.size() > 0)
			return true;

		for (StyleSheet state : getStyleSheets())
		{
			found = false;

			// Styles are judged only when at least one style was collected; if no shape refers to
			// any style, no style counts as unused.
			if (usedId_style.size() > 0)
			{
				for (int mk : usedId_style.keySet())
				{
					if (state.getID() == mk)
						found = true;
				}
				// Style IDs 0 through 6 are never reported as unused.
				if (!found && state.getID() > 6)
					unusedStyles.put(state.getID(), state);
			}
		}

		if (unusedStyles.size() > 0)
			return true;


		return false;
	}

	/**
	 * Removes the hidden information.
	 * 
	 * @param options
	 *            the options
	 */

	public void removeHiddenInformation(int options)
	{
		HashMap<Integer, Master> usedMasters = new HashMap<Integer, Master>();
		HashMap<Integer, Master> unique_ids = new HashMap<Integer, Master>();
		HashMap<Integer, StyleSheet> usedId_style = new HashMap<Integer, StyleSheet>();
		HashMap<Integer, StyleSheet> unusedStyles = new HashMap<Integer, StyleSheet>();
		boolean found;
		int key;
		this.addFlags(1);

		// User Info
		if ((options & 1) != 0)
		{
			getDocumentProps().setCreator("");
			getDocumentProps().setCompany("");
			getDocumentProps().setTitle("");
			getDocumentProps().setManager("");
			getDocumentProps().setKeywords("");
		}

		// deleted shapes
		if ((options & 2) != 0)
		{
			for (Page page : getPages())
			{
				ArrayList<Shape> deleted = new ArrayList<Shape>();
				for (Shape shape : page.getShapes())
				{
					if (shape.getDel() == 2)
						deleted.add(shape);
				}
				for (Shape shape : deleted)
					page.getShapes().remove(shape);
			}
		}

		// unused Masters
		if ((options & 4) != 0)
		{
			for (Page page : getPages())
			{
				for (Shape shape : page.getShapes())
				{
					// add to used list
					collectMasterIds(shape, usedMasters);
				}
			}



			for (Master mt : getMasters())
			{
				found = false;
				for (int mk : usedMasters.keySet())
				{
					if (mt.getID() == mk)
						found = true;
				}
				if (!found)
					unique_ids.put(mt.getID(), mt);
			}
			// Unused masters are gathered into a map first and removed after the scan, so the
			// master collection is not changed while it is being iterated.
			for (Master mt : unique_ids.values())
			{
				getMasters().remove(mt);
			}
		}

		// unused Styles
		if ((options & 8) != 0)
		{
			for (Page page : getPages())
			{
				for (Shape shape : page.getShapes())
				{
					collectShapeStyles(shape, usedId_style);
				}
			}
			for (StyleSheet state : getStyleSheets())
			{
				found = false;

				if (usedId_style.size() > 0)
				{
					for (int mk : usedId_style.keySet())
					{
						if (state.getID() == mk)
							found = true;
					}
					if (!found && state.getID() > 6)
						unusedStyles.put(state.getID(), state);
				}
			}
			// Unused styles are likewise removed only after the scan over the style collection has
			// finished.
			for (StyleSheet state : unusedStyles.values())
			{
				getStyleSheets().remove(state);
			}
		}
	}

	/**
	 * Gets the unused styles.
	 * 
	 * @return StyleSheetCollection
	 */

	public StyleSheetCollection getUnusedStyles()
	{
		HashMap<Integer, StyleSheet> usedStyles = new HashMap<Integer, StyleSheet>();
		HashMap<Integer, Shape> uniqueShapes = new HashMap<Integer, Shape>();
		StyleSheetCollection unusedStyles = new StyleSheetCollection(getContext());
		boolean found;
		int key;

		for (Page page : getPages())
		{
			for (Shape shape : page.getShapes())
			{
				// All fill, line and text styles of the shape and its master shape are recorded,
				// and child shapes are visited as well.
				collectShapeStyles(shape, usedStyles);
			}
		}

		for (StyleSheet state : getStyleSheets())
		{
			found = false;
			for (int mk : usedStyles.keySet())
			{
				if (state.getID() == mk)
					found = true;
			}
			// Unlike hasHiddenInfo, styles are reported here even when no style was collected; IDs
			// up to 6 are still never included.
			if (!found && state.getID() > 6)
				unusedStyles.add(state);
		}

		return unusedStyles;
	}

	/**
	 * Add a new Shape to the Page of this file. The new Shape got a same Master
	 * as the original Shape got.
	 * 
	 * @param baseShape
	 *            the object shape which will be copied as a new Shape
	 * @param strUniqueID
	 *            a new unique ID
	 * @param pageIndex
	 *            index of Page whose new Shape'll be added
	 * @return long
	 * @throws Exception
	 */

	public long addShape(Shape baseShape, String strUniqueID, int pageIndex) throws Exception
	{
		// The page index is checked before lookup, so an index that does not exist raises the
		// out-of-range error rather than failing inside get.
		if (!(getPages().isExist(pageIndex)))
		{
			ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("pageoutofrangeerr", IntFormatter.format(pageIndex)));
		}

		return getPages().get(pageIndex).addShape(baseShape, strUniqueID);
	}

	/**
	 * Add a new Shape to the Page of this file. The new Shape got a same Master
	 * with the original Shape got.
	 * 
	 * @param posX
	 *            The X coordinate of position that a new Shape will be added to
	 *            in a Page
	 * @param posY
	 *            The Y coordinate of position that a new Shape will be added to
	 *            in a Page
	 * @param pageIndex
	 *            index of Page whose new Shape'll be added
	 * @param strMasterName
	 *            name of Master which is got by the new Shape
	 * @return long
	 * @throws Exception
	 */

	public long addShape(double posX, double posY, String strMasterName, int pageIndex) throws Exception
	{
		if (!(getPages().isExist(pageIndex)))
		{
			ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("pageoutofrangeerr", IntFormatter.format(pageIndex)));
		}

		return getPages().get(pageIndex).addShape(posX, posY, strMasterName);
	}

	/**
	 * Add a new Shape to the Page of this file. The new Shape got a same Master
	 * with the original Shape got.
	 * 
	 * @param posX
	 *            The X coordinate of position that a new Shape will be added
	 * @param posY
	 *            The Y coordinate of position that a new Shape will be added
	 * @param strMasterName
	 *            name of Master which is got by the new Shape
	 * @param pageIndex
	 *            index of Page whose new Shape'll be added
	 * @param width
	 *            The W(Visio Shape's Basic unit)'s width of a new Shape
	 * @param height
	 *            The W(Visio Shape's Basic unit)'s height of a new Shape
	 * @return long
	 * @throws Exception
	 */

	public long addShape(double posX, double posY, double width, double height, String strMasterName, int pageIndex)
			throws Exception
	{
		if (!(getPages().isExist(pageIndex)))
		{
			ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("pageoutofrangeerr", IntFormatter.format(pageIndex)));
		}

		return getPages().get(pageIndex).addShape(posX, posY, width, height, strMasterName);
	}

	/**
	 * 打印
	 * @param filePath 文件路径，示例："E:\demo\Throughput.vsdx"
	 * @throws Exception
	 */

	public void print(String filePath) throws Exception
	{
		DiagramPrinter printer = new DiagramPrinter(this, filePath);
		printer.print();
	}

	/**
	 * 打印
	 * @param filePath 文件路径
	 * @param printOption PrintSaveOptions 打印图纸设置
	 * @throws Exception
	 */

	public void print(String filePath, PrintSaveOptions printOption) throws Exception
	{
		print(filePath);
	}

	/**
	 * 打印
	 * @param filePath 文件路径
	 * @param printDocName 打印文档名
	 * @param printOption 打印图纸设置
	 * @throws Exception
	 */

	public void print(String filePath, String printDocName, PrintSaveOptions printOption) throws Exception
	{
		print(filePath, printDocName);
	}

	/**
	 * Print the specified Drawing.   
	 * @param filePath 
	 * @param printDocName Set document name of print job.
	 * @throws Exception
	 */

	public void print(String filePath, String printDocName) throws Exception
	{
		DiagramPrinter printer = new DiagramPrinter(this, filePath, printDocName);
		printer.print();
	}

	/**
	 * Gets the start.
	 * 
	 * @return long.
	 */

	public long getStart()
	{
		return start;
	}

	/**
	 * Sets the start.
	 * 
	 * @param value
	 *            The start.
	 */

	public void setStart(long value)
	{
		start = value;
	}

	/**
	 * 获取默认Font路径
	 * @throws Exception
	 **/

	public ArrayList getDefaultFontDir() throws Exception
	{
		return FallbackFonts.getFontDirs();
	}

	/**
	 * Sets the user font directories.
	 * @param dirs 
	 **/

	public void setFontDirs(String[] dirs)
	{
		// The caller's array is copied first, so later changes to it do not reach the font
		// factory. A null array throws NullPointerException here.
		String[] temp = new String[dirs.length];
		for (int n = 0; n < dirs.length; n++)
		{
			temp[n] = dirs[n];
		}

		// FontFactory is a process-wide instance, so these folders apply to every Diagram, not
		// only this one.
		FontFactory.getInstance().setFontFolders(temp);
		FontFactory.getInstance().setFontFolders(temp, false);
	}



	/**
	 * Gets the key.
	 * 
	 * @return String.
	 */

	public String getKey()
	{
		return key;
	}

	/**
	 * Sets the key.
	 * 
	 * @param value
	 *            The key.
	 */

	public void setKey(String value)
	{
		key = value;
	}
	/**
	 * 返回度量值
	 * @return int
	 */

	public int getMetric()
	{
		return metric;
	}

	/**
	 * 设置度量值
	 * @param val
	 */

	public void setMetric(int val)
	{
		metric = val;
	}

	/**
	 * 返回内部版本号。
	 * @return long
	 */

	public long getBuildnum()
	{
		return buildnum;
	}

	/**
	 * 设置内部版本号
	 * @param val
	 */

	public void setBuildnum(long val)
	{
		buildnum = val;

	}

	/**
	 * The core namespace.
	 * 
	 * @return String.
	 */

	String getCoreNamespace()
	{
		return coreNamespace;
	}

	/**
	 * Sets the core namespace.
	 * 
	 * @param value
	 *            The coreNamespace.
	 */

	void setCoreNamespace(String value)
	{
		coreNamespace = value;
	}

	/**
	 * Gets the path.
	 * 
	 * @return String.
	 */

	String getPath()
	{
		return path;
	}

	/**
	 * Sets the path.
	 * 
	 * @param value
	 *            The path.
	 */

	void setPath(String value)
	{
		path = value;
	}

	/**
	 * Gets a value indicating whether this instance is auto fit.
	 * 
	 * @return <c>true</c> if this instance is auto fit; otherwise,
	 *         <c>false</c>.
	 */

	boolean isAutoFit()
	{
		return autoFit;
	}

	/**
	 * 获取文件路径，示例："D:\"
	 * @return String.
	 */

	public String getFilePath()
	{
		// A null or empty path gives null, so callers must handle null as well as a directory
		// string.
		if (path == null || "".equals(path))
			return null;
		String fileName = ValueConverter.identity(path);
		// When identity returns something as long as the whole path, there is no leading part, so
		// null is returned rather than an empty string.
		if (fileName.length() == path.length())
			return null;
		// The directory part is the leading slice of path, sized as the path length minus the
		// length of what identity returns. For example, a 20-character path and an 8-character
		// result give the first 12 characters.
		return path.substring(0, 0 + (path.length() - fileName.length()));
	}

	/**
	 * Gets the version.
	 * 
	 * @return String.
	 */

	public String getVersion()
	{
		return version;
	}

	/**
	 * Sets the version.
	 * 
	 * @param value
	 *            The version.
	 */

	public void setVersion(String value)
	{
		version = value;
	}

	/**
	 * 返回或设置此实例的默认文档语言 ID。
	 * @return Returns the default language ID for the document.
	 */

	public int getDocLangID()
	{
		return docLangId;
	}

	/**
	 * Sets the document language ID.
	 * 
	 * @param value
	 *            Document language ID.
	 */

	public void setDocLangID(int value)
	{
		docLangId = value;
	}

	/**
	 * Gets the StyleSheetCollection.
	 * 
	 * @return Returns the StyleSheetCollection.
	 */

	public StyleSheetCollection getStyleSheets()
	{
		return styleSheets;
	}

	/**
	 * Gets the master collection.
	 * 
	 * @return the masters
	 */

	public MasterCollection getMasters()
	{
		return masters;
	}

	/**
	 * Gets the page collection.
	 * 
	 * @return the pages
	 */

	public PageCollection getPages()
	{
		return pages;
	}

	/**
	 * Gets the document properties.
	 * 
	 * @return the documentProps
	 */

	public DocumentProperties getDocumentProps()
	{
		return documentProps;
	}

	/**
	 * Gets the document settings collection.
	 * 
	 * @return the documentSettings
	 */

	public DocumentSettings getDocumentSettings()
	{
		return documentSettings;
	}

	/**
	 * 返回此实例的颜色集。
	 * @return the colors
	 */

	public ColorEntryCollection getColors()
	{
		return colors;
	}

	/**
	 * 返回此实例的字体集。
	 * @return the fonts
	 */

	public FontCollection getFonts()
	{
		return fonts;
	}

	/**
	 * 返回此实例的文档表。
	 * @return the documentSheet
	 */

	public DocumentSheet getDocumentSheet()
	{
		return documentSheet;
	}

	/**
	 * 在指定页码时返回此实例的文档。
	 * @return Page.
	 */

	public Page getActivePage()
	{
		// The top-page value from the document settings is used as the page lookup key.
		int pageCount = getDocumentSettings().getTopPage();
		return getPages().getPage(pageCount);
	}

	/**
	 * Gets the window collection.
	 * 
	 * @return the windows
	 */

	public WindowCollection getWindows()
	{
		return windows;
	}

	/**
	 * 返回此实例的事件项集合。
	 * @return the eventItems
	 */

	public EventItemCollection getEventItems()
	{
		return eventItems;
	}

	/**
	 * 返回此实例的页眉/页脚项。
	 * @return the headerFooter
	 */

	public HeaderFooter getHeaderFooter()
	{
		return headerFooter;
	}

	/**
	 * Gets or sets the VbProjectData.
	 * 
	 * @return byte[].
	 */

	public byte[] getVbProjectData()
	{
		return vbProjectData;
	}

	/**
	 * Sets the vb project data.
	 * 
	 * @param value
	 *            the vbProjectData
	 */

	public void setVbProjectData(byte[] value)
	{
		vbProjectData = value;
	}

	/**
	 * Gets or sets the additional email stream data.
	 * 
	 * @return byte[].
	 */

	public byte[] getEmailRoutingData()
	{
		return emailRoutingData;
	}

	/**
	 * Sets the email routing data.
	 * 
	 * @param value
	 *            the emailRoutingData
	 */

	public void setEmailRoutingData(byte[] value)
	{
		emailRoutingData = value;
	}

	/**
	 * 返回此实例的 Visio 数据连接集合。
	 * @return the dataConnections
	 */

	public DataConnectionCollection getDataConnections()
	{
		return dataConnections;
	}

	/**
	 * Gets or sets the Visio DataRecordSet Container.
	 * 
	 * @return Returns the Visio Data RecordSetContainer.
	 */

	public DataRecordSetCollection getDataRecordSets()
	{
		return dataRecordSets;
	}

	/**
	 * 获取或设置此实例中的 RibbonX。
	 * @return String.
	 */

	public String getRibbonX()
	{
		return ribbonX;
	}

	/**
	 * Sets the ribbon X.
	 * 
	 * @param value
	 *            the ribbonX
	 */

	public void setRibbonX(String value)
	{
		ribbonX = value;
	}

	/**
	 * Gets the user custom.
	 * 
	 * @return String
	 */

	public String getUserCustomUI()
	{
		return userCustomUI;
	}

	/**
	 * Sets the user custom.
	 * 
	 * @param value
	 *            the userCustomUI
	 */

	public void setUserCustomUI(String value)
	{
		userCustomUI = value;
	}

	/**
	 * 获取此实例的设置验证。
	 * @return the validation
	 */

	public Validation getValidation()
	{
		return validation;
	}

	/**
	 * SolutionXML collection of the file.
	 * 
	 * @return Returns solutionxml collection defined in the file
	 */

	public SolutionXMLCollection getSolutionXMLs()
	{
		return solutionXMLs;
	}

	/**
	 * Removes the macro.
	 */

	public void removeMacro()
	{
		this.addFlags(1);
		// Dropping the project means the next getVbaProject call creates a new one.
		vbaProject = null;
	}

	VbaProject vbaProject;

	/**
	 * 虚拟工程以启用单独操作宏
	 * @return VbaProject.
	 */

	public VbaProject getVbaProject() throws Exception
	{
		// An existing project is refreshed and returned. Only when none exists is a new project
		// created and kept in the field for later calls.
		VbaProject vbaProject = this.loadVbaProject();
		if (vbaProject == null)
			return this.vbaProject = new VbaProject(this);
		else
			return vbaProject;
	}

	/**
	 * Notify the monitor.
	 * 
	 * @throws Exception
	 */

	void notifyMonitor() throws Exception
	{
		if (interruptMonitor != null)
			interruptMonitor.checkInterrupt();
	}

	/**
	 * Gets the interrupt monitor.
	 * 
	 * @return the InterruptMonitor.
	 */

	public AbstractInterruptMonitor getInterruptMonitor()
	{
		return interruptMonitor;
	}

	/**
	 * Sets the interrupt monitor.This method is used to monitor the conversion progress.
	 * After setting this parameter, the conversion can be terminated at any time of the conversion.
	 * 
	 * @param Monitor 
	 * The InterruptMonitor.
	 */

	public void setInterruptMonitor(AbstractInterruptMonitor Monitor)
	{
		this.interruptMonitor = Monitor;
	}

	/**
	 * Gets the VBA project, refreshing it first when one is present.
	 * @return 
	 * @throws Exception 
	 */

	VbaProject loadVbaProject() throws Exception
	{
		if (vbaProject != null)
			try{
				vbaProject.refresh();
			}catch(Exception e) {}
		
		return vbaProject;
	}

	/**
	 * Gets the context.
	 * 
	 * @return the context
	 */

	PathNode getContext()
	{
		return context;
	}

	/**
	 * Gets the type of the document.
	 * 
	 * @return the document type name
	 */

	String getDocumentTypeName()
	{
		return "VisioDocument";
	}

	/**
	 * Uses legacy format.
	 * 
	 * @return true, if successful
	 */

	boolean usesLegacyFormat()
	{
		return false;
	}

	/**
	 * Gets the loader.
	 * 
	 * @return the loader of the document.
	 */

	DiagramFormatDispatcher getLoader()
	{
		return loader;
	}

	/**
	 * Gets the data context.
	 * 
	 * @return the data context
	 */

	StyleSheetSource getDataContext()
	{
		return dataContext;
	}

	/**
	 * Inits the collections.
	 */

	private void initCollections()
	{
		// The context must exist before any collection is built, because every collection receives
		// it in its constructor.
		context = new DiagramContext(this);
		styleSheets = new StyleSheetCollection(getContext());
		masters = new MasterCollection(getContext());
		pages = new PageCollection(getContext());
		documentProps = new DocumentProperties(getContext());
		documentSettings = new DocumentSettings(getContext());
		fonts = new FontCollection(getContext());
		colors = new ColorEntryCollection(getContext());
		documentSheet = new DocumentSheet(getContext());
		windows = new WindowCollection(getContext());
		eventItems = new EventItemCollection(getContext());
		headerFooter = new HeaderFooter(getContext());
		dataConnections = new DataConnectionCollection(getContext());
		dataRecordSets = new DataRecordSetCollection(getContext());
		validation = new Validation(getContext());
		// dataContext is built here too, so copyTheme and the theme lookups always find a non-null
		// source until dispose.
		dataContext = new StyleSheetSource(getContext());
		solutionXMLs = new SolutionXMLCollection(getContext());
	}

	/**
	 * Checks for layout overrides.
	 * 
	 * @return true, if successful
	 */

	boolean hasLayoutOverrides()
	{
		for (Page page : getPages())
		{
			for (Shape shp : page.getShapes())
			{
				// Only top-level shapes are checked; the first layout whose display level is not
				// default returns true.
				if (shp.getLayout() != null && !shp.getLayout().getDisplayLevel().isDefault())
					return true;
			}
		}
		return false;
	}

	/**
	 * Finds the or add master.
	 * 
	 * @param master
	 *            the master
	 * @return the int
	 */

	private int findOrAddMaster(Master master)
	{
		// Lookup tries the display name first and then the universal name. A match by either
		// returns the existing ID, and nothing is added.
		Master targetMaster = getMasters().getMasterByName(master.getName());
		if (targetMaster == null)
			targetMaster = getMasters().getMasterByName(master.getNameU());

		if (targetMaster != null)
			return targetMaster.getID();
		else
		{
			// Only a master matching neither name is merged in; the returned value is the ID it
			// receives in this diagram.
			return StyleMerger.addMaster(this, master);
		}
	}

	/**
	 * Checks if is trusted.
	 * 
	 * @return true, if is trusted
	 */

	boolean isTrusted()
	{
		// The ready flag is passed unchanged to the memory check.
		return MemoryMonitor.isMemoryOk(ready);
	}

	private void autoFitPages() throws Exception
	{
		for (Page page : getPages())
		{
			// Every page is expanded to its shapes in turn, and each page is changed in place.
			PageLayoutUtils.expandPageToShapes(page, false);
		}
	}

	String getEmbeddedText()
	{
		// The text is decoded again on every call; nothing is cached, so each call returns a new
		// String.
		return decodeBytes(encodedText);
	}

	// XOR-decodes the bytes with 0x4B and reads them as UTF-8
	private static String decodeBytes(byte[] encoded)
	{
		byte[] data = new byte[encoded.length];
		for (int i = 0; i < encoded.length; i++)
		{
			// The byte is masked to 0..255 before the XOR, and the cast back keeps only the low 8
			// bits. Each output byte is therefore the plain 8-bit XOR of its input, whatever the
			// sign of the stored byte.
			data[i] = (byte) ((encoded[i] & 0xff) ^ 0x4B);
		}
		return Encoding.getUTF8().getString(data);
	}



	class DiagramContext extends PathNode
	{
		private Diagram diagram;

		@Override
		boolean isValid()
		{
			// usesLegacyFormat always returns false here, so isValid is false for this context.
			return getDiagram().usesLegacyFormat();
		}

		Diagram getDiagram()
		{
			return diagram;
		}

		DiagramContext(Diagram diagram, PathNode parent)
		{
			// The node is named after the document type, "VisioDocument"; the single-argument
			// constructor makes it a root node with a null parent.
			super(diagram.getDocumentTypeName(), parent);
			this.diagram = diagram;
		}

		DiagramContext(Diagram diagram)
		{
			this(diagram, null);
		}
	}

}
