/*
 * Holds the conditions a piece of work waits for: four boolean requirements, a network type, a set
 * of content triggers and two trigger delays in which -1 means unset. Values come in through
 * public fields, setters, the Builder or the two copying constructors. equals and hashCode read
 * the same eight fields, so two instances that compare equal also hash alike. NONE is one shared
 * instance built from the Builder defaults: no requirement, a NOT_REQUIRED network, a fresh
 * trigger set and both delays at -1.
 */
package app.core;

/**
 * A set of flags, a required network type, content triggers and trigger delays.
 */
public final class Constraints {
  /**
   * Built through the Builder, so NONE carries the Builder's defaults; it is a single shared
   * instance whose fields stay public and can still be changed through the setters.
   */
  public static final Constraints NONE = new Builder().build();
  /**
   * A compile-time constant, so it is already -1 when NONE above is built, even though it is
   * declared later; it marks a delay that was never set.
   */
  private static final long NO_VALUE = -1L;

  public NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;

  public boolean requiresBatteryNotLow;

  public boolean requiresStorageNotLow;

  public boolean requiresCharging;

  public boolean requiresDeviceIdle;

  /**
   * Each instance starts with its own trigger set; the constructors and the setter below replace
   * this reference rather than filling the existing set.
   */
  public ContentUriTriggers contentUriTriggers = new ContentUriTriggers();

  /**
   * Both delays start at NO_VALUE, and the copying constructor leaves them there because it never
   * assigns them.
   */
  public long triggerContentUpdateDelay = NO_VALUE;
  public long triggerMaxContentDelay = NO_VALUE;

  public Constraints() {}

  /**
   * Copies each Builder field as it is; the trigger set is the Builder's own object, so two builds
   * from one Builder share it.
   */
  public Constraints(Builder builder) {
    requiresBatteryNotLow = builder.requiresBatteryNotLow;
    requiresStorageNotLow = builder.requiresStorageNotLow;
    requiredNetworkType = builder.requiredNetworkType;
    requiresCharging = builder.requiresCharging;
    requiresDeviceIdle = builder.requiresDeviceIdle;
    contentUriTriggers = builder.contentUriTriggers;
    triggerContentUpdateDelay = builder.triggerContentUpdateDelay;
    triggerMaxContentDelay = builder.triggerMaxContentDelay;
  }

  /**
   * Copies everything except the two trigger delays.
   */
  public Constraints(Constraints other) {
    requiresBatteryNotLow = other.requiresBatteryNotLow;
    requiresStorageNotLow = other.requiresStorageNotLow;
    requiredNetworkType = other.requiredNetworkType;
    requiresCharging = other.requiresCharging;
    requiresDeviceIdle = other.requiresDeviceIdle;
    // Assigns the same trigger object, so this copy and other keep referring to one trigger set.
    contentUriTriggers = other.contentUriTriggers;
  }

  public ContentUriTriggers getContentUriTriggers() {
    return contentUriTriggers;
  }

  public NetworkType getRequiredNetworkType() {
    return requiredNetworkType;
  }

  /**
   * @return the content update delay, -1 if none is set.
   */
  public long getTriggerContentUpdateDelay() {
    return triggerContentUpdateDelay;
  }

  /**
   * @return the maximum content delay, -1 if none is set.
   */
  public long getTriggerMaxContentDelay() {
    return triggerMaxContentDelay;
  }

  /**
   * @return {@code true} if there are content triggers.
   */
  public boolean hasContentUriTriggers() {
    // Decided only by size() on the trigger set being above zero.
    return contentUriTriggers.size() > 0;
  }

