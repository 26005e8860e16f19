/*
 * Holds the shadow effect and position index of one effect style entry, and gives the entry a path
 * node typed effectStyle. The inner node reports itself valid only when the owner is grouped,
 * which this class never is.
 */
package com.aspose.diagram;

class EffectStyle {
	private PathNode node;
	private ShadowEffect effect;
	private int index;

	public EffectStyle(PathNode parentNode) {
		this.node = new EffectStyleNode(this, parentNode);
	}

	String getTypeName() {
		return "effectStyle";
	}

	PathNode getNode() {
		return this.node;
	}

	public ShadowEffect getEffect() {
		return this.effect;
	}

	public void setEffect(com.aspose.diagram.ShadowEffect value) {
		this.effect = value;
	}

	public int getIndex() {
		return this.index;
	}

	public void setIndex(int value) {
		this.index = value;
	}

	boolean isGrouped() {
		return false;
	}

	class EffectStyleNode extends PathNode {
		private EffectStyle owner;

		EffectStyleNode(EffectStyle owner, PathNode parentNode) {
			super(owner.getTypeName(), parentNode);
			this.owner = owner;
		}

		@Override
		boolean isValid() {
			return this.owner.isGrouped();
		}

		@Override
		protected String buildPath() {
			return super.buildPath()
					+ com.aspose.diagram.CharRepeater.format("[{0}]",
							this.owner.getIndex());
		}
	}
}
