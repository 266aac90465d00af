package app.io;

import java.io.OutputStream;

public abstract class FlushableSink {
  private final int timeoutMs;

  /**
   * timeoutMs is fixed at 5000 for every instance; subclasses cannot change it through this
   * constructor.
   */
  public FlushableSink() {
    this.timeoutMs = 5000;
  }

  public abstract OutputStream openStream();

  // Default-argument bridge: bit 0 of mask means "drop" was omitted and defaults to false.
  public static void flushDefault(FlushableSink patTmp, boolean drop, int mask, Object _this) {
    // A non-null _this is always rejected; only null is accepted.
    if (_this != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: flush");

    // Other mask bits are ignored. For example, mask 1 with drop true calls flush(false), while
    // mask 0 passes drop through unchanged.
    if ((mask & 0x1) != 0) {
      drop = false;
    }
    patTmp.flush(drop);
  }

  public abstract void flush(boolean drop);
}
