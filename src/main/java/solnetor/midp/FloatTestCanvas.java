/*
 * Runs a sequence of timed measurements and shows them on a canvas, driven by an integer state: 0
 * and 1 are two intro pages, 2 to 8 are the running steps, and 9 and 10 are two pages of results.
 * Pressing Start creates a worker `a` with `do_` set to the current state, and a repeating timer
 * task `c` built around this canvas. Each completed worker has its `a` value copied into `results`
 * by `taskFinished`, which advances the state and starts the next worker until state 9. UP and
 * DOWN keys move between the paired intro pages and the paired result pages.
 */
package solnetor.midp;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FloatTestCanvas extends Canvas implements CommandListener {
  /**
   * Read by `paint` to pick a page; values 2 to 8 also index `results` through `state-2`.
   */
  public  int          state;
  /**
   * Slots 0 to 6 are filled in order by `taskFinished` (sin, cos, tan, add, mul, div, sqrt) and
   * shown on pages 9 and 10.
   */
  private long []      results = new long [10];
  /**
   * A fresh Timer is made for each run and cancelled once state reaches 9.
   */
  private Timer        timer = null;
  private c task = null;
  private a            worker = null;
  /**
   * Any of these images left null makes `paint` draw a "Calculation..." text line in its place.
   */
  private Image        sinImage = null;
  private Image        cosImage = null;
  private Image        tanImage = null;
  private Image        addImage = null;
  private Image        mulImage = null;
  private Image        divImage = null;
  private Image        sqrtImage = null;
  // These objects for the handling events of the keyboard
  private Command      startCommand = new Command("Start",  Command.SCREEN, 1);
  private Command      exitCommand  = new Command("Exit",   Command.EXIT, 1);


  /**
   * Command setup failures are caught and printed so the image fields below are still assigned.
   */
  public FloatTestCanvas () {
    state = 0;
    try {
      initCommands();
    } catch (Exception e) {
      e.printStackTrace();
    }
    sinImage = FloatTestMidlet.a("/sin.png");
    cosImage = FloatTestMidlet.a("/cos.png");
    tanImage = FloatTestMidlet.a("/tan.png");
    addImage = FloatTestMidlet.a("/add.png");
    mulImage = FloatTestMidlet.a("/mul.png");
    divImage = FloatTestMidlet.a("/div.png");
    sqrtImage = FloatTestMidlet.a("/sqrt.png");
  }

  
  private void initCommands() throws Exception {
    // A command for the buttons of the keyboard
    this.setCommandListener (this);
    // Add commands
    this.addCommand (startCommand);
    this.addCommand (exitCommand);
  }


  public void commandAction (Command c, Displayable d) {
    // This returns, but the next branch only matches SCREEN commands, so Exit never starts a test.
    if (c.getCommandType() == Command.EXIT)
      FloatTestMidlet.a();
    // Start Test when user presses Test buttom of the keyboard
    if (c.getCommandType() == Command.SCREEN) {
      // With Start removed during a run, a second press cannot create an overlapping worker and
      // timer; `taskFinished` adds the command back at state 9.
      this.removeCommand (startCommand);
      state = 2; // Start test from sin method
      repaint();
      // The worker receives `do_ = 2`, the same value `taskFinished` later uses to store its
      // result in `results[0]`.
      worker = new a();
      worker.do_ = state;
      worker.start();
      timer = new Timer();
      task = new c(this);
      // Runs the task with no initial delay, then once every 1000 ms until the timer is cancelled.
      timer.scheduleAtFixedRate(task, 0, 1*1000);
    }
  }

  /**
  * Painting of the screen
  */
  protected void paint (Graphics g) {
    // The small font is used for body text and the medium font for the title.
    Font font = Font.getFont (Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    Font font2 = Font.getFont (Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    int h = 0, h2 = 0, y = 0;

    g.setColor (0xFF, 0xFF, 0xFF);
    g.fillRect (0, 0, this.getWidth(), this.getHeight());
    g.setColor (0x00, 0x00, 0x00);

    g.setFont (font2);
    g.drawString ("FloatTest", this.getWidth()/2 , y, Graphics.TOP | Graphics.HCENTER);
    
    // Body rows are spaced by the medium font height plus 3 even though they use the small font;
    // with a medium height of 16, rows fall at y = 19, 38 and 57.
    h += font2.getHeight();
    h2 += font.getHeight();
    y += h;
    g.setFont(font);

    switch (state) {
      case 0:
        g.drawString ("Midlet calculates", 0 , h+3, Graphics.TOP | Graphics.LEFT);
        g.drawString ("execution time of", 0 , 2*(h+3), Graphics.TOP | Graphics.LEFT);
        g.drawString ("math methods of the", 0 , 3*(h+3), Graphics.TOP | Graphics.LEFT);
        // These three lines form a small triangle in the bottom-right corner with its point at the
        // bottom, hinting that DOWN shows another page.
        g.drawLine (this.getWidth()-5, this.getHeight()-1,
                    this.getWidth()-9, this.getHeight()-9);
        g.drawLine (this.getWidth()-1, this.getHeight()-9,
                    this.getWidth()-9, this.getHeight()-9);
        g.drawLine (this.getWidth()-5, this.getHeight()-1,
                    this.getWidth()-1, this.getHeight()-9);
          break;
      case 1:
        g.drawString ("solnetor.midp.Float class", 0 , h+3, Graphics.TOP | Graphics.LEFT);
        g.drawString ("www: floatlib.example", 0 , 2*(h+3), Graphics.TOP | Graphics.LEFT);
        g.drawString ("Ivan Petrov, 2002", 0 , 3*(h+3), Graphics.TOP | Graphics.LEFT);
        // The same triangle mirrored to the top-right corner, pointing up, for the second page of
        // each pair.
        g.drawLine (this.getWidth()-5, 0,
                    this.getWidth()-9, 8);
        g.drawLine (this.getWidth()-1, 8,
                    this.getWidth()-9, 8);
        g.drawLine (this.getWidth()-5, 0,
                    this.getWidth()-1, 8);
          break;

      case 2:
        if (sinImage == null)
          g.drawString ("Calculation...sin", 0 , h+3, Graphics.TOP | Graphics.LEFT);
        else
          g.drawImage (sinImage, this.getWidth()/2, h+3, Graphics.TOP | Graphics.HCENTER);
        g.drawString ("100 times", 0 , 2*(h+3), Graphics.TOP | Graphics.LEFT);
        g.drawString ("in milliseconds", 0 , 3*(h+3), Graphics.TOP | Graphics.LEFT);
          break;
      case 3:
        if (cosImage == null)
          g.drawString ("Calculation...cos", 0 , h+3, Graphics.TOP | Graphics.LEFT);
        else
          g.drawImage (cosImage, this.getWidth()/2, h+3, Graphics.TOP | Graphics.HCENTER);
        g.drawString ("100 times", 0 , 2*(h+3), Graphics.TOP | Graphics.LEFT);
        g.drawString ("in milliseconds", 0 , 3*(h+3), Graphics.TOP | Graphics.LEFT);
          break;
      case 4:
        if (tanImage == null)
          g.drawString ("Calculation...tan", 0 , h+3, Graphics.TOP | Graphics.LEFT);
        else
          g.drawImage (tanImage, this.getWidth()/2, h+3, Graphics.TOP | Graphics.HCENTER);
        g.drawString ("100 times", 0 , 2*(h+3), Graphics.TOP | Graphics.LEFT);
        g.drawString ("in milliseconds", 0 , 3*(h+3), Graphics.TOP | Graphics.LEFT);
          break;
      case 5:
        if (addImage == null)
          g.drawString ("Calculation...add", 0 , h+3, Graphics.TOP | Graphics.LEFT);
        else
          g.drawImage (addImage, this.getWidth()/2, h+3, Graphics.TOP | Graphics.HCENTER);
        g.drawString ("10000 times", 0 , 2*(h+3), Graphics.TOP | Graphics.LEFT);
        g.drawString ("in milliseconds", 0 , 3*(h+3), Graphics.TOP | Graphics.LEFT);
          break;
      case 6:
        if (mulImage == null)
          g.drawString ("Calculation...mul", 0 , h+3, Graphics.TOP | Graphics.LEFT);
        else
          g.drawImage (mulImage, this.getWidth()/2, h+3, Graphics.TOP | Graphics.HCENTER);
        g.drawString ("10000 times", 0 , 2*(h+3), Graphics.TOP | Graphics.LEFT);
        g.drawString ("in milliseconds", 0 , 3*(h+3), Graphics.TOP | Graphics.LEFT);
          break;
      case 7:
        if (divImage == null)
          g.drawString ("Calculation...div", 0 , h+3, Graphics.TOP | Graphics.LEFT);
        else
          g.drawImage (divImage, this.getWidth()/2, h+3, Graphics.TOP | Graphics.HCENTER);
        g.drawString ("10000 times", 0 , 2*(h+3), Graphics.TOP | Graphics.LEFT);
        g.drawString ("in milliseconds", 0 , 3*(h+3), Graphics.TOP | Graphics.LEFT);
          break;
      case 8:
        if (sqrtImage == null)
          g.drawString ("Calculation...sqrt", 0 , h+3, Graphics.TOP | Graphics.LEFT);
        else
          g.drawImage (sqrtImage, this.getWidth()/2, h+3, Graphics.TOP | Graphics.HCENTER);
        g.drawString ("1000 times", 0 , 2*(h+3), Graphics.TOP | Graphics.LEFT);
        g.drawString ("in milliseconds", 0 , 3*(h+3), Graphics.TOP | Graphics.LEFT);
          break;
      case 9:
        // Results start just below the title and are spaced by the small font height plus 3, in
        // two columns split at half the screen width.
        y += 3;
        h2 += 3;
        g.drawString ("sin:"+results[0], 0 , y, Graphics.TOP | Graphics.LEFT);
        g.drawString ("cos:"+results[1], 0 , y+h2, Graphics.TOP | Graphics.LEFT);
        g.drawString ("tan:"+results[2], 0 , y+h2+h2, Graphics.TOP | Graphics.LEFT);
        g.drawString ("add:"+results[3], this.getWidth()/2 , y, Graphics.TOP | Graphics.LEFT);
        g.drawString ("mul:"+results[4], this.getWidth()/2 , y+h2, Graphics.TOP | Graphics.LEFT);
        g.drawString ("div:"+results[5], this.getWidth()/2 , y+h2+h2, Graphics.TOP | Graphics.LEFT);
        g.drawLine (this.getWidth()-5, this.getHeight()-1,
                    this.getWidth()-9, this.getHeight()-9);
        g.drawLine (this.getWidth()-1, this.getHeight()-9,
                    this.getWidth()-9, this.getHeight()-9);
        g.drawLine (this.getWidth()-5, this.getHeight()-1,
                    this.getWidth()-1, this.getHeight()-9);
          break;
      case 10:
        y += 3;
        h2 += 3;
        g.drawString ("sqrt:"+results[6], 0 , y, Graphics.TOP | Graphics.LEFT);
        g.drawLine (this.getWidth()-5, 0,
                    this.getWidth()-9, 8);
        g.drawLine (this.getWidth()-1, 8,
                    this.getWidth()-9, 8);
        g.drawLine (this.getWidth()-5, 0,
                    this.getWidth()-1, 8);
          break;
    }
  }


  protected void keyPressed (int keyCode) {
    // Maps the raw key code to a game action so UP and DOWN work whatever keys the device assigns
    // to them.
    int action = this.getGameAction (keyCode);
    switch (action) {
      case UP:
        // View Midlet information
        if (state == 1) {
          state = 0;
          repaint();
        }
        // View results of the calculations
        if (state == 10) {
          state = 9;
          repaint();
        }
              break;
      case DOWN:
        // View Midlet information
        if (state == 0) {
          state = 1;
          repaint();
        }
        // View results of the calculations
        if (state == 9) {
          state = 10;
          repaint();
        }
              break;
    }
  }

  /**
   * Does nothing while the current worker is still alive, so it is safe to call on every timer
   * tick until the step finishes.
   */
  public void taskFinished () {
    if (!worker.isAlive()) {
      // The state maps to its slot by subtracting 2: state 2 stores `results[0]` (sin), and state
      // 8 stores `results[6]` (sqrt).
      results [state-2] = worker.a;
      state++;
      repaint();
      // After storing the state 8 result the state becomes 9, so no further worker is started.
      if (state < 9) {
        worker = new a();
        worker.do_ = state;
        worker.start();
      }
      else {
        // Stops the periodic task and brings back Start, so a new run can begin again at state 2
        // and overwrite the earlier results.
        timer.cancel ();
        this.addCommand (startCommand);
      }
    }
  }

}
