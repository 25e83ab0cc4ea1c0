/*
 * Checks Float against double arithmetic, rebuilding m*10^e as a double through value.
 */
package solnetor.midp;

import static org.junit.Assert.*;

import org.junit.Test;

public class FloatTest {
  private static double value (Float f) {
    return f.m * Math.pow(10, f.e);
  }

  /** About 8 significant digits, of the argument where sin and cos take a large one into a period */
  private static void near (double expected, Float actual, double x) {
    // The tolerance grows with |x| because period loses absolute precision on large arguments: at
    // x = -12345.678 it is about 1.2e-3.
    assertEquals("at " + x, expected, value(actual), 1e-7 * Math.max(1, Math.abs(expected) + Math.abs(x)));
  }

  @Test
  public void arithmeticMatchesDoubles () {
    Float a = new Float(-25, -1), b = new Float(123456789, -3), c = new Float(7, -10);
    near(-2.5 + 123456.789, a.add(b), 0);
    near(123456.789 + 7e-10, b.add(c), 0);
    // A sum that is exactly zero exercises the constructor's zero case.
    near(-2.5 + 2.5, a.add(new Float(25, -1)), 0);
    near(-2.5 * 123456.789, a.mul(b), 0);
    near(-2.5 / 123456.789, a.div(b), 0);
    near(Math.sqrt(123456.789), b.sqrt(), 0);
    near(Math.sqrt(7e-10), c.sqrt(), 0);
    near(0, new Float(0, 0).sqrt(), 0);
  }

  @Test
  public void trigonometryMatchesDoublesForAnyArgument () {
    // The arguments cover zero, small values, a value near pi, and large values that take several
    // reduction passes.
    Float [] xs = {new Float(0, 0), new Float(5, -1), new Float(-25, -1), new Float(314159265, -8),
                   new Float(1000, 0), new Float(-12345678, -3)};
    for (Float x : xs) {
      double d = value(x);
      near(Math.sin(d), x.sin(), d);
      near(Math.cos(d), x.cos(), d);
      near(Math.tan(d), x.tan(), d);
    }
  }

  @Test(expected = ArithmeticException.class)
  public void sqrtOfANegativeNumberFails () {
    new Float(-4, 0).sqrt();
  }
}
