/*
 * Sends each page of a diagram to a named printer through java.awt.print. print first builds a
 * Book with one entry per page. Each entry pairs a Paper, sized in points from the page width and
 * height and turned by the page's print orientation, with a ShapePrinter that wraps the page's
 * rendered PageCanvas. The print service is looked up by name only after every page has been
 * rendered.
 */
package com.aspose.diagram;

import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashAttributeSet;
import javax.print.attribute.standard.PrinterName;

import com.aspose.diagram.pdf.GraphicsRenderer;
import com.aspose.diagram.pdf.PageCanvas;
import com.aspose.diagram.pdf.Units;

class DiagramPrinter {
	String printerName;
	String jobName;

	private Diagram diagram;
	private int pageIndex;

	public DiagramPrinter(Diagram diagram, String printerName) {
		this.diagram = diagram;
		this.printerName = printerName;
		pageIndex = 0;
	}

	/**
	 * Also sets the job name; pageIndex keeps Java's default of 0, and print overwrites it for
	 * each page anyway.
	 */
	public DiagramPrinter(Diagram diagram, String printerName, String jobName) {
		this.diagram = diagram;
		this.printerName = printerName;
		this.jobName = jobName;
	}

	public void print() throws Exception {
		PrinterJob pjob = PrinterJob.getPrinterJob();
		Book pbook = new Book();
		for (int i = 0; i < diagram.getPages().getCount(); i++) {
			pageIndex = i;
			PageFormat pf = new PageFormat();
			Page page = diagram.getPages().get(pageIndex);
			int destOrientationVal = page.getPageSheet().getPrintProps().getPrintPageOrientation().getValue();
			Paper paper = new Paper();
			// Paper is measured in points (72 an inch), the scale ShapePrinter draws at.
			double pageWidth = page.getPageSheet().getPageProps().getPageWidth().getValue()
				* Units.inchesToPoints(1);
			double pageHeight = page.getPageSheet().getPageProps().getPageHeight().getValue()
				* Units.inchesToPoints(1);
			// Orientation value 2 means landscape and swaps the sizes, so an 11 x 8.5 inch page
			// gives a 612 x 792 point paper with LANDSCAPE set; any other value prints portrait.
			// Either way the imageable area is the whole sheet, with no margin.
			if (destOrientationVal == 2) {
				pf.setOrientation(PageFormat.LANDSCAPE);
				paper.setSize(pageHeight, pageWidth);
				paper.setImageableArea(0, 0, pageHeight, pageWidth);
			} else {
				pf.setOrientation(PageFormat.PORTRAIT);
				paper.setSize(pageWidth, pageHeight);
				paper.setImageableArea(0, 0, pageWidth, pageHeight);
			}
			// The page is marked hidden while it renders, so the renderer adds its print grid.
			page.setHidden(true);
			pf.setPaper(paper);
			PageCanvas sz = new DiagramPageRenderer(diagram, SaveOptions.createSaveOptions(
					7)).renderPageByIndex(pageIndex);
			page.setHidden(false);
			GraphicsRenderer renderer = new GraphicsRenderer();
			pbook.append(new ShapePrinter(sz, renderer), pf);
		}

		// An empty diagram leaves the book empty and returns without a printer lookup or an error.
		if (diagram.getPages().getCount() > 0) {
			pjob.setPageable(pbook);
			HashAttributeSet attr = new HashAttributeSet();
			attr.add(new PrinterName(printerName, null)); // setup printer name.

			PrintService[] ps = PrintServiceLookup.lookupPrintServices(null, attr); // look up printers with name set above.

			// A name that matches no print service fails here, after all pages have already been
			// rendered.
			if (ps.length == 0) {
				throw new Exception("Can't find the printer");
			}
			// Only a non-empty job name replaces the PrinterJob's default name.
			if (this.jobName != null
				&& jobName.length() > 0) {
				pjob.setJobName(jobName);
			}
			// If several services match the name, the first one the lookup returns is used.
			pjob.setPrintService(ps[0]);
			pjob.print();
		}

	}
}
