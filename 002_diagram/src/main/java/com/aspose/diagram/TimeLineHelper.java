package com.aspose.diagram;

import com.aspose.diagram.codec.DateTimes;

/** Provides properties and methods to manage the timeline of a shape.*/
public class TimeLineHelper {
  
  private Shape shape;
  private TimeLineProperties properties;
  
  /**
       Init new one attribute group by Shape  param and throw exception if param = null.
   @param shp  the shape object.
  */	
  public TimeLineHelper(Shape shp) throws Exception	{
    // The check guards the null case before the shape is stored and wrapped.
    if (shp == null)
      ExceptionThrower.throwDiagramError("shape is null");
      
      shape = shp;
      // All timeline settings below are delegated to a TimeLineProperties built over this same
      // shape.
      properties = new TimeLineProperties(shp);
    }
  
    /**
         Returns or sets the date of the start of the fiscal year.
         return DateTime
    */
    public DateTime getFiscalStart() {
      return properties.getFiscalStart();
    }
    /**
         Returns or sets the date of the start of the fiscal year.
         param value DateTime
    */
    public void setFiscalStart(DateTime value) {
      properties.setFiscalStart(value);
    }

    /**
         Returns or sets the start point of the time span shown by the shape.
         return DateTime
    */
    public DateTime getTimePeriodStart() {
      return properties.getTimePeriodStart();
    }
    /**
         Returns or sets the start point of the time span shown by the shape.
         param value DateTime
    */
    public void setTimePeriodStart(DateTime value) {
      properties.setTimePeriodStart(value);
    }

    /**
         Returns or sets the end point of the time span shown by the shape.
         return DateTime
    */
    public DateTime getTimePeriodFinish() {
      return properties.getTimePeriodFinish();
    }
    /**
         Returns or sets the end point of the time span shown by the shape.
         param value DateTime
    */
    public void setTimePeriodFinish(DateTime value) {
      properties.setTimePeriodFinish(value);
    }

    /**
         Returns or sets a value that determines how often time ticks occur along the timeline.
    */
    public int getTimeScale() {
      return properties.getTimeScale();
    }
    /**
         Sets a value that determines how often time ticks occur along the timeline.
    */
    public void setTimeScale(int value) {
      properties.setTimeScale(value);
    }

    /**
         Returns or sets the type of arrowheads appearing at the ends of the timeline.
    */
    public int getArrowHead() {
      return properties.getArrowHead();
    }
    /**
         Returns or sets the type of arrowheads appearing at the ends of the timeline.
    */
    public void setArrowHead(int value) {
      properties.setArrowHead(value);
    }

    /**
         Returns or sets the day of the week on which the week begins.
    */
    public int getBeginWeek() {
      return properties.getBeginWeek();
    }
    /**
         Returns or sets the day of the week on which the week begins.
    */
    public void setBeginWeek(int value) {
      properties.setBeginWeek(value);
    }

    /**
         Returns or sets the type of the timeline shape.
    */
    public int getTimeLineType() {
      return properties.getTimeLineType();
    }
    /**
         Returns or sets the type of the timeline shape.
    */
    public void setTimeLineType(int value) {
      properties.setTimeLineType(value);
    }

    /**
         Returns or sets whether the option to display the begin and finish dates of the timeline shape is activated.
    */
    public boolean isDisplayBE() {
      return properties.isDisplayBE();
    }
    /**
         Returns or sets whether the option to display the begin and finish dates of the timeline shape is activated.
    */
    public void setDisplayBE(boolean pValue) {
      properties.setDisplayBE(pValue);
    }

    /**
         Returns or sets a value that determines whether the option to display the spaces between tasks along the timeline is activated.
    */
    public boolean isDisplayIntm() {
      return properties.isDisplayIntm();
    }
    /**
         Returns or sets a value that determines whether the option to display the spaces between tasks along the timeline is activated.
    */
    public void setDisplayIntm(boolean pValue) {
      properties.setDisplayIntm(pValue);
    }

    /**
         Returns or sets a value that determines whether the option to display the begin and finish dates of the spaces between tasks along the timeline is activated.
    */
    public boolean isDisplayIntmDates() {
      return properties.isDisplayIntmDates();
    }
    /**
         Returns or sets a value that determines whether the option to display the begin and finish dates of the spaces between tasks along the timeline is activated.
    */
    public void setDisplayIntmDates(boolean value) {
      properties.setDisplayIntmDates(value);
    }

