/*
 * Applet whose paint callback draws one fixed text string.
 */
package apps;

import java.applet.Applet;
import java.awt.Graphics;

public class OWTestApplet extends Applet{

	public void paint(Graphics g) {
		// The coordinates mark the left end of the text baseline, in pixels.
		g.drawString("Go Weasels", 50, 25);
	}
}
