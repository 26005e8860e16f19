/*
 * Replays the records of a source through a subclass's renderOperator, sharing one byte buffer and
 * record reader between them. render applies the source header to the state and the writer, draws
 * the image at the given offset and scale, then copies each record's bytes into the buffer and
 * calls renderOperator, which reads them through getCurrentFilter. The other members pass straight
 * through to the shared WmfWriter state.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;

public abstract class ContentRenderer {
	private final WmfWriter state;

	private ByteArrayStream buffer;

	private BinaryRecordReader currentFilter;

	private final GdiShapeRenderer options;

	public ContentRenderer(WmfWriter context, GdiShapeRenderer options) {
		this.state = context;
		this.options = options;
	}

	public void render(PointF offset, PointF scale) throws Exception {
		state.applyHeader(state.getSource().getHeader());
		getWriter().applyHeader(state.getSource().getHeader());

		buffer = new ByteArrayStream();
		currentFilter = new BinaryRecordReader(buffer);

		getOptions().drawImage(offset, scale);

		for (int pos = 0; pos < getGraphicsState().getRecordCount(); ++pos) {

			DataBlock block = getGraphicsState().getRecord(pos);

			// Type 70 records are read with a ShapeReader, all others with a BinaryRecordReader;
			// each new reader wraps the same buffer.
			if (block.getType() == 70) {

				currentFilter = new ShapeReader(buffer);
			} else {

				currentFilter = new BinaryRecordReader(buffer);
			}

			if (block.getLength() > 0) {
				buffer.write(block.getData(), 0, block.getLength());
				// Steps back by the data array's length after writing so that the reader starts at
				// the beginning of this record's bytes.
				long bPos = buffer.getPosition() - block.getData().length;
				buffer.setPosition(bPos);
			}

			renderOperator(block);

			// record type 14 stops processing
			if (block.getType() == 14) {
				break;
			}
		}

		buffer.close();
	}

	protected abstract void renderOperator(DataBlock block) throws Exception;

	protected StateContext getWriter() {
		return state.getContext();
	}

	protected RenderOptions getGraphicsState() {
		return state.getSource();
	}

	public RectangleF getBounds() {
		return state.getTransform();
	}

	public PointF getPosition() {
		return state.getPosition();
	}

	public void setPosition(PointF value) {
		state.setPosition(value);
	}

	public BinaryRecordReader getCurrentFilter() {
		return currentFilter;
	}

	public GdiShapeRenderer getOptions() {
		return options;
	}

	public void saveState() {
		state.saveState();
	}

	public void restoreState() {
		state.restoreState();
	}

	public void writeOperand(HandledObject arg) throws Exception {
		state.getObjectTable().addObject(arg);
	}

	/**
	 * Removes the entry keyed by arg from the state's object table.
	 */
	public void writeInteger(long arg) {
		state.getObjectTable().removeObject(arg);
	}

	public void setTransform(PointF value) {
		state.applyTransform(value);
	}

	public void setOffset(PointF value) {
		state.translate(value);
	}

	protected WmfWriter getContext() {
		return state;
	}
}
