/*
 * Reads and writes one Scratch row. loadBody and beforeWrite handle the IX and Del attributes,
 * finish sends each child element to a process method, and writeContent emits X, Y, A, B, C and D
 * in that order. X and Y are plain doubles, while A to D go through a ValueSolutionHandler built
 * with the owning record.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class ScratchSectionWriter extends AbstractValueIO
	{
		private Scratch scratch;
		private BinaryRecordBase owner;

		/**
		 * The case numbers in finish follow the order of the names given here, so the list and the
		 * switch must change together.
		 */
		private static final PerfectHashIndex SCRATCH_KEYS = new PerfectHashIndex("X", "Y", "A", "B", "C", "D");

		public ScratchSectionWriter(Scratch scratch, BinaryRecordBase owner) throws Exception
		{
			super(scratch.getNode(), owner);
			this.scratch = scratch;
			this.owner = owner;
		}

		@Override
		protected void finish() throws Exception
		{
			// readTextUntil returns each child element name until the closing Scratch node. On an
			// empty Scratch element it returns false at once. A name whose index matches no case
			// is passed over.
			ElementCursor name = new ElementCursor();
			while (getReader().readTextUntil(name, "Scratch"))
			{
				switch (SCRATCH_KEYS.indexOf(name.getValue()))
				{
					case 0:
						processX();
						break;
					case 1:
						processY();
						break;
					case 2:
						processA();
						break;
					case 3:
						processB();
						break;
					case 4:
						processC();
						break;
					case 5:
						processD();
						break;
				}
			}
		}

		@Override
		protected void writeContent() throws Exception
		{
			writeXValue("X");
			writeYValue("Y");
			writeAValue("A");
			writeBValue("B");
			writeCValue("C");
			writeDValue("D");
		}

		@Override
		protected void loadBody()
		{
			// An absent attribute keeps its current value. Del goes through getTriStateAttribute,
			// so "0" becomes 1 and any other number becomes 2.
			scratch.setIX(getReader().getIntAttributeValue("IX", scratch.getIX()));
			scratch.setDel(getReader().getTriStateAttribute("Del", scratch.getDel()));
		}

		@Override
		protected void beforeWrite() throws Exception
		{
			getWriter().writeIntAttribute("IX", scratch.getIX());
			getWriter().writeFlagAttribute("Del", scratch.getDel());
		}

		public void processX() throws Exception
		{
			readDoubleValue(scratch.getX());
		}

		public void processY() throws Exception
		{
			readDoubleValue(scratch.getY());
		}

		/**
		 * Each of A to D gets a new handler for every element read, all sharing the same owner.
		 */
		public void processA() throws Exception
		{
			ValueSolutionHandler solutionHandler = new ValueSolutionHandler(scratch.getA(), owner);
			solutionHandler.read();
		}

		public void processB() throws Exception
		{
			ValueSolutionHandler solutionHandler = new ValueSolutionHandler(scratch.getB(), owner);
			solutionHandler.read();
		}

		public void processC() throws Exception
		{
			ValueSolutionHandler solutionHandler = new ValueSolutionHandler(scratch.getC(), owner);
			solutionHandler.read();
		}

		public void processD() throws Exception
		{
			ValueSolutionHandler solutionHandler = new ValueSolutionHandler(scratch.getD(), owner);
			solutionHandler.read();
		}

		public void writeXValue(String elementName) throws Exception
		{
			writeDoubleElement(elementName, scratch.getX());
		}

		public void writeYValue(String elementName) throws Exception
		{
			writeDoubleElement(elementName, scratch.getY());
		}

		public void writeAValue(String elementName) throws Exception
		{
			ValueSolutionHandler solutionHandler = new ValueSolutionHandler(scratch.getA(), elementName, owner);
			solutionHandler.write();
		}

		public void writeBValue(String elementName) throws Exception
		{
			ValueSolutionHandler solutionHandler = new ValueSolutionHandler(scratch.getB(), elementName, owner);
			solutionHandler.write();
		}

		public void writeCValue(String elementName) throws Exception
		{
			ValueSolutionHandler solutionHandler = new ValueSolutionHandler(scratch.getC(), elementName, owner);
			solutionHandler.write();
		}

		public void writeDValue(String elementName) throws Exception
		{
			ValueSolutionHandler solutionHandler = new ValueSolutionHandler(scratch.getD(), elementName, owner);
			solutionHandler.write();
		}
	}
