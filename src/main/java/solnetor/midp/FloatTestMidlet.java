/*
 * A MIDlet that shows its one test canvas on start. Its static helpers load an image or return
 * null on any failure, and end the MIDlet through the instance its constructor stored.
 */
package solnetor.midp;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class FloatTestMidlet extends MIDlet {
  private static FloatTestMidlet midlet;
  // One canvas for the life of the MIDlet
  private FloatTestCanvas canvas = new FloatTestCanvas();

  public FloatTestMidlet () {
    // a() depends on this, so it works only after construction.
    midlet = this;
  }

  protected void startApp () {
    Display.getDisplay(this).setCurrent(canvas);
  }

  protected void pauseApp () {
  }

  protected void destroyApp (boolean unconditional) {
  }

  /**
   * The image resource of that name, or null when it can't be loaded.
   */
  static Image a (String name) {
    try {
      return Image.createImage(name);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Ends the MIDlet.
   */
  static void a () {
    midlet.destroyApp(true);
    midlet.notifyDestroyed();
  }
}
