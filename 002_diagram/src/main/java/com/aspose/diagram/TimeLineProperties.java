/*
 * Each timeline setting is set and read one field at a time, with no checks. Only the two static
 * helpers compute anything: they turn a DateTime into an OLE automation date number or into its
 * text.
 */
package com.aspose.diagram;

/**
 * The settings of a timeline shape: its period, scale, fiscal year and how it shows its dates.
 * They start unset (dates at DateTime.MIN_VALUE) and hold what is set through TimeLineHelper.
 */
class TimeLineProperties {
    /**
     * The int fields start at 0 and the booleans at false. Nothing range-checks the values set
     * later.
     */
    private int arrowHead = 0;
    private boolean autoUpdate = false;
    private int beginWeek = 0;
    private int dateFormatForBE = 0;
    private int dateFormatForIntm = 0;
    /**
     * The format strings start empty rather than null, so a reader gets a string even if they are
     * never set.
     */
    private String dateFormatStringForBE = "";
    private String dateFormatStringForIntm = "";
    private boolean displayBE = false;
    private boolean displayIntm = false;
    private boolean displayIntmDates = false;
    private DateTime fiscalStart = DateTime.MIN_VALUE;
    private int timeLineType = 0;
    /**
     * Start and finish both begin at DateTime.MIN_VALUE. The setters do not compare the two, so
     * either one can be set first.
     */
    private DateTime timePeriodStart = DateTime.MIN_VALUE;
    private DateTime timePeriodFinish = DateTime.MIN_VALUE;
    private int timeScale = 0;

    TimeLineProperties(Shape shape) {
    }

    int getArrowHead() {
        return arrowHead;
    }

    void setArrowHead(int value) {
        arrowHead = value;
    }

    boolean isAutoUpdate() {
        return autoUpdate;
    }

    void setAutoUpdate(boolean value) {
        autoUpdate = value;
    }

    int getBeginWeek() {
        return beginWeek;
    }

    void setBeginWeek(int value) {
        beginWeek = value;
    }

    int getDateFormatForBE() {
        return dateFormatForBE;
    }

    void setDateFormatForBE(int value) {
        dateFormatForBE = value;
    }

    int getDateFormatForIntm() {
        return dateFormatForIntm;
    }

    void setDateFormatForIntm(int value) {
        dateFormatForIntm = value;
    }

    String getDateFormatStringForBE() {
        return dateFormatStringForBE;
    }

    void setDateFormatStringForBE(String value) {
        dateFormatStringForBE = value;
    }

    String getDateFormatStringForIntm() {
        return dateFormatStringForIntm;
    }

    void setDateFormatStringForIntm(String value) {
        dateFormatStringForIntm = value;
    }

    boolean isDisplayBE() {
        return displayBE;
    }

    void setDisplayBE(boolean value) {
        displayBE = value;
    }

    boolean isDisplayIntm() {
        return displayIntm;
    }

    void setDisplayIntm(boolean value) {
        displayIntm = value;
    }

    boolean isDisplayIntmDates() {
        return displayIntmDates;
    }

    void setDisplayIntmDates(boolean value) {
        displayIntmDates = value;
    }

    DateTime getFiscalStart() {
        return fiscalStart;
    }

    void setFiscalStart(DateTime value) {
        fiscalStart = value;
    }

    int getTimeLineType() {
        return timeLineType;
    }

    void setTimeLineType(int value) {
        timeLineType = value;
    }

    DateTime getTimePeriodStart() {
        return timePeriodStart;
    }

    void setTimePeriodStart(DateTime value) {
        timePeriodStart = value;
    }

    DateTime getTimePeriodFinish() {
        return timePeriodFinish;
    }

    void setTimePeriodFinish(DateTime value) {
        timePeriodFinish = value;
    }

    int getTimeScale() {
        return timeScale;
    }

    void setTimeScale(int value) {
        timeScale = value;
    }

    /**
     * The date as an OLE automation date (days since 1899-12-30, the time as the fraction), or
     * counted from 1904 when date1904 is true.
     */
    static double getDoubleFromDateTime(DateTime date, boolean date1904) {
        // The flag goes straight to OleDateConverter and picks the base, 1900 or 1904. The time of
        // day becomes the fraction, so noon adds 0.5 to the day count.
        return OleDateConverter.toOleDate(date, date1904);
    }

    /**
     * The OLE automation date of the date as text, the form that timeline date fields keep.
     */
    static String getDoubleStringFromDateTime(DateTime date) {
        // This always passes false, so the text uses the 1900-based count. String.valueOf(double)
        // keeps a decimal point, so a whole day count of 2 becomes "2.0".
        return String.valueOf(getDoubleFromDateTime(date, false));
    }
}
