/*
 * Mutable holder of line drawing settings; the getters and setters store and return values without
 * checking ranges or nulls.
 */
package com.aspose.diagram;

/**
 * Represents a line style.
 */
class LineStyle
{
	
	/**
	 * Scale starts at 1, while angle, start and end modes, cap and join all start at 0.
	 */
	private float mScale = 1.0f;
	/**
	 * Starts as Color.getEmpty() rather than null.
	 */
	private Color mColor = Color.getEmpty();
	private double mAngle = 0;
	private int mStartMode = 0;
	private int mEndMode = 0;
	private int mCap = 0;	
	private float mWeight = 10;	
	private int mJoin = 0;	
	/**
	 * Pattern and miter limit have no initialiser, so they hold Java's default of 0 until a setter
	 * is called.
	 */
	private int mPattern;
	/**
	 * Both arrow ends default to 2, unlike the other integer settings here, which default to 0.
	 */
	private int mBeginArrow = 2;
	private int mEndArrow = 2;
	private float mMiterLimit;
	
	public LineStyle(){
	}
	
	public double getAngle() {
		return mAngle;
	}

	public void setAngle(double mAngle) {
		this.mAngle = mAngle;
	}
	
	public int getPattern() {
		return mPattern;
	}

	public void setPattern(int mPattern) {
		this.mPattern = mPattern;
	}

	public float getScale() {
		return mScale;
	}

	public void setScale(float mScale) {
		this.mScale = mScale;
	}

	public int getStartMode() {
		return mStartMode;
	}

	public void setStartMode(int mStartMode) {
		this.mStartMode = mStartMode;
	}

	public int getEndMode() {
		return mEndMode;
	}

	public void setEndMode(int mEndMode) {
		this.mEndMode = mEndMode;
	}

	public int getBeginArrow() {
		return mBeginArrow;
	}

	public void setBeginArrow(int mBeginArrow) {
		this.mBeginArrow = mBeginArrow;
	}

	public int getEndArrow() {
		return mEndArrow;
	}

	public void setEndArrow(int mEndArrow) {
		this.mEndArrow = mEndArrow;
	}
	
	public int getCap() {
		return mCap;
	}

	public void setCap(int mCap) {
		this.mCap = mCap;
	}
	
	public Color getColor() {
		return mColor;
	}

	public void setColor(Color mColor) {
		this.mColor = mColor;
	}
	
	public int getJoin() {
		return mJoin;
	}

	public void setJoin(int mJoin) {
		this.mJoin = mJoin;
	}
	
	public float getMiterLimit() {
		return mMiterLimit;
	}

	public void setMiterLimit(float mMiterLimit) {
		this.mMiterLimit = mMiterLimit;
	}
}
