/*
 * Decimal floating point built only from long arithmetic: the constructor normalises every value
 * to a 9-digit mantissa and an exponent, and add, mul, div and sqrt work on mantissas, then hand
 * the raw result back to the constructor to round. The trigonometric methods first reduce the
 * argument with period, then sin sums a Taylor series, and cos and tan are both derived from sin.
 */
package solnetor.midp;

/**
 * Floating point for CLDC 1.0 phones, which have no float or double: an immutable number m*10^e,
 * with int and long arithmetic only. The mantissa keeps 9 digits, so results hold about 8.
 */
public class Float {
  private static final long  MAX = 1000000000L;
  private static final Float PI2 = new Float(628318531, -8);
  private static final Float HALF_PI = new Float(157079633, -8);

  final long m;
  final int  e;

  public Float (long m, int e) {
    // Drops digits with rounding half away from zero: m = 1234567895 becomes 123456789 + 5/5 =
    // 123456790, e + 1, and a negative m takes -5/5 = -1.
    while (m >= MAX || m <= -MAX) {
      m = m / 10 + m % 10 / 5;
      e++;
    }
    // Scales up so every nonzero mantissa has 9 digits (10^8 <= |m| < 10^9), while zero always
    // gets e = 0.
    while (m != 0 && m < MAX/10 && m > -MAX/10) {
      m *= 10;
      e--;
    }
    this.m = m;
    this.e = m == 0 ? 0 : e;
  }

  public Float add (Float f) {
    if (m == 0 || f.m == 0)
      return m == 0 ? f : this;
    if (e < f.e)
      return f.add(this);
    // Aligned on the smaller exponent, both fit a long while the gap is at most 9 digits; past that
    // f is below the last digit kept.
    if (e - f.e > 9)
      return this;
    long s = m;
    for (int i = f.e; i < e; i++)
      s *= 10;
    return new Float(s + f.m, f.e);
  }

  public Float mul (Float f) {
    // Two 9-digit mantissas multiply to below 10^18, which fits a long.
    return new Float(m * f.m, e + f.e);
  }

  public Float div (Float f) {
    // Scaling m by 10^9 keeps 9 or 10 quotient digits, and the -9 in the exponent undoes it. A
    // zero divisor throws ArithmeticException from the long division.
    return new Float(m * MAX / f.m, e - f.e - 9);
  }

  public Float sqrt () {
    if (m < 0)
      throw new ArithmeticException("sqrt of a negative number");
    // n*10^x with an even x and 17 or 18 digits in n, so that its integer root has 9
    long n = m * (MAX/10);
    int x = e - 8;
    if ((x & 1) != 0) {
      n *= 10;
      x--;
    }
    long r = n;
    // Newton's integer iteration from (n+1)/2 stops once an estimate no longer shrinks, leaving r
    // as the floor of the root.
    for (long s = (n + 1) / 2; s < r; s = (s + n / s) / 2)
      r = s;
    return new Float(r, x / 2);
  }

  /**
   * Into one period, -pi..pi: the nearest whole number of 2*pi is taken away. A large argument
   * leaves a remainder as large as its last digit, so three passes bring any up to about 10^17 in.
   */
  private Float period () {
    Float r = this;
    for (int pass = 0; pass < 3; pass++) {
      Float q = r.div(PI2);
      // Adding ±0.5 and then cutting the fraction rounds q to the nearest integer k: for r = 10, q
      // = 1.59, k = 2, and r becomes 10 - 4pi = -2.566.
      q = q.add(new Float(q.m < 0 ? -5 : 5, -1));
      long k = q.m;
      for (int i = q.e; i < 0 && k != 0; i++)
        k /= 10;
      for (int i = q.e; i > 0; i--)
        k *= 10;
      if (k == 0)
        break;
      r = r.add(PI2.mul(new Float(-k, 0)));
    }
    return r;
  }

  public Float sin () {
    Float r = period();
    // Taylor series to r^25/25!, below the last digit kept for |r| <= pi
    Float r2 = r.mul(r), t = r, s = r;
    for (int n = 2; n < 26; n += 2) {
      // Each term is the previous one times -r^2/(n(n+1)), so n = 2 turns r into -r^3/6.
      t = t.mul(r2).div(new Float(-n * (n + 1), 0));
      s = s.add(t);
    }
    return s;
  }

  public Float cos () {
    // Uses cos x = sin(x + pi/2).
    return period().add(HALF_PI).sin();
  }

  public Float tan () {
    return sin().div(cos());
  }
}
