/*
 * Holds string constants computed once when the interface is initialized. combinedText joins
 * tertiaryText, a separately decoded piece and secondaryText, which are declared above it.
 */
package com.aspose.diagram.core;

import com.aspose.diagram.codec.PackedStringDecoder;

/**
 * String constant definitions decoded from a packed encoding at class-initialization time.
 */
public interface ConstantStrings {
    String primaryText    = PackedStringDecoder.decode(new byte[]{});
    String secondaryText    = PackedStringDecoder.decode(new byte[]{});
    String tertiaryText      = PackedStringDecoder.decode(new byte[]{});
    String combinedText      = tertiaryText + PackedStringDecoder.decode(new byte[]{}) + secondaryText;
    String fallbackText      = PackedStringDecoder.decode(new byte[]{});
}