    /**
         Returns or sets a value that determines whether the timeline shape's fiscal start date, and begin and finish dates update automatically when a fiscal start date is entered or manually modified.
    */
    public boolean isAutoUpdate() {
      return properties.isAutoUpdate();
    }
    /**
         Returns or sets a value that determines whether the timeline shape's fiscal start date, and begin and finish dates update automatically when a fiscal start date is entered or manually modified.
    */
    public void setAutoUpdate(boolean value) {
      properties.setAutoUpdate(value);
    }

    /**
         Returns or sets the format used to display the dates for intermediate tasks.
    */
    public int getDateFormatForIntm() {
      return properties.getDateFormatForIntm();
    }
    /**
         Returns or sets the format used to display the dates for intermediate tasks.
    */
    public void setDateFormatForIntm(int value) {
      properties.setDateFormatForIntm(value);
    }

    /**
         Returns or sets the format string used to display the dates for intermediate tasks.
    */
    public String getDateFormatStringForIntm() {
      return properties.getDateFormatStringForIntm();
    }
    /**
         Returns or sets the format string used to display the dates for intermediate tasks.
    */
    public void setDateFormatStringForIntm(String value) {
      properties.setDateFormatStringForIntm(value);
    }

    /**
         Returns or sets the format used to display the beginning and end dates for the timeline.
    */
    public int getDateFormatForBE() {
      return properties.getDateFormatForBE();
    }
    /**
         Returns or sets the format used to display the beginning and end dates for the timeline.
    */
    public void setDateFormatForBE(int value) {
      properties.setDateFormatForBE(value);
    }

    /**
         Returns or sets the format string used to display the beginning and end dates for the timeline.
    */
    public String getDateFormatStringForBE() {
      return properties.getDateFormatStringForBE();
    }
    /**
         Returns or sets the format string used to display the beginning and end dates for the timeline.
    */
    public void setDateFormatStringForBE(String value) {
      properties.setDateFormatStringForBE(value);
    }

    /**
         Converts DateTime to string.
    */
    public static String getDoubleStringFromDateTime(DateTime theDate) {
      return TimeLineProperties.getDoubleStringFromDateTime(theDate);
    }

    /**
         Adds shapes to the timeline shape to represent significant times along a period of time.
    */
    public void refreshTimeLine()
    {
      DateTime finish;
      DateTime start;
      {
        start = properties.getTimePeriodStart();
        finish = properties.getTimePeriodFinish();
      }
      // Without a start date there is nothing to lay out, so the sub-shapes are left untouched.
      if (DateTime.areEqual(start, DateTime.MIN_VALUE))
      {
        return;
      }
      if (DateTime.areEqual(finish, DateTime.MIN_VALUE))
      {
        return;
      }
      // This keeps finish strictly after start, which the scale division in addMark relies on.
      if (DateTimes.isAtMost(finish, start))
      {
        return;
      }
      {
        ShapeCollection subs = this.shape.getShapes();
        // The loop walks backwards so that removeAt(i) only shifts indices that have already been
        // visited.
        for (int i = subs.getCount() - 1; i >= 0; i--)
        {
          Shape shape = subs.get(i);
          // The match is exact on the double, so a marker even slightly off zero is not treated as
          // the start point.
          if (shape.getXForm().getPinX().getValue() == 0D)
          {
            // This item represents the start point.
            if (shape.getFields().getCount() == 0)
            {
              // No date is specified. Set to start point.
              addDateField(shape, start);
            }
            continue;
          }
          // A pin exactly at the parent's width is the finish point.
          if (shape.getXForm().getPinX().getValue() == this.shape.getXForm().getWidth().getValue())
          {
            // This item represents the finish point.
            if (shape.getFields().getCount() == 0)
            {
              // No date is specified. Set to finish point.
              addDateField(shape, finish);
            }
            continue;
          }
          // Marks added by an earlier refresh are dropped here and rebuilt by addMarksForScale.
          // Marks created in this call are added after the loop, so they are never removed in the
          // same pass.
          if ((shape.getMasterShape() == null) && isInterimShape(shape))
          {
            //The shape belongs to previous refresh
            subs.removeAt(i);
            continue;
          }
          // getFieldNumber gives -1 for an empty value, and the value >= 0 test then keeps shapes
          // that carry no date.
          if (shape.getFields().getCount() == 1)
          {
            // If a date is specified, but it's not in range then mark this item to be deleted.
            double value = getFieldNumber(shape.getFields().get(0));
            if ((value >= 0) && (isWithinPeriod(value, start, finish) == false))
            {
              // Only master-less shapes leave the collection. A shape with a master stays in it
              // and is flagged by markDeleted.
              if (shape.getMasterShape() == null)
              {
                // Delete the shape if it has no master.
                subs.removeAt(i);
              }
              else
              {
                // A shape with a master is only marked as deleted.
                markDeleted(shape);
              }
            }
            continue;
          }
          // A shape without its own single field falls back to the date held on its master.
          if ((shape.getMasterShape() != null)
              && (shape.getMasterShape().getFields().getCount() == 1))
          {
            double value = getFieldNumber(shape.getMasterShape().getFields().get(0));
            if ((value >= 0) && (isWithinPeriod(value, start, finish) == false))
            {
              // A shape with a master is only marked as deleted.
              markDeleted(shape);
            }
          }
        }
        // This runs after the clean-up so that stale marks are gone before new IDs are taken from
        // getMaxShapeID.
        this.addMarksForScale();
      }
    }

