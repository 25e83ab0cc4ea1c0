/*
 * A thread that times one Float operation over the arguments 0.1, 0.2, … and stores the wall-clock
 * milliseconds.
 */
package solnetor.midp;

/**
 * Times one Float method: do_ is the canvas state 2..8 that picks it, a the elapsed milliseconds,
 * read once the thread has ended.
 */
public class a extends Thread {
  public int  do_;
  public long a;

  public void run () {
    // As many times as the canvas page says: 100 for sin, cos and tan, 10000 for add, mul and div,
    // 1000 for sqrt
    int times = do_ < 5 ? 100 : do_ < 8 ? 10000 : 1000;
    // 0.7 is the fixed second operand of add, mul and div. Every result is discarded, so only the
    // time counts.
    Float y = new Float(7, -1);
    long start = System.currentTimeMillis();
    for (int i = 1; i <= times; i++) {
      Float x = new Float(i, -1);
      switch (do_) {
        case 2: x.sin(); break;
        case 3: x.cos(); break;
        case 4: x.tan(); break;
        case 5: x.add(y); break;
        case 6: x.mul(y); break;
        case 7: x.div(y); break;
        case 8: x.sqrt(); break;
      }
    }
    a = System.currentTimeMillis() - start;
  }
}
