/*
 * A timer task that forwards each tick to the canvas's taskFinished.
 */
package solnetor.midp;

import java.util.TimerTask;

/**
 * Polls the canvas on each timer tick so that it can move on once a timing has ended.
 */
public class c extends TimerTask {
  private FloatTestCanvas canvas;

  public c (FloatTestCanvas canvas) {
    this.canvas = canvas;
  }

  public void run () {
    canvas.taskFinished();
  }
}