    /* Helpers */
    private void addMarksForScale()
    {
      // Scale codes outside 3 to 7 add no marks.
      switch (this.properties.getTimeScale())
      {
        case 3 : // ..VisTSDays. "Day"
          this.addDayMarks();
          break;
        case 4 : // ..VisTSWeeks. "Week"
          this.addWeekMarks();
          break;
        case 5 : // ..VisTSMonths. "Month"
          this.addMonthMarks();
          break;
        case 6 : // ..VisTSQuarters. "Quarter"
          this.addQuarterMarks();
          break;
        case 7 : // ..VisTSYears. "Year"
          this.addYearMarks();
          break;
      }
    }

    private long addMark(DateTime date, double startPos, double finishPos, long newId)
    {
      double markPos = TimeLineProperties.getDoubleFromDateTime(date, false);
      // The date maps linearly onto the parent's width. For width 10, start 100, finish 120 and a
      // mark at 105, PinX is 10 * 5 / 20 = 2.5.
      double xFormPinX = (this.shape.getXForm().getWidth().getValue() * (markPos - startPos)) / (finishPos - startPos);
      Shape shapeMark = createMarkShape(date, xFormPinX, newId);
      this.shape.getShapes().add(shapeMark);
      // The next ID is returned so that consecutive marks get distinct IDs.
      return newId + 1;
    }