  /**
   * Compares field by field and stops at the first difference; the getClass check means an
   * instance of a subclass never equals a plain Constraints.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    Constraints that = (Constraints) o;

    if (requiresBatteryNotLow != that.requiresBatteryNotLow) {
      return false;
    }
    if (requiresStorageNotLow != that.requiresStorageNotLow) {
      return false;
    }
    if (requiresCharging != that.requiresCharging) {
      return false;
    }
    if (requiresDeviceIdle != that.requiresDeviceIdle) {
      return false;
    }
    if (triggerContentUpdateDelay != that.triggerContentUpdateDelay) {
      return false;
    }
    if (triggerMaxContentDelay != that.triggerMaxContentDelay) {
      return false;
    }
    if (requiredNetworkType != that.requiredNetworkType) {
      return false;
    }
    // The trigger sets are compared with their own equals, so two distinct sets that compare equal
    // still count as equal here.
    return contentUriTriggers.equals(that.contentUriTriggers);
  }

  public boolean requiresCharging() {
    return requiresCharging;
  }

  public boolean requiresBatteryNotLow() {
    return requiresBatteryNotLow;
  }

  public boolean requiresStorageNotLow() {
    return requiresStorageNotLow;
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields that equals compares, folding each one in with the multiplier
    // 31.
    int result = requiredNetworkType.hashCode();
    result = 31 * result + (requiresBatteryNotLow ? 1 : 0);
    result = 31 * result + (requiresStorageNotLow ? 1 : 0);
    result = 31 * result + (requiresCharging ? 1 : 0);
    result = 31 * result + (requiresDeviceIdle ? 1 : 0);
    // Folds the high half of the long onto its low half; for the unset value -1,
    // 0xFFFFFFFFFFFFFFFF XOR 0x00000000FFFFFFFF leaves 0 in the low 32 bits, so an unset delay
    // adds 0.
    result = 31 * result + (int) (triggerContentUpdateDelay ^ (triggerContentUpdateDelay >>> 32));
    result = 31 * result + (int) (triggerMaxContentDelay ^ (triggerMaxContentDelay >>> 32));
    result = 31 * result + contentUriTriggers.hashCode();
    return result;
  }

  public boolean requiresDeviceIdle() {
    return requiresDeviceIdle;
  }

  public void setContentUriTriggers(ContentUriTriggers contentUriTriggers) {
    this.contentUriTriggers = contentUriTriggers;
  }

  public void setRequiredNetworkType(NetworkType requiredNetworkType) {
    this.requiredNetworkType = requiredNetworkType;
  }

  public void setRequiresCharging(boolean requiresCharging) {
    this.requiresCharging = requiresCharging;
  }

  public void setRequiresBatteryNotLow(boolean requiresBatteryNotLow) {
    this.requiresBatteryNotLow = requiresBatteryNotLow;
  }

  public void setRequiresStorageNotLow(boolean requiresStorageNotLow) {
    this.requiresStorageNotLow = requiresStorageNotLow;
  }

  public void setRequiresDeviceIdle(boolean requiresDeviceIdle) {
    this.requiresDeviceIdle = requiresDeviceIdle;
  }

  public void setTriggerContentUpdateDelay(long triggerContentUpdateDelay) {
    this.triggerContentUpdateDelay = triggerContentUpdateDelay;
  }

  public void setTriggerMaxContentDelay(long triggerMaxContentDelay) {
    this.triggerMaxContentDelay = triggerMaxContentDelay;
  }

  /**
   * A Builder for {@link Constraints}.
   */
  public static final class Builder {
    /**
     * These defaults match the field initializers of Constraints, so Builder().build() and new
     * Constraints() start with the same values.
     */
    public boolean requiresBatteryNotLow = false;
    public boolean requiresStorageNotLow = false;
    public NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;
    public boolean requiresCharging = false;
    public boolean requiresDeviceIdle = false;
    public long triggerContentUpdateDelay = NO_VALUE;
    public long triggerMaxContentDelay = NO_VALUE;
    public ContentUriTriggers contentUriTriggers = new ContentUriTriggers();

    /**
     * @return a new {@link Constraints} instance.
     */
    public Constraints build() {
      // The constructor reads the Builder's fields once, so later changes to its primitive fields
      // do not reach an instance that is already built.
      return new Constraints(this);
    }
  }
}
