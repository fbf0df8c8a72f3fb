/*
 * Defines the card-entry and buyer-verification events, which share one base shape of sixteen
 * read-only properties. CardEntryEvent and BuyerVerificationEvent both pass an all-defaults mask
 * to the base, keep their own fields, and override getters to read those fields. Read values
 * through the getters: on these subclasses the public base fields hold only the type tag and
 * defaults. Each concrete event fills a few slots by passing a mask that blanks the rest.
 * describeName turns the runtime class name into readable words.
 */
package app.events;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class CardFlowEvent {
  /**
   * The primary constructor fills these once. Through the mask constructor, defaulted strings
   * become null, titleRes, level and position become -1, enabled becomes false and timestamp
   * becomes -1L.
   */
  public final String type;
  public final String title;
  public final String description;
  public final String label;
  public final String subtype;
  public final int titleRes;
  public final String iconName;
  public final String subtitle;
  public final String tag;
  public final String hint;
  public final String footer;
  public final int level;
  public final int position;
  public final boolean enabled;
  public final String detail;
  public final long timestamp;

  public int getTitleRes() {
    return this.titleRes;
  }

  public String getLabel() {
    return this.label;
  }

  public String getSubtype() {
    return this.subtype;
  }

  public int getLevel() {
    return this.level;
  }

  public String getIconName() {
    return this.iconName;
  }

  public String getTag() {
    return this.tag;
  }

  public String getHint() {
    return this.hint;
  }

  public String getFooter() {
    return this.footer;
  }

  public final String getType() {
    return this.type;
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  public String getSubtitle() {
    return this.subtitle;
  }

  /**
   * Inserts a space before every uppercase character except the first character, since the builder
   * is still empty then. So "CardEntryStarted" becomes "Card Entry Started" and "ABc" becomes "A
   * Bc". An empty string returns empty, and a null txt throws at txt.length().
   */
  public final String splitCamelCase(String txt) {
    StringBuilder sb = new StringBuilder(txt.length());

    for(int i = 0; i < txt.length(); ++i) {
      char c = txt.charAt(i);
      if (sb.length() > 0 && Character.isUpperCase(c)) {
        sb.append(' ');
      }

      sb.append(c);
    }

    String result = sb.toString();
    Intrinsics.checkExpressionValueIsNotNull(result, "sb.toString()");
    return result;
  }

  /**
   * Uses the simple name of the runtime subclass, not CardFlowEvent, so a CardEntryCancelled
   * instance yields "Card Entry Cancelled". getSimpleName leaves out the enclosing class names of
   * these nested types.
   */
  public final String describeName() {
    String simpleName = this.getClass().getSimpleName();
    Intrinsics.checkExpressionValueIsNotNull(simpleName, "javaClass.simpleName");
    return this.splitCamelCase(simpleName);
  }

  public String getDescription() {
    return this.description;
  }

  public String getDetail() {
    return this.detail;
  }

  public int getPosition() {
    return this.position;
  }

  public String getTitle() {
    return this.title;
  }

  public long getTimestamp() {
    return this.timestamp;
  }

  /**
   * Stores every argument as given, with no checks. CardEntryEvent and BuyerVerificationEvent call
   * the mask constructor below instead of this one.
   */
  public CardFlowEvent(String type, String title, String description, String label, String subtype, int titleRes, String iconName, String subtitle, String tag, String hint, String footer, int level, int position, boolean enabled, String detail, long timestamp) {
    this.type = type;
    this.title = title;
    this.description = description;
    this.label = label;
    this.subtype = subtype;
    this.titleRes = titleRes;
    this.iconName = iconName;
    this.subtitle = subtitle;
    this.tag = tag;
    this.hint = hint;
    this.footer = footer;
    this.level = level;
    this.position = position;
    this.enabled = enabled;
    this.detail = detail;
    this.timestamp = timestamp;
  }

  // Default-argument constructor: each set bit of mask replaces the matching argument with its default.
  public CardFlowEvent(String type, String title, String description, String label, String subtype, int titleRes, String iconName, String subtitle, String tag, String hint, String footer, int level, int position, boolean enabled, String detail, long timestamp, int mask, DefaultConstructorMarker marker) {
    // No bit is tested for type, so it always passes through. Bits 2 to 0x8000 cover title through
    // timestamp in parameter order. Example: 65534 (0xFFFE) sets every bit except 1, giving type
    // plus null strings, -1 for titleRes, level and position, false, and -1L.
    this(type, (mask & 2) != 0 ? null : title, (mask & 4) != 0 ? null : description, (mask & 8) != 0 ? null : label,
            (mask & 0x10) != 0 ? null : subtype, (mask & 0x20) != 0 ? -1 : titleRes, (mask & 0x40) != 0 ? null : iconName,
            (mask & 0x80) != 0 ? null : subtitle, (mask & 0x100) != 0 ? null : tag, (mask & 0x200) != 0 ? null : hint,
            (mask & 0x400) != 0 ? null : footer, (mask & 0x800) != 0 ? -1 : level, (mask & 0x1000) == 0 ? position : -1,
            (mask & 0x2000) != 0 ? false : enabled, (mask & 0x4000) == 0 ? detail : null, (mask & 0x8000) != 0 ? -1L : timestamp);
  }

  /**
   * Keeps three values of its own, exposed as getTitle, getDescription and getLabel, with type
   * fixed to "card_entry". Every other getter reads the base fields, which stay at their mask
   * defaults.
   */
  public abstract static class CardEntryEvent extends CardFlowEvent {
    public final String cardNumber;
    public final String cardDetail;
    public final String cardFooter;

    public CardEntryEvent(String cardNumber, String cardDetail, String cardFooter) {
      // Mask 65534 overrides every literal passed after the type. So for card-entry events
      // getLevel, getPosition and getTitleRes return -1 and getTimestamp returns -1L, not 0.
      super("card_entry", (String)null, (String)null, (String)null, (String)null, 0, (String)null, (String)null, (String)null, (String)null, (String)null, 0, 0, false, (String)null, 0L, 65534, (DefaultConstructorMarker)null);
      this.cardNumber = cardNumber;
      this.cardDetail = cardDetail;
      this.cardFooter = cardFooter;
    }

    /**
     * getLabel returns cardFooter and getDescription returns cardDetail, so each event's value
     * comes back through a getter whose name differs from its constructor argument.
     */
    @Override
    public String getLabel() {
      return this.cardFooter;
    }

    @Override
    public String getDescription() {
      return this.cardDetail;
    }

    @Override
    public String getTitle() {
      return this.cardNumber;
    }

    // Default-argument constructor: each set bit of mask replaces the matching argument with null.
    public CardEntryEvent(String cardNumber, String cardDetail, String cardFooter, int mask, DefaultConstructorMarker marker) {
      // Bit 1 blanks cardNumber, 2 blanks cardDetail and 4 blanks cardFooter. Subclasses pass 7 to
      // blank all three, or clear the one bit for the value they supply.
      this((mask & 1) != 0 ? null : cardNumber, (mask & 2) != 0 ? null : cardDetail, (mask & 4) != 0 ? null : cardFooter);
    }

    /**
     * Carries no data: mask 7 nulls all three card fields, so getTitle, getDescription and
     * getLabel return null. The other seven-mask events follow the same pattern.
     */
    public static final class CardEntryValidated extends CardEntryEvent {
      public static final CardEntryValidated INSTANCE = new CardEntryValidated();

      public CardEntryValidated() {
        super((String)null, (String)null, (String)null, 7, (DefaultConstructorMarker)null);
      }
    }

    public static final class CardEntryErrorCode extends CardEntryEvent {
      public CardEntryErrorCode(String errorCode) {
        // Mask 5 sets bits 1 and 4, keeping errorCode in cardDetail, so getDescription returns the
        // code. The null check runs only after super has stored the value, because super must be
        // called first.
        super((String)null, errorCode, (String)null, 5, (DefaultConstructorMarker)null);
        Intrinsics.checkParameterIsNotNull(errorCode, "errorCode");
      }
    }

    public static final class CardEntryErrorMessage extends CardEntryEvent {
      public CardEntryErrorMessage(String errorMessage) {
        // Mask 3 keeps only cardFooter, so the message comes back through getLabel, not
        // getDescription.
        super((String)null, (String)null, errorMessage, 3, (DefaultConstructorMarker)null);
        Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
      }
    }

    public static final class CardEntryCancelled extends CardEntryEvent {
      public static final CardEntryCancelled INSTANCE = new CardEntryCancelled();

      public CardEntryCancelled() {
        super((String)null, (String)null, (String)null, 7, (DefaultConstructorMarker)null);
      }
    }

    public static final class CardFieldEvent extends CardEntryEvent {
      public CardFieldEvent(String field) {
        // Mask 6 keeps only cardNumber, so getTitle returns the field name.
        super(field, (String)null, (String)null, 6, (DefaultConstructorMarker)null);
        Intrinsics.checkParameterIsNotNull(field, "field");
      }
    }

    public static final class CardEntryCompleted extends CardEntryEvent {
      public static final CardEntryCompleted INSTANCE = new CardEntryCompleted();

      public CardEntryCompleted() {
        super((String)null, (String)null, (String)null, 7, (DefaultConstructorMarker)null);
      }
    }

    public static final class CardEntryCleared extends CardEntryEvent {
      public static final CardEntryCleared INSTANCE = new CardEntryCleared();

      public CardEntryCleared() {
        super((String)null, (String)null, (String)null, 7, (DefaultConstructorMarker)null);
      }
    }

    public static final class CardEntryStarted extends CardEntryEvent {
      public static final CardEntryStarted INSTANCE = new CardEntryStarted();

      public CardEntryStarted() {
        super((String)null, (String)null, (String)null, 7, (DefaultConstructorMarker)null);
      }
    }

    public static final class CardEntryReset extends CardEntryEvent {
      public static final CardEntryReset INSTANCE = new CardEntryReset();

      public CardEntryReset() {
        super((String)null, (String)null, (String)null, 7, (DefaultConstructorMarker)null);
      }
    }

    public static final class CardEntryFocused extends CardEntryEvent {
      public static final CardEntryFocused INSTANCE = new CardEntryFocused();

      public CardEntryFocused() {
        super((String)null, (String)null, (String)null, 7, (DefaultConstructorMarker)null);
      }
    }
  }

  /**
   * Holds twelve values of its own, with type fixed to "buyer_verification", and overrides twelve
   * getters to read them, several under other names. getTitleRes reads buyerLevel, getLevel reads
   * buyerPosition, getPosition reads buyerSize, getIconName reads buyerTitle, getHint reads
   * buyerCode and getFooter reads buyerDescription.
   */
  public abstract static class BuyerVerificationEvent extends CardFlowEvent {
    public final String buyerAction;
    public final int buyerLevel;
    public final String buyerTitle;
    public final String buyerSubtitle;
    public final String buyerTag;
    public final String buyerCode;
    public final String buyerDescription;
    public final int buyerPosition;
    public final int buyerSize;
    public final boolean buyerEnabled;
    public final String buyerDetail;
    public final long buyerTimestamp;

    public BuyerVerificationEvent(String buyerAction, int buyerLevel, String buyerTitle, String buyerSubtitle, String buyerTag, String buyerCode, String buyerDescription, int buyerPosition, int buyerSize, boolean buyerEnabled, String buyerDetail, long buyerTimestamp) {
      // Mask 65534 leaves the base fields at their defaults. getTitle, getDescription and getLabel
      // are not overridden here, so they return null.
      super("buyer_verification", (String)null, (String)null, (String)null, (String)null, 0, (String)null, (String)null, (String)null, (String)null, (String)null, 0, 0, false, (String)null, 0L, 65534, (DefaultConstructorMarker)null);
      this.buyerAction = buyerAction;
      this.buyerLevel = buyerLevel;
      this.buyerTitle = buyerTitle;
      this.buyerSubtitle = buyerSubtitle;
      this.buyerTag = buyerTag;
      this.buyerCode = buyerCode;
      this.buyerDescription = buyerDescription;
      this.buyerPosition = buyerPosition;
      this.buyerSize = buyerSize;
      this.buyerEnabled = buyerEnabled;
      this.buyerDetail = buyerDetail;
      this.buyerTimestamp = buyerTimestamp;
    }

    @Override
    public int getTitleRes() {
      return this.buyerLevel;
    }

    @Override
    public String getSubtype() {
      return this.buyerAction;
    }

    @Override
    public int getLevel() {
      return this.buyerPosition;
    }

    @Override
    public String getIconName() {
      return this.buyerTitle;
    }

    @Override
    public String getTag() {
      return this.buyerTag;
    }

    @Override
    public String getHint() {
      return this.buyerCode;
    }

    @Override
    public String getFooter() {
      return this.buyerDescription;
    }

    @Override
    public boolean isEnabled() {
      return this.buyerEnabled;
    }

    @Override
    public String getSubtitle() {
      return this.buyerSubtitle;
    }

    @Override
    public String getDetail() {
      return this.buyerDetail;
    }

    @Override
    public int getPosition() {
      return this.buyerSize;
    }

    @Override
    public long getTimestamp() {
      return this.buyerTimestamp;
    }

    // Default-argument constructor: each set bit of mask replaces the matching argument with its default.
    public BuyerVerificationEvent(String buyerAction, int buyerLevel, String buyerTitle, String buyerSubtitle, String buyerTag, String buyerCode, String buyerDescription, int buyerPosition, int buyerSize, boolean buyerEnabled, String buyerDetail, long buyerTimestamp, int mask, DefaultConstructorMarker marker) {
      // Bits follow parameter order: 1 buyerAction, 2 buyerLevel, 4 buyerTitle, 8 buyerSubtitle,
      // 0x10 buyerTag, 0x20 buyerCode, 0x40 buyerDescription, 0x80 buyerPosition, 0x100 buyerSize,
      // 0x200 buyerEnabled, 0x400 buyerDetail, 0x800 buyerTimestamp. Each subclass clears the bits
      // of the arguments it supplies.
      this((mask & 1) != 0 ? null : buyerAction, (mask & 2) != 0 ? -1 : buyerLevel, (mask & 4) != 0 ? null : buyerTitle,
              (mask & 8) != 0 ? null : buyerSubtitle, (mask & 0x10) != 0 ? null : buyerTag, (mask & 0x20) != 0 ? null : buyerCode,
              (mask & 0x40) != 0 ? null : buyerDescription, (mask & 0x80) != 0 ? -1 : buyerPosition, (mask & 0x100) == 0 ? buyerSize : -1,
              (mask & 0x200) != 0 ? false : buyerEnabled, (mask & 0x400) == 0 ? buyerDetail : null, (mask & 0x800) != 0 ? -1L : buyerTimestamp);
    }

    public static final class BuyerCodeEvent extends BuyerVerificationEvent {
      public BuyerCodeEvent(String code, String description, long timestamp) {
        // 1951 (0x79F) clears 0x20, 0x40 and 0x800, keeping code, description and timestamp.
        // getHint returns the code and getFooter returns the description.
        super((String)null, 0, (String)null, (String)null, (String)null, code, description, 0, 0, false, (String)null, timestamp, 1951, (DefaultConstructorMarker)null);
        Intrinsics.checkParameterIsNotNull(code, "code");
        Intrinsics.checkParameterIsNotNull(description, "description");
      }
    }

    public static final class BuyerErrorEvent extends BuyerVerificationEvent {
      public BuyerErrorEvent(String code, String description) {
        // 3999 (0xF9F) is 1951 plus 0x800, so unlike BuyerCodeEvent the timestamp is dropped and
        // getTimestamp returns -1L.
        super((String)null, 0, (String)null, (String)null, (String)null, code, description, 0, 0, false, (String)null, 0L, 3999, (DefaultConstructorMarker)null);
        Intrinsics.checkParameterIsNotNull(code, "code");
        Intrinsics.checkParameterIsNotNull(description, "description");
      }
    }

    public static final class BuyerTimestampEvent extends BuyerVerificationEvent {
      public BuyerTimestampEvent(long timestamp) {
        // 2047 (0x7FF) sets every bit below 0x800, so only the timestamp survives.
        super((String)null, 0, (String)null, (String)null, (String)null, (String)null, (String)null, 0, 0, false, (String)null, timestamp, 2047, (DefaultConstructorMarker)null);
      }
    }

    public static final class BuyerStatusEvent extends BuyerVerificationEvent {
      public BuyerStatusEvent(String status) {
        // 3071 (0xBFF) clears only 0x400, keeping status as buyerDetail, which getDetail returns.
        super((String)null, 0, (String)null, (String)null, (String)null, (String)null, (String)null, 0, 0, false, status, 0L, 3071, (DefaultConstructorMarker)null);
        Intrinsics.checkParameterIsNotNull(status, "status");
      }
    }

    public static final class BuyerStatusChanged extends BuyerVerificationEvent {
      public BuyerStatusChanged(String status) {
        // Uses the same mask as BuyerStatusEvent; the two differ only in class, and so in
        // describeName.
        super((String)null, 0, (String)null, (String)null, (String)null, (String)null, (String)null, 0, 0, false, status, 0L, 3071, (DefaultConstructorMarker)null);
        Intrinsics.checkParameterIsNotNull(status, "status");
      }
    }

    public static final class BuyerActionEvent extends BuyerVerificationEvent {
      public BuyerActionEvent(String buyerAction, int level, String title, String subtitle, String emptyContactFields) {
        // 4064 (0xFE0) clears the five low bits, keeping action, level, title, subtitle and
        // emptyContactFields, the last stored as buyerTag. getTitleRes returns level and
        // getIconName returns title.
        super(buyerAction, level, title, subtitle, emptyContactFields, (String)null, (String)null, 0, 0, false, (String)null, 0L, 4064, (DefaultConstructorMarker)null);
        Intrinsics.checkParameterIsNotNull(buyerAction, "buyerAction");
        Intrinsics.checkParameterIsNotNull(emptyContactFields, "emptyContactFields");
      }
    }

    public static final class BuyerSizeEvent extends BuyerVerificationEvent {
      public BuyerSizeEvent(int position, int size) {
        // 3711 (0xE7F) clears 0x80 and 0x100. Example: BuyerSizeEvent(2, 5) gives getLevel() == 2
        // and getPosition() == 5 through the getter remapping.
        super((String)null, 0, (String)null, (String)null, (String)null, (String)null, (String)null, position, size, false, (String)null, 0L, 3711, (DefaultConstructorMarker)null);
      }
    }

    public static final class BuyerEnabledEvent extends BuyerVerificationEvent {
      public BuyerEnabledEvent(boolean enabled, long timestamp) {
        // 1535 (0x5FF) clears 0x200 and 0x800, keeping enabled and timestamp.
        super((String)null, 0, (String)null, (String)null, (String)null, (String)null, (String)null, 0, 0, enabled, (String)null, timestamp, 1535, (DefaultConstructorMarker)null);
      }
    }
  }
}