    private Shape createMarkShape(DateTime date, double xFormPinX, long newId)
    {
      Shape newShape = new Shape(shape.getShapes().getContext());
      newShape.setType(1); // ..VisTypes. "Shape"
      newShape.setID(newId);
      newShape.getXForm().getPinX().setValue(xFormPinX);
      // The mark is centred vertically and as tall as the parent, so it spans the timeline's full
      // height.
      newShape.getXForm().getPinY().setValue(this.shape.getXForm().getHeight().getValue() / 2.0);
      newShape.getXForm().getWidth().setValue(0.9815834753923611);
      newShape.getXForm().getHeight().setValue(this.shape.getXForm().getHeight().getValue());
      // The local pin sits at half the mark's width, keeping PinX at the mark's centre.
      newShape.getXForm().getLocPinX().setValue(newShape.getXForm().getWidth().getValue() / 2D);
      newShape.getXForm().getLocPinY().setValue(this.shape.getXForm().getHeight().getValue() / 2D);
      newShape.getXForm().getAngle().setValue(0D);
      newShape.getXForm().getFlipX().setValue(1);
      newShape.getXForm().getFlipY().setValue(1);
      newShape.getXForm().getResizeMode().setValue(0); // ..VisResizeMode. "Scale"
      newShape.getTextXForm().getTxtPinX().setValue(newShape.getXForm().getWidth().getValue() / 2.0);
      newShape.getTextXForm().getTxtPinY().setValue(-0.1480282179090712);
      newShape.getFill().getFillForegnd().setValue("#ffffff");
      newShape.getFill().getFillBkgnd().setValue("#000000");
      newShape.getFill().getFillPattern().setValue(1); // ..VisFillTypes. "Solid fill"
      newShape.getFill().getShdwForegnd().setValue("#000000");
      newShape.getFill().getShdwBkgnd().setValue("#ffffff");
      newShape.getFill().getShdwPattern().setValue(0);
      newShape.getFill().getFillForegndTrans().setValue(1D);
      newShape.getFill().getFillBkgndTrans().setValue(1D);
      newShape.getFill().getShdwForegndTrans().setValue(0D);
      newShape.getFill().getShdwBkgndTrans().setValue(0D);
      newShape.getFill().getShapeShdwType().setValue(0); // ..VisShadowTypes. "None"
      newShape.getFill().getShapeShdwOffsetX().setValue(0D);
      newShape.getFill().getShapeShdwOffsetY().setValue(0D);
      newShape.getFill().getShapeShdwObliqueAngle().setValue(0D);
      newShape.getFill().getShapeShdwScaleFactor().setValue(1D);
      Char ch = new Char(newShape.getContext());
      newShape.getChars().add(ch);
      {
        ch.getFont().setValue(4);
        ch.getColor().setValue("#000000");
        ch.getSize().setValue(0.1388888888888889);
      }
      Geom geom = new Geom();
      {
        geom.getNoFill().setValue(0); // BoolVal.False
        geom.getNoLine().setValue(0); // BoolVal.False
        geom.getNoShow().setValue(0); // BoolVal.False
        geom.getNoSnap().setValue(0); // BoolVal.False
        geom.setIX(0);
      }
      newShape.getGeoms().add(geom);

      MoveTo moveTo = new MoveTo();
      moveTo.setIX(1);
      // The x coordinate is half of the width set above (0.98158... / 2), so the path runs through
      // the horizontal centre.
      moveTo.getX().setValue(0.4907917376961806);
      moveTo.getY().setValue(0D);
      geom.getCoordinateCol().add(moveTo);
      LineTo lineTo = new LineTo();
      lineTo.setIX(2);
      lineTo.getX().setValue(0.4907917376961806);
      lineTo.getY().setValue(0D);
      geom.getCoordinateCol().add(lineTo);
      EllipticalArcTo arcTo = new EllipticalArcTo();
      arcTo.setIX(3);
      arcTo.getX().setValue(0.4907917376961806);
      arcTo.getY().setValue(0.381D);
      arcTo.getA().setValue(0.5860417376961806);
      arcTo.getB().setValue(0.1905D);
      arcTo.getC().setValue(1.5707963267949D); // PI/2
      arcTo.getD().setValue(2.0D);
      geom.getCoordinateCol().add(arcTo);

      User user = new User(newShape.getContext());
      // These user rows tag the shape as generated. isInterimShape looks for visInterimType, so
      // the next refresh removes the mark if it has no master.
      user.setName("visTLShape");
      user.getValue().setVal("4"); // ..visMarker. "Marker"
      newShape.getUsers().add(user);
      User user2 = new User(newShape.getContext());
      user2.setName("visInterimType");
      user2.getValue().setVal("1"); // ..visIntmAuto. "auto"
      newShape.getUsers().add(user2);

      Field field = new Field();
      field.setIX(0);
      // The format formula points at the parent sheet's User.visIntmMask, so the mark follows the
      // parent's mask.
      field.getFormat().getUfev().setF("Sheet." + shape.getID() + "!User.visIntmMask");
      String mask = this.getUserValue("visIntmMask");
      // getUserValue returns null when the parent has no such row, and a fixed mask is used in
      // that case.
      field.getFormat().setVal((mask == null) ? "{{M/d/yyyy}}" : mask);
      // The date is stored in the same numeric string form that getFieldNumber parses back and
      // isWithinPeriod compares.
      field.getValue().setVal(TimeLineProperties.getDoubleStringFromDateTime(date));
      newShape.getFields().add(field);

      // The text uses index 0, the same index given to the field's IX above.
      Fld fld = new Fld(0, newShape);
      newShape.getText().getValue().add(fld);

      return newShape;
    }

    private void addDayMarks()
    {
      // Don't add day marks if range is too large.
      if (DateTimes.difference(this.properties.getTimePeriodFinish(), this.properties.getTimePeriodStart()).getTotalDays() > 60)
        return;
      double startPos = TimeLineProperties.getDoubleFromDateTime(this.properties.getTimePeriodStart(), false);
      double finishPos = TimeLineProperties.getDoubleFromDateTime(this.properties.getTimePeriodFinish(), false);
      // New IDs start above every existing sub-shape ID.
      long newId = this.shape.getShapes().getMaxShapeID() + 1;
      int month = this.properties.getTimePeriodStart().getMonth();
      int year = this.properties.getTimePeriodStart().getYear();
      int day = this.properties.getTimePeriodStart().getDay();
      DateTime date = this.properties.getTimePeriodStart();
      while (DateTimes.isBefore(date, this.properties.getTimePeriodFinish()))
      {
        // The month end is taken from the current date, so the rollover follows each month's real
        // length.
        int lastDayOfMonth = getMonthEnd(date).getDay();
        day++;
        if (day > lastDayOfMonth)
        {
          day = 1;
          month++;
          if (month > 12)
          {
            month = 1;
            year++;
          }
          date = new DateTime(year, month, 1);
        }
        else
        {
          date = new DateTime(year, month, day);
        }
        // Neither end of the period gets a mark. For start Jan 30 2024 and finish Feb 2, the marks
        // are Jan 31 and Feb 1.
        if (DateTimes.isAtLeast(date, this.properties.getTimePeriodFinish()))
          break;
        newId = this.addMark(date, startPos, finishPos, newId);
      }
    }

