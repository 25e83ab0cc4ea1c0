/*
 * Integration tests that launch the MIDlet in MicroEmulator's headless mode and wait until its
 * canvas is current. They then drive the MIDlet by firing commands through DisplayAccess and
 * calling keyPressed directly. State is read from canvas.state: 0 and 1 are intro pages, 2..8 the
 * running timings, and 9 and 10 the result pages. The results array is reached by reflection.
 */
package solnetor.midp;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts the MIDlet in MicroEmulator, as the phone does, and drives it through its canvas.
 */
public class FloatTestMidletTest {
  private MIDlet midlet;
  private FloatTestCanvas canvas;
  private DisplayAccess display;

  @Before
  public void start () throws Exception {
    // Only the class name is given: the emulator constructs the MIDlet, and the test finds it
    // through MIDletBridge.
    Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", FloatTestMidlet.class.getName()});
    waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof FloatTestMidlet
        && Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof FloatTestCanvas, 5000);
    midlet = MIDletBridge.getCurrentMIDlet();
    canvas = (FloatTestCanvas) Display.getDisplay(midlet).getCurrent();
    display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
  }

  /**
   * Polls every 20 ms and fails with "timed out" if the condition is still false after millis.
   */
  private static void waitFor (BooleanSupplier condition, long millis) throws InterruptedException {
    long end = System.currentTimeMillis() + millis;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      Thread.sleep(20);
    }
  }

  private Command command (String label) {
    // Looks up a command by label on the current display. A null result means it is not offered
    // now, which runToResults uses to see Start removed during a run and restored afterwards.
    for (Object ui : (Vector<?>) display.getCurrentUI().getCommandsUI())
      if (((CommandUI) ui).getCommand().getLabel().equals(label))
        return ((CommandUI) ui).getCommand();
    return null;
  }

  private void press (int gameAction) {
    // Converts the game action to the canvas's key code, as a phone key press would arrive.
    canvas.keyPressed(canvas.getKeyCode(gameAction));
  }

  private long [] runToResults () throws Exception {
    Field field = FloatTestCanvas.class.getDeclaredField("results");
    field.setAccessible(true);
    long [] results = (long []) field.get(canvas);
    // Filling with -1 first makes the later >= 0 checks prove that each timing wrote a result in
    // this run.
    java.util.Arrays.fill(results, -1);
    display.commandAction(command("Start"), canvas);
    assertNull(command("Start"));
    // During the run the keys change nothing: the page stays one of 2..8
    press(Canvas.DOWN);
    press(Canvas.UP);
    assertTrue(canvas.state >= 2 && canvas.state < 9);
    // State 9 is the first result page and marks the end of all seven timings. The 30 s limit
    // allows for slow emulation.
    waitFor(() -> canvas.state == 9, 30000);
    assertNotNull(command("Start"));
    return results;
  }

  @Test
  public void startShowsFirstIntroPageWithStartAndExit () {
    assertEquals(0, canvas.state);
    assertNotNull(command("Start"));
    assertNotNull(command("Exit"));
    // The pictures are not shipped: the canvas draws text labels instead
    assertNull(FloatTestMidlet.a("/sin.png"));
  }

  @Test
  public void upAndDownTurnTheIntroPages () {
    press(Canvas.DOWN);
    assertEquals(1, canvas.state);
    press(Canvas.UP);
    assertEquals(0, canvas.state);
  }

  @Test
  public void startRunsAllSevenTimingsAgainAndAgain () throws Exception {
    // A second pass checks that Start, once restored, runs a full series again.
    for (int run = 0; run < 2; run++) {
      long [] results = runToResults();
      for (int i = 0; i < 7; i++)
        assertTrue("result " + i, results[i] >= 0);
    }
  }

  @Test
  public void upAndDownTurnTheResultPages () throws Exception {
    runToResults();
    press(Canvas.DOWN);
    assertEquals(10, canvas.state);
    press(Canvas.UP);
    assertEquals(9, canvas.state);
  }

  @Test
  public void exitEndsTheMidlet () {
    display.commandAction(command("Exit"), canvas);
    // The test treats a null MIDlet context as proof the MIDlet has ended.
    assertNull(MIDletBridge.getMIDletContext(midlet));
  }
}
