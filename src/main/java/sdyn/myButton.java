/*
 * Button whose preferred size is five 'm' widths wide and font height plus five pixels tall.
 */
package sdyn;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.FontMetrics;

class myButton extends Button {
  public Dimension getPreferredSize () {
    FontMetrics fm = getFontMetrics (getFont ());
    Dimension size =
      new Dimension (fm.charWidth ('m') * 5,
		     fm.getHeight () + 5);
    return size;
  }
}