    private static DateTime getMonthEnd(DateTime date)
    {
      // For any day in Feb 2024 this gives Mar 1 minus one day, which is Feb 29.
      DateTime firstDayOfNextMonth = new DateTime(date.getYear(), date.getMonth(), 1).addMonths(1);
      DateTime lastDayOfMonth = firstDayOfNextMonth.addDays(-1D);
      return lastDayOfMonth;
    }

    /**
         Gets end of the week which this date belongs to.
    */
    public static DateTime getWeekEnd(DateTime date, int firstDayOfTheWeek) {
      // The result is always 1 to 7 days after date, on the day whose getDayOfWeek number equals
      // firstDayOfTheWeek. For day 5 and first day 2, that is 2 - 5 + 7 = 4 days later. A date
      // already on that day moves a full week.
      DateTime weekEnd;
      int todayDayOfWeek = date.getDayOfWeek();
      if (todayDayOfWeek > firstDayOfTheWeek)
        weekEnd = date.addDays(firstDayOfTheWeek - todayDayOfWeek + 7);
      else if (todayDayOfWeek < firstDayOfTheWeek)
        weekEnd = date.addDays(firstDayOfTheWeek - todayDayOfWeek);
      else
        weekEnd = date.addDays(7);
      return weekEnd;
    }

    private void addWeekMarks()
    {
      // Don't add week marks if range is too large.
      if (DateTimes.difference(this.properties.getTimePeriodFinish(), this.properties.getTimePeriodStart()).getTotalDays() > 450)
        return;
      double startPos = TimeLineProperties.getDoubleFromDateTime(this.properties.getTimePeriodStart(), false);
      double finishPos = TimeLineProperties.getDoubleFromDateTime(this.properties.getTimePeriodFinish(), false);
      long newId = this.shape.getShapes().getMaxShapeID() + 1;
      // Week marks always land on day-of-week number 0, and the start date itself is never marked.
      DateTime date = getWeekEnd(this.properties.getTimePeriodStart(), 0);
      while (DateTimes.isBefore(date, this.properties.getTimePeriodFinish()))
      {
        newId = this.addMark(date, startPos, finishPos, newId);
        date = getWeekEnd(date, 0);
      }
    }

    private void addQuarterMarks()
    {
      double startPos = TimeLineProperties.getDoubleFromDateTime(this.properties.getTimePeriodStart(), false);
      double finishPos = TimeLineProperties.getDoubleFromDateTime(this.properties.getTimePeriodFinish(), false);
      long newId = this.shape.getShapes().getMaxShapeID() + 1;
      int year = this.properties.getTimePeriodStart().getYear();
      // The marks begin in the month that opens the quarter after the start's quarter, keeping the
      // start's day of month, capped at that month's last day.
      int startingMonth = getQuarterStartMonth(this.properties.getTimePeriodStart().getMonth());
      if (startingMonth == 1)
        year++;
      DateTime date = getClampedDate(year, startingMonth, this.properties.getTimePeriodStart().getDay());

      while (DateTimes.isBefore(date, this.properties.getTimePeriodFinish()))
      {
        newId = this.addMark(date, startPos, finishPos, newId);
        // Quarter months are 1, 4, 7 and 10, so exceeding 12 can only mean 13, which wraps to 1.
        startingMonth += 3;
        if (startingMonth > 12)
        {
          startingMonth = 1;
          year++;
        }
        date = getClampedDate(year, startingMonth, this.properties.getTimePeriodStart().getDay());
      }
    }

    private static DateTime getClampedDate(int year, int month, int day)
    {
      int lastDay = getMonthEnd(new DateTime(year, month, 1)).getDay();
      return new DateTime(year, month, Math.min(day, lastDay));
    }

