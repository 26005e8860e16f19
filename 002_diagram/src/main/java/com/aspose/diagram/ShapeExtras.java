/*
 * Holds a shape's glow data: a Glow path node under the owner and a GlowEffect created on first
 * use. The node's validity depends on that effect, so it stays valid until getGlowEffect creates
 * the effect and the effect leaves its defaults.
 */
package com.aspose.diagram;

class ShapeExtras
{

    private PathNode glow;

    PathNode getGlow()
    {
        return glow;
    }

    private GlowEffect glowEffect;

    GlowEffect getGlowEffect()
    {
        // The effect is created lazily on the first call and reused on later calls.
        if (glowEffect == null)
            glowEffect = new GlowEffect(this);
        return glowEffect;
    }

    Object owner;

    private int index;

    /**
     * The owner must be a PathNode, because the constructor casts it when creating the Glow node
     * and any other object throws ClassCastException.
     */
    ShapeExtras(Object owner)
    {
        this.owner = owner;
        index = -1;
        // The Glow element counts as empty (isValid) while no glow cell is set.
        glow = new PathNode("Glow", (PathNode) owner) {
            @Override
            boolean isValid() {
                return glowEffect == null || glowEffect.isDefault();
            }
        };
    }
}
