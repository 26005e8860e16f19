/*
 * An LZW stream filter that both encodes data and writes the matching /Filter and /DecodeParms
 * entries. The predictor starts at 10. Once any setter has recorded a value, updatePredictor
 * recomputes it: 14 or 15 for three or more colors, otherwise 1, meaning no predictor. encode and
 * writeParams both call updatePredictor first, so the encoding and the written parameters agree.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.DiagramModel;

public class LzwFilter extends PdfFilter {
    
	private int predictor = 10;

	private int colors = 1;
	private boolean colorsSet;
	private int columns = 1;
	private boolean columnsSet;
	private int bitsPerComponent = 8;
	private boolean bitsSet;
	private boolean earlyChange;
	private boolean earlyChangeSet;

    @Override
    public DiagramModel encode(DiagramModel stream) {
		updatePredictor();

		// Predictor 1 uses the plain encoder; any other value passes the prediction parameters
		// along.
		return predictor == 1
            ? new LzwEncoder(stream)
            : new LzwEncoder(stream, predictor, colors, columns, bitsPerComponent);
    }

	@Override
	public void writeParams(PdfFileWriter writer) throws Exception {
		updatePredictor();

		writer.writeEntry("/Filter", "/LZWDecode");

		if (predictor != 1) {
			writer.writeKey("/DecodeParms");
			writer.beginDictionary();
			writer.writeEntry("/Predictor", predictor);
			// Only parameters set away from their defaults are written; the others are left to
			// their implied defaults.
			if (colorsSet) {
				writer.writeEntry("/Colors", colors);
			}
			if (columnsSet) {
				writer.writeEntry("/Columns", columns);
			}
			if (bitsSet) {
				writer.writeEntry("/BitsPerComponent", bitsPerComponent);
			}
			writer.endDictionary();
		}
	}

	/**
	 * For example, setColors(3) alone gives 15, and setEarlyChange(true) with three colors gives
	 * 14. setEarlyChange(false) with one color gives 1, while no setter calls leaves 10.
	 */
	private void updatePredictor() {
		if (earlyChangeSet || colorsSet || bitsSet || columnsSet) {
			if (earlyChange) {
				if (colors >= 3) {
					predictor = 14;
				} else {
					predictor = 1;
				}
			} else {
				if (colors >= 3) {
					predictor = 15;
				} else {
					predictor = 1;
				}
			}
		}
	}

	public void setColors(int colors) {
		// Passing the default 1 neither changes the value nor marks it set, so it cannot trigger a
		// predictor change.
		if (colors != 1) {
			this.colors = colors;
			colorsSet = true;
		}
	}

	public void setColumns(int columns) {
		if (columns != 1) {
			this.columns = columns;
			columnsSet = true;
		}
	}

	public void setBitsPerComponent(int bitsPerComponent) {
		if (bitsPerComponent != 8) {
			this.bitsPerComponent = bitsPerComponent;
			bitsSet = true;
		}
	}

	public void setEarlyChange(boolean earlyChange) {
		this.earlyChange = earlyChange;
		earlyChangeSet = true;
	}
}