    private void addMonthMarks()
    {
      double startPos = TimeLineProperties.getDoubleFromDateTime(this.properties.getTimePeriodStart(), false);
      double finishPos = TimeLineProperties.getDoubleFromDateTime(this.properties.getTimePeriodFinish(), false);
      long newId = this.shape.getShapes().getMaxShapeID() + 1;
      int month = this.properties.getTimePeriodStart().getMonth();
      int year = this.properties.getTimePeriodStart().getYear();
      DateTime date = this.properties.getTimePeriodStart();

      // A mark is placed on the first of each month strictly after start and before finish. A
      // start on the 1st is not marked.
      while (DateTimes.isBefore(date, this.properties.getTimePeriodFinish()))
      {
        month++;
        if (month > 12)
        {
          month = 1;
          year++;
        }
        date = new DateTime(year, month, 1);
        if (DateTimes.isAtLeast(date, this.properties.getTimePeriodFinish()))
        {
          break;
        }
        newId = addMark(date, startPos, finishPos, newId);
      }
    }

    private void addYearMarks()
    {
      double startPos = TimeLineProperties.getDoubleFromDateTime(this.properties.getTimePeriodStart(), false);
      double finishPos = TimeLineProperties.getDoubleFromDateTime(this.properties.getTimePeriodFinish(), false);
      long newId = this.shape.getShapes().getMaxShapeID() + 1;
      // Year marks are placed on Jan 1 of each year after the start's year and before finish.
      DateTime date = new DateTime(this.properties.getTimePeriodStart().getYear() + 1, 1, 1);
      while (DateTimes.isBefore(date, this.properties.getTimePeriodFinish()))
      {
        newId = this.addMark(date, startPos, finishPos, newId);
        date = date.addYears(1);
      }
    }

    private static int getQuarterStartMonth(int month)
    {
      // This maps months 1-3 to 4, 4-6 to 7, 7-9 to 10 and 10-12 to 1. A month outside 1 to 12
      // counts as quarter 1.
      int quarter = getQuarterOfMonth(month);
      if (quarter == 1)
        return 4;
      if (quarter == 2)
        return 7;
      if (quarter == 3)
        return 10;
      return 1;
    }

    private static int getQuarterOfMonth(int month)
    {
      if ((month >= 1) && (month <= 3))
        return 1;
      if ((month >= 4) && (month <= 6))
        return 2;
      if ((month >= 7) && (month <= 9))
        return 3;
      if ((month >= 10) && (month <= 12))
        return 4;
      return 1;
    }

    private String getUserValue(String name)
    {
      User r = shape.getUsers().getByName(name);
      return ((r == null) ? null : r.getValue().getVal());
    }

    private static void addDateField(Shape shape, DateTime date)
    {
      Field field = new Field();
      field.getValue().setVal(TimeLineProperties.getDoubleStringFromDateTime(date));
      shape.getFields().add(field);
    }

    private static double getFieldNumber(Field field)
    {
      String val = field.getValue().getVal();
      // A null or empty value yields -1, which callers read as "no date" through their value >= 0
      // tests.
      return ((val == null) || (val.length() == 0)) ? -1 : com.aspose.diagram.codec.IntFormatter.parseDouble(val);
    }

    private static boolean isWithinPeriod(double value, DateTime start, DateTime finish)
    {
      double startPos = TimeLineProperties.getDoubleFromDateTime(start, false);
      double finishPos = TimeLineProperties.getDoubleFromDateTime(finish, false);
      // Both ends are inclusive, so a field dated exactly at start or finish is kept.
      return (value >= startPos) && (value <= finishPos);
    }

    private static boolean isInterimShape(Shape shape)
    {
      // Shapes generated by refresh contain a specific user
      if (shape.getUsers().getByName("visInterimType") != null)
      {
        return true;
      }
      // Without the user row, a shape still counts as generated when its single field's format
      // formula refers to visIntmMask.
      if (shape.getFields().getCount() != 1)
      {
        return false;
      }
      String shapeFormat = shape.getFields().get(0).getFormat().getUfev().getF();
      return ((shapeFormat != null) && (shapeFormat.indexOf("visIntmMask") >= 0));
    }

    private static void markDeleted(Shape shape)
    {
      // Unlike removeAt, the shape stays in the collection and is only flagged.
      shape.setDel(2);
      shape.setID(0xffffffffL);
    }
  
}
